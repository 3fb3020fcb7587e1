/*
 * Serializable launch options sent to the interstitial screen as an intent extra. By default it
 * listens for system dialogs, uses the small skip button and shows the brand. adUnitId is not set
 * by the constructor and must be assigned before launch.
 */
package com.app.wifi.recovery.password.ui.ad;

import java.io.Serializable;

/**
 * 该类用于存储模拟Native Interstitial Ad 的参数
 */
public class NativeIntersitialActivityParams implements Serializable{
    public String title;
    public int brandIconRes;
    public String adUnitId;
    public boolean listenSystemDialogs = true;
    public boolean bigSkipButton = false;
    public boolean showBrand = true;

    public NativeIntersitialActivityParams(String title, int brandIconRes, boolean listenSystemDialogs, boolean bigSkipButton) {
        this.title = title;
        this.brandIconRes = brandIconRes;
        this.listenSystemDialogs = listenSystemDialogs;
        this.bigSkipButton = bigSkipButton;
    }

    private NativeIntersitialActivityParams(){

    }
}
