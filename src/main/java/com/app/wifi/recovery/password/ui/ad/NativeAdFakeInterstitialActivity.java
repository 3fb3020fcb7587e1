/*
 * Shows a cached native ad full-screen so that it looks like an interstitial. onCreate reads the
 * params from the "extra_ad_show_param" intent extra and uses their adUnitId to fetch both the ad
 * and its listener from NativeAdCache. It then builds the ad view through wrapAdView; if that
 * fails, it reports onDismiss and closes. The skip button, the back key and the
 * close-system-dialogs broadcast each end in finish(), which destroys the ad and drops its cache
 * entry. Subclasses can override the brand name, the brand icon, releaseAd and wrapAdView.
 */
package com.app.wifi.recovery.password.ui.ad;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.wifi.recovery.password.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * 该 Activity 用于添加模拟 Native interstitial ad
 */
public class NativeAdFakeInterstitialActivity extends AppCompatActivity {
    private static final String TAG = NativeAdFakeInterstitialActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so an
     * older instance being destroyed does not wipe a newer one's reference.
     */
    private static Activity currentActivity;

    /**
     * Held as Object and cast to UnifiedNativeAd where it is used; destroyAd sets it to null, so
     * later destroy calls do nothing.
     */
    private Object nativeAd;
    private NativeIntersitialActivityParams params;
    /**
     * Set once the screen leaves view in onStop and reset in onCreate.
     */
    private boolean stopped = false;
    private boolean closed = false;
    protected NativeAdListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        stopped = false;
        super.onCreate(savedInstanceState);
        currentActivity = this;
        setContentView(R.layout.activity_native_ad_fake_interstitial);

        // The params are not null-checked; onPause, onResume and finish all read them, so the
        // launching intent must carry this extra.
        params = (NativeIntersitialActivityParams) getIntent().getSerializableExtra("extra_ad_show_param");
        nativeAd = NativeAdCache.getAd(params.adUnitId);
        listener = NativeAdCache.getListener(params.adUnitId);

        Log.d(TAG, "onCreate listener:" + listener + " mNativeAd:" + nativeAd);

        // setupAdView runs even when the ad is null: adObject.hashCode() then throws inside
        // wrapAdView, which reports onError and returns null, so the listener gets onError
        // followed by onDismiss.
        if (!setupAdView() || nativeAd == null) {
            //出错
            if (null != listener) {
                listener.onDismiss();
            }
            finish();
            return;
        }

        findViewById(R.id.brand).setVisibility(params.showBrand ? View.VISIBLE : View.GONE);
        // The big skip button is used only when it is requested and the layout contains it;
        // otherwise the small one is shown.
        View skipView = null;
        if (params.bigSkipButton) {
            skipView = findViewById(R.id.nativeAdSkipBig);
        }
        if (skipView == null) {
            skipView = findViewById(R.id.nativeAdSkip);
        }
        skipView.setVisibility(View.VISIBLE);
        skipView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal is reported before finish() destroys the ad and removes it from the
                // cache.
                listener.onDismiss();
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This mirrors the registration in onResume, so every register is paired with an
        // unregister.
        if (params.listenSystemDialogs) {
            Log.d(TAG, "unregister receiver");
            unregisterReceiver(closeDialogReceiver);
        }
    }

    /**
     * Fills in the brand views when the layout has them and returns whether an ad view could be
     * built and attached.
     */
    private boolean setupAdView() {
        TextView brandName = findViewById(R.id.brand_name);

        if (brandName != null) {
            brandName.setText(getBrandName());
        }
        final ImageView brandIcon = findViewById(R.id.brand_icon);
        if (brandIcon != null) {
            brandIcon.setImageResource(getBrandIconRes());
        }

        FrameLayout frameLayout = findViewById(R.id.ad_container);
        View adView = wrapAdView(this, nativeAd);
        if (adView != null) {
            frameLayout.addView(adView);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    public void finish() {
        // This runs on every close path, including the error path in onCreate, so the cache entry
        // for this adUnitId is gone once the screen closes.
        destroyAd();
        NativeAdCache.remove(params.adUnitId);
        super.finish();
    }

    private void destroyAd() {
        if (nativeAd != null) {
            // The releaseAd hook runs before the SDK destroy; any Throwable from the cast or
            // destroy is swallowed.
            releaseAd(nativeAd);
            try {
                ((UnifiedNativeAd) nativeAd).destroy();
            } catch (Throwable e) {
                //ignore
            }
            nativeAd = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (stopped) {
        }

        // The receiver is registered on each resume; ACTION_CLOSE_SYSTEM_DIALOGS is broadcast, for
        // example, when the user presses Home.
        if (params.listenSystemDialogs) {
            Log.d(TAG, "register receiver");
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(closeDialogReceiver, filter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports dismissal and closes the screen, then the key is consumed so default back
        // handling does not run as well; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            listener.onDismiss();
            finish();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    // Unlike the skip button, this path finishes first and then notifies the
                    // listener.
                    finish();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            }
        }
    };

    /**
     * onError receives the exception caught while building the view, not the ad object.
     */
    public interface NativeAdListener {
        /**
         * called when an exception happened
         */
        void onError(Object adObject);

        /**
         * called when the ad is dismissed
         */
        void onDismiss();
    }

    // custom components

    /**
     * get brand name text of the native ad.<br/>
     * Override this method to give a proper value
     */
    protected String getBrandName() {
        // Defaults to the title carried in the launch params.
        return params.title;
    }

    /**
     * get brand icon resource id of the native ad.<br/>
     * Override this method to give a proper value
     */
    protected int getBrandIconRes() {
        // Defaults to the icon resource carried in the launch params.
        return params.brandIconRes;
    }

    /**
     * Called by destroyAd just before the ad is destroyed; it does nothing by default.
     */
    protected void releaseAd(Object adObject) {
        // clean up resources of the ad object
    }

    /**
     * generate a ad view
     * Override this method to create custom View
     */
    protected View wrapAdView(Context context, Object adObject) {
        // Any exception while building the view is reported through onError and turned into a null
        // result, which makes setupAdView return false.
        UnifiedNativeAdView adView = null;
        try {
            Log.d(TAG, "wrapAdView ad:" + adObject.hashCode());

            // A non-UnifiedNativeAd object fails this cast and takes the error path.
            UnifiedNativeAd unifiedNativeAd = (UnifiedNativeAd) adObject;
            // Inflate the ad layout.
            adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                    .inflate(R.layout.layout_admob_native_ad_fake_interstitial, null, false);

            MediaView mediaView = adView.findViewById(R.id.nativeAdMedia);

            Log.d(TAG, "wrapAdView UnifiedNativeAd images:" + unifiedNativeAd.getImages().size()
                    + " video:" + unifiedNativeAd.getVideoController().hasVideoContent() + " mediaView:" + mediaView);

            mediaView.setVisibility(View.VISIBLE);
            adView.setMediaView(mediaView);

            // Locate the view that will hold the headline, set its text, and register it.
            TextView view = adView.findViewById(R.id.nativeAdTitle);
            view.setText(unifiedNativeAd.getHeadline());
            adView.setHeadlineView(view);

            // If there is an application icon, add it to the view.
            ImageView iconView = adView.findViewById(R.id.nativeAdIcon);
            NativeAd.Image icon = unifiedNativeAd.getIcon();
            // The icon is optional: with no icon, the view keeps its layout image but is still
            // registered.
            if (null != iconView && icon != null) {
                iconView.setImageDrawable(icon.getDrawable());
            }
            adView.setIconView(iconView);

            // Locate the view that will hold the call-to-action text. Set the text and
            // assign the view to callToActionView.
            view = adView.findViewById(R.id.nativeAdCallToAction);
            view.setText(unifiedNativeAd.getCallToAction());
            adView.setCallToActionView(view);

            // Locate the view that will hold the body text. Set the text and
            // assign the view to bodyView.
            view = adView.findViewById(R.id.nativeAdBody);
            view.setText(unifiedNativeAd.getBody());
            adView.setBodyView(view);

            adView.setMediaView(mediaView);
            // The ad is bound last, after all asset views are registered, so it attaches to the
            // complete set.
            adView.setNativeAd(unifiedNativeAd);

        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
            Log.e(TAG, "interstitial ads error ", e);
            // A partly built view is discarded rather than returned.
            adView = null;
        }
        return adView;
    }

}
