/*
 * Keeps one ad object and one listener per ad unit id in two static maps, so a caller can store
 * both before the screen starts and the screen can look them up and drop them later.
 */
package com.app.wifi.recovery.password.ui.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类按 adUnitId 缓存已加载的 Native ad 及其 listener，供 NativeAdFakeInterstitialActivity 展示
 */
public class NativeAdCache {
    private static final Map<String, Object> ads = new HashMap<>();
    private static final Map<String, NativeAdFakeInterstitialActivity.NativeAdListener> listeners = new HashMap<>();

    /**
     * A second put under the same id replaces both earlier entries; a null ad or listener is
     * stored as given.
     */
    public static void put(String adUnitId, Object ad, NativeAdFakeInterstitialActivity.NativeAdListener listener) {
        ads.put(adUnitId, ad);
        listeners.put(adUnitId, listener);
    }

    public static Object getAd(String adUnitId) {
        return ads.get(adUnitId);
    }

    public static NativeAdFakeInterstitialActivity.NativeAdListener getListener(String adUnitId) {
        return listeners.get(adUnitId);
    }

    /**
     * Clears the id from both maps, after which getAd and getListener return null for it.
     */
    public static void remove(String adUnitId) {
        ads.remove(adUnitId);
        listeners.remove(adUnitId);
    }
}
