// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class CSJSplashAd {
    private final View mView;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(View view) {
        mView = view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
    }

    public View getSplashView() {
        return mView;
    }
}
