/*
 * Banner and native ads go into a container the caller supplies and have matching hide calls;
 * banner, native, video and full-screen shows answer through a callback, while the interstitial
 * and splash take none.
 */
package com.brivonex.base;

import android.view.ViewGroup;

import com.brivonex.commonlib.LLWApi;

/**
 * Ad calls that SDKMgr passes to the modules listed in LLWConfig.Ads.
 */
public interface AdSDK {
    void showBanner(LLWApi.LLWCallback callback, ViewGroup container, String adPos);

    void hideBanner();

    void showNative(LLWApi.LLWCallback callback, ViewGroup container, String adPos);

    void hideNative();

    void showVideo(LLWApi.LLWCallback callback, String adPos);

    void showInter(String adPos);

    void showFullScreen(LLWApi.LLWCallback callback, String adPos);

    void showSplash();

    void responseNative(String data);
}
