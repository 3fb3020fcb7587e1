package com.app.wifi.recovery.password.ui.ad;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * A UnifiedNativeAd as the Mobile Ads SDK's AdLoader hands one in once an ad has loaded. Nothing
 * loads ads here, so the example and the tests mock one with their own texts.
 */
class LoadedNativeAd {

    /**
     * Each call builds new mocks, so verify(ad).destroy() sees only that ad's calls. Getters not
     * stubbed here return Mockito defaults: null, zero or empty lists.
     */
    static UnifiedNativeAd of(String headline, String body, String callToAction) {
        NativeAd.Image icon = mock(NativeAd.Image.class);
        // Non-null so the icon view ends up with a drawable, which the tests assert.
        when(icon.getDrawable()).thenReturn(new ColorDrawable(0xFF1E88E5));
        UnifiedNativeAd ad = mock(UnifiedNativeAd.class);
        when(ad.getHeadline()).thenReturn(headline);
        when(ad.getBody()).thenReturn(body);
        when(ad.getCallToAction()).thenReturn(callToAction);
        when(ad.getIcon()).thenReturn(icon);
        when(ad.getVideoController()).thenReturn(new VideoController());
        return ad;
    }
}
