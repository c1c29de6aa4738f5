/*
 * loadVideo stores the activity, builds the listeners and requests a portrait rewarded video for
 * IDDefine.VideoIDOther, which the load listener keeps. showVideo stores the callback and plays
 * the ad. The reward callbacks set mAdRewarded, which the close handler reads to pick the result.
 * On close, the handler then clears the ad and requests the next one. loadVideo must run first,
 * because every later load and show uses its activity and listeners. The id arguments are ignored.
 */
package com.brivonex.gromore;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.brivonex.commonlib.LLWApi;
import com.brivonex.utils.LogUtil;
import com.brivonex.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton rewarded video. The callback gets 1 on close after a reward was confirmed, 0 on a close
 * without one, and -1 when show is called with nothing loaded.
 */
public class GromoreReward {
    private static final String TAG = "ricardo";
    private static GromoreReward _instance;
    private Activity mActivity;
    private LLWApi.LLWCallback mCallback;
    private String ecpm;
     private boolean mIsLoadedAndShow;
     private TTRewardVideoAd mTTRewardVideoAd;
     private TTAdNative.RewardVideoAdListener mRewardVideoAdListener;
     private TTRewardVideoAd.RewardAdInteractionListener mRewardAdInteractionListener;
     private boolean mLoadSuccess;
     private String mAdUnitVerticalId = IDDefine.VideoIDOther;
     /**
      * Set by either reward callback during a showing. The close handler reads it and then resets
      * it, so a reward never carries over to the next ad.
      */
     private boolean mAdRewarded = false;

    public GromoreReward() {

    }
    public static GromoreReward getInstance(){
        if (_instance == null) {
            _instance = new GromoreReward();
        }
        return _instance;
    }

    /**
     * initListener must come before initAdLoader, since the request is handed
     * mRewardVideoAdListener.
     */
    public void loadVideo(Activity activity,String id){
        mActivity = activity;
        initListener();
        initAdLoader();
    }

    /**
     * The callback is stored before showing because both the -1 path and the close handler report
     * through it.
     */
    public void showVideo(Activity activity,String id,LLWApi.LLWCallback callback){
        this.mCallback = callback;
        showRewardAd();
    }


    public void initListener(){
        // Both load callbacks store the ad, and either makes show possible. onError only logs and
        // starts no new request.
        mRewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.i(TAG, "reward load fail: errCode: " + errCode + ", errMsg: " + errMsg);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.i(TAG, "reward load success");
                mTTRewardVideoAd = ttRewardVideoAd;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.i(TAG, "reward cached success 2");
                mTTRewardVideoAd = ttRewardVideoAd;
            }
        };
        mRewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {

                Log.i(TAG, "reward show");
            }

            @Override
            public void onAdVideoBarClick() {

                Log.i(TAG, "reward click");
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "reward close");
                LogUtil.d(TAG, "onRewardedAdClosed");
                JSONObject object = new JSONObject();
                try {
                    object.putOpt("AdID", IDDefine.VideoIDOther);
                    // putOpt adds nothing when the value is null, so EcPM appears in the object
                    // only if ecpm holds a value.
                    object.putOpt("EcPM", ecpm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closing without a valid onRewardVerify or onRewardArrived reports 0 with an
                // empty object, as when nothing is loaded.
                if (mAdRewarded) {
                    mCallback.onFinished(1, object);
                } else {
                    mCallback.onFinished(0, new JSONObject());
                }
                mAdRewarded = false;
                // The shown ad is spent: until the next one loads, show reports nothing loaded.
                mTTRewardVideoAd = null;
                //关闭后加载下一个视频
                initAdLoader();
            }

            @Override
            public void onVideoComplete() {

                Log.i(TAG, "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {

                Log.i(TAG, "reward onVideoError");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                Log.i(TAG, "reward onRewardVerify");
                // A false result leaves the flag unchanged, so a valid onRewardArrived in the same
                // showing still counts as a reward.
                if (rewardVerify) {
                    mAdRewarded = true;
                }
                LogUtil.d(TAG, "onRewardVerify ecpm:" + ecpm);

            }

            @Override//奖励到账回调
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                Log.i(TAG, "reward onRewardArrived");
                if (isRewardValid) {
                    mAdRewarded = true;
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "reward onSkippedVideo");
            }
        };
    }

    /**
     * The reward name and amount go to the mediation slot only. The result code comes from the
     * reward callbacks, not from these values.
     */
    public void initAdLoader(){
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(IDDefine.VideoIDOther)
                .setOrientation(1) //竖屏
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setRewardName("rewardName") //奖励的名称
                        .setRewardAmount(100)  //奖励的数量
                        .build())
                .build();
        TTAdSdk.getAdManager().createAdNative(mActivity).loadRewardVideoAd(adSlot, mRewardVideoAdListener);
    }


    /**
     * When no ad is ready, show reports -1, shows a toast and starts a new request, so a later
     * show can succeed.
     */
    private void showRewardAd() {
        if (null == mTTRewardVideoAd) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            mCallback.onFinished(-1,new JSONObject());
            ToastUtils.getInstance(mActivity).showShortToast("广告正在准备中...");
            initAdLoader();
            return;
        }
        //设置激励视频的互动回调监听
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardAdInteractionListener);
        // The ad stays stored while it plays; onAdClose clears it.
        mTTRewardVideoAd.showRewardVideoAd(mActivity);
    }
}
