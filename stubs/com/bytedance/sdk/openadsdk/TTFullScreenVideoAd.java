// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTFullScreenVideoAd {
    private final String mCodeId;
    private FullScreenVideoAdInteractionListener mListener;
    private boolean mShown;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(String codeId) {
        mCodeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    // 一条广告只播放一次：看完即关闭
    public void showFullScreenVideoAd(Activity activity) {
        // Showing plays the watched-ad callbacks at once, without any screen. The SDK plays the
        // video in its own activity.
        if (mShown) {
            Log.i(TTAdSdk.TAG, "fullscreen " + mCodeId + " was shown already");
            return;
        }
        mShown = true;
        Log.i(TTAdSdk.TAG, "show fullscreen " + mCodeId);
        if (mListener != null) {
            mListener.onAdShow();
            mListener.onVideoComplete();
            mListener.onAdClose();
        }
    }
}
