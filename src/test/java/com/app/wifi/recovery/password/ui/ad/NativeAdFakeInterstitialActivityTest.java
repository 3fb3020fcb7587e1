/*
 * Drives NativeAdFakeInterstitialActivity under Robolectric. Each test caches an ad and the
 * recording listener under one ad unit id, starts the screen with its params in an intent extra,
 * and checks what it shows and how it ends. The ways to end it are skip clicks, the back key and a
 * close-system-dialogs broadcast. The tests also cover ads that cannot be shown, a subclass's own
 * ad hooks and the media frame's ratio. The listener's callback order is part of what is asserted.
 */
package com.app.wifi.recovery.password.ui.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.wifi.recovery.password.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdFakeInterstitialActivityTest {
    /**
     * Holds the listener callbacks in the order they arrive. JUnit makes a new test instance for
     * each test method, so the list starts empty in each test; tests that loop clear it on each
     * pass.
     */
    private final List<String> calls = new ArrayList<>();
    private final NativeAdFakeInterstitialActivity.NativeAdListener listener =
            new NativeAdFakeInterstitialActivity.NativeAdListener() {
                @Override
                public void onError(Object adObject) {
                    calls.add("error");
                }

                @Override
                public void onDismiss() {
                    calls.add("dismiss");
                }
            };

    /**
     * Constructor arguments are the brand name, the brand icon, whether to listen for system
     * dialogs and whether to use the big skip view. The fixed id "native-test" makes every screen
     * in a test share one cache key.
     */
    private static NativeIntersitialActivityParams params(boolean listenSystemDialogs, boolean bigSkipButton) {
        NativeIntersitialActivityParams params =
                new NativeIntersitialActivityParams("My Brand", android.R.drawable.star_on, listenSystemDialogs, bigSkipButton);
        params.adUnitId = "native-test";
        return params;
    }

    /**
     * The cache entry must be in place before setup(), which runs the activity through create,
     * start and resume. The tests read its filled views straight after this call. The extra key
     * "extra_ad_show_param" is the one the screen reads its params from.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> type, NativeIntersitialActivityParams params,
            Object ad, NativeAdFakeInterstitialActivity.NativeAdListener listener) {
        NativeAdCache.put(params.adUnitId, ad, listener);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("extra_ad_show_param", params);
        return Robolectric.buildActivity(type, intent).setup();
    }

    private ActivityController<NativeAdFakeInterstitialActivity> start(NativeIntersitialActivityParams params, Object ad) {
        return start(NativeAdFakeInterstitialActivity.class, params, ad, listener);
    }

    private Activity startWithAd(NativeIntersitialActivityParams params) {
        // A Mockito ad with fixed texts, so the text assertions below know what to expect.
        return start(params, LoadedNativeAd.of("Fast VPN", "Safe WiFi", "Install")).get();
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    @Test
    public void showsTheCachedAdAndTheBrand() {
        Activity activity = startWithAd(params(true, false));

        assertEquals("Fast VPN", text(activity, R.id.nativeAdTitle));
        assertEquals("Safe WiFi", text(activity, R.id.nativeAdBody));
        assertEquals("Install", text(activity, R.id.nativeAdCallToAction));
        assertNotNull(((ImageView) activity.findViewById(R.id.nativeAdIcon)).getDrawable());
        assertEquals("My Brand", text(activity, R.id.brand_name));
        assertNotNull(((ImageView) activity.findViewById(R.id.brand_icon)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.brand).getVisibility());
    }

    @Test
    public void brandIsHiddenWhenShowBrandIsOff() {
        NativeIntersitialActivityParams params = params(true, false);
        params.showBrand = false;

        assertEquals(View.GONE, startWithAd(params).findViewById(R.id.brand).getVisibility());
    }

    /**
     * Runs once for each skip size. The chosen skip view must be visible and the other gone. The
     * click must give exactly one dismiss, finish the screen, destroy the ad and remove both cache
     * entries.
     */
    @Test
    public void skipShowsTheChosenViewAndClosesTheAd() {
        for (boolean big : new boolean[]{false, true}) {
            calls.clear();
            UnifiedNativeAd ad = LoadedNativeAd.of("Fast VPN", "Safe WiFi", "Install");
            Activity activity = start(params(true, big), ad).get();
            View skip = activity.findViewById(big ? R.id.nativeAdSkipBig : R.id.nativeAdSkip);
            assertEquals(View.VISIBLE, skip.getVisibility());
            assertEquals(View.GONE, activity.findViewById(big ? R.id.nativeAdSkip : R.id.nativeAdSkipBig).getVisibility());

            skip.performClick();

            assertEquals(Arrays.asList("dismiss"), calls);
            assertTrue(activity.isFinishing());
            // This verify works because LoadedNativeAd returns a Mockito mock.
            verify(ad).destroy();
            assertNull(NativeAdCache.getAd("native-test"));
            assertNull(NativeAdCache.getListener("native-test"));
        }
    }

    /**
     * Runs the screen through skip and destroy, then expects the static currentActivity field to
     * hold null, so no finished activity stays reachable from the class.
     */
    @Test
    public void aDestroyedScreenIsNotKeptInTheStaticField() throws Exception {
        ActivityController<NativeAdFakeInterstitialActivity> controller = start(params(true, false), LoadedNativeAd.of("a", "b", "c"));
        controller.get().findViewById(R.id.nativeAdSkip).performClick();
        controller.pause().stop().destroy();

        // getDeclaredField finds the field whatever its access, setAccessible lets get read it,
        // and the null receiver works because the field is static.
        Field current = NativeAdFakeInterstitialActivity.class.getDeclaredField("currentActivity");
        current.setAccessible(true);
        assertNull(current.get(null));
    }

    @Test
    public void backKeyDismissesTheAd() {
        Activity activity = startWithAd(params(true, false));

        // A true return means the screen consumed the back key rather than passing it on.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(Arrays.asList("dismiss"), calls);
        assertTrue(activity.isFinishing());
    }

    /**
     * The broadcast is only delivered once the main looper is idled, so assertions after this call
     * see its effect.
     */
    private static void closeSystemDialogs() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Three cases follow. A screen that is not listening stays open. A listening but paused screen
     * stays open with no callback. A listening, resumed screen finishes. The single dismiss at the
     * end shows that the first two screens also ignored the last broadcast.
     */
    @Test
    public void closingSystemDialogsDismissesTheAdOnlyWhileListening() {
        Activity notListening = startWithAd(params(false, false));
        closeSystemDialogs();
        assertFalse(notListening.isFinishing());

        ActivityController<NativeAdFakeInterstitialActivity> paused = start(params(true, false), LoadedNativeAd.of("a", "b", "c"));
        paused.pause();
        closeSystemDialogs();
        assertFalse(paused.get().isFinishing());
        assertTrue(calls.isEmpty());

        Activity resumed = startWithAd(params(true, false));
        closeSystemDialogs();
        assertTrue(resumed.isFinishing());
        assertEquals(Arrays.asList("dismiss"), calls);
    }

    /**
     * A null ad and a String that is not a native ad each finish the screen during setup and
     * report error before dismiss.
     */
    @Test
    public void anAdThatCannotBeShownReportsAnErrorAndCloses() {
        for (Object ad : new Object[]{null, "not a native ad"}) {
            calls.clear();
            assertTrue(start(params(true, false), ad).get().isFinishing());
            assertEquals(Arrays.asList("error", "dismiss"), calls);
        }
        // With no listener cached either, the screen still finishes rather than failing.
        assertTrue(start(NativeAdFakeInterstitialActivity.class, params(true, false), null, null).get().isFinishing());
    }

    /** An app's own ad object, shown and released through the activity's hooks. */
    public static class CustomAdActivity extends NativeAdFakeInterstitialActivity {
        /**
         * Static so the test can read it through the class after the skip click.
         */
        static Object released;

        @Override
        protected String getBrandName() {
            return "Custom Brand";
        }

        @Override
        protected void releaseAd(Object adObject) {
            released = adObject;
        }

        /**
         * Casts the ad to String, so this subclass only works with String ad objects.
         */
        @Override
        protected View wrapAdView(Context context, Object adObject) {
            TextView view = new TextView(context);
            view.setText((String) adObject);
            return view;
        }
    }

    /**
     * The view from wrapAdView must be the first child of ad_container. getBrandName must win over
     * the "My Brand" in the params. Skipping must hand the very same object to releaseAd.
     */
    @Test
    public void subclassShowsItsOwnAdViewAndReleasesItsAd() {
        String ad = "House ad";
        Activity activity = start(CustomAdActivity.class, params(true, false), ad, listener).get();

        assertEquals("House ad", ((TextView) ((FrameLayout) activity.findViewById(R.id.ad_container)).getChildAt(0)).getText());
        assertEquals("Custom Brand", text(activity, R.id.brand_name));
        activity.findViewById(R.id.nativeAdSkip).performClick();
        assertSame(ad, CustomAdActivity.released);
    }

    /**
     * The media view's parent must be as high as its width divided by 1.91, rounded. For example,
     * a 382 px wide frame must be 200 px high.
     */
    @Test
    public void mediaFrameKeepsTheRatioGivenInTheAdLayout() {
        View frame = (View) startWithAd(params(true, false)).findViewById(R.id.nativeAdMedia).getParent();

        assertTrue(frame.getWidth() > 0);
        assertEquals(Math.round(frame.getWidth() / 1.91f), frame.getHeight());
    }
}
