/*
 * Shows one run of the screen from start to skip and prints each step to standard output. The
 * params turn on system-dialog listening and keep the small skip view. The listener only prints
 * its callbacks, so its dismiss line appears in the output between the click and the finishing
 * check. The printed skip view is picked by the same flag the screen uses. Its visibility is
 * printed with it, so a wrong pick shows in the output.
 */
package com.app.wifi.recovery.password.ui.ad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.wifi.recovery.password.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, as the app shows its fake interstitial: caches a loaded ad and its listener under an
 * adUnitId, starts the screen, prints what it shows and skips it.
 * Run it with: mvn -q test -Dtest=ShowFakeInterstitial
 */
@RunWith(RobolectricTestRunner.class)
public class ShowFakeInterstitial {

    @Test
    public void show() {
        // Brand name, brand icon, listen for system dialogs, and small skip view, in that order.
        NativeIntersitialActivityParams params =
                new NativeIntersitialActivityParams("WiFi Password Recovery", android.R.drawable.star_on, true, false);
        params.adUnitId = "native-interstitial";
        // The ad and listener must be cached under the params' id before the screen is built,
        // because the screen reads them during setup.
        NativeAdCache.put(params.adUnitId, LoadedNativeAd.of("Fast VPN", "Browse safely on any public WiFi.", "Install"),
                new NativeAdFakeInterstitialActivity.NativeAdListener() {
                    @Override
                    public void onError(Object adObject) {
                        System.out.println("listener: onError " + adObject);
                    }

                    @Override
                    public void onDismiss() {
                        System.out.println("listener: onDismiss");
                    }
                });
        // The extra key must match the one the screen reads its params from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeAdFakeInterstitialActivity.class)
                .putExtra("extra_ad_show_param", params);
        Activity activity = Robolectric.buildActivity(NativeAdFakeInterstitialActivity.class, intent).setup().get();

        // Prints each view's resource entry name and then its text, for example "nativeAdTitle:
        // Fast VPN".
        for (int id : new int[]{R.id.brand_name, R.id.nativeAdTitle, R.id.nativeAdBody, R.id.nativeAdCallToAction}) {
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + ((TextView) activity.findViewById(id)).getText());
        }
        // With bigSkipButton false this is the small skip view, the one the screen makes visible.
        View skip = activity.findViewById(params.bigSkipButton ? R.id.nativeAdSkipBig : R.id.nativeAdSkip);
        // A " (not visible)" suffix is added only when the picked view is hidden.
        System.out.println("visible skip view: " + activity.getResources().getResourceEntryName(skip.getId())
                + (skip.getVisibility() == View.VISIBLE ? "" : " (not visible)"));
        System.out.println("click skip");
        // The click should print the listener's onDismiss line before the finishing line, which
        // should report true.
        skip.performClick();
        System.out.println("screen finished: " + activity.isFinishing());
    }
}
