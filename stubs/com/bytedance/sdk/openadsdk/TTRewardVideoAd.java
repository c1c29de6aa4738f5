// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class TTRewardVideoAd {
    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;
    private boolean mShown;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        mSlot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    // 一条广告只播放一次：看完发放代码位请求的奖励再关闭
    public void showRewardVideoAd(Activity activity) {
        if (mShown) {
            Log.i(TTAdSdk.TAG, "reward " + mSlot.getCodeId() + " was shown already");
            return;
        }
        mShown = true;
        Log.i(TTAdSdk.TAG, "show reward " + mSlot.getCodeId());
        // Every callback runs at once with the reward always verified, and no video plays. The SDK
        // makes these calls as the user watches.
        if (mListener != null) {
            MediationAdSlot reward = mSlot.getMediationAdSlot();
            mListener.onAdShow();
            mListener.onVideoComplete();
            mListener.onRewardVerify(true, reward.getRewardAmount(), reward.getRewardName(), 0, "");
            mListener.onRewardArrived(true, 0, new Bundle());
            mListener.onAdClose();
        }
    }
}
