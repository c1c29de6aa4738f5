/*
 * Runs a load, show and preload cycle for a full-screen video on the IDDefine.InterID slot, with
 * no result sent back to the game. loadInter stores the activity, builds both listeners and
 * requests an ad, which the load listener stores. show plays it and immediately requests the next
 * one. showInter ignores its callback, so the game hears nothing on close, on failure or when no
 * ad is ready.
 */
package com.brivonex.gromore;

import android.app.Activity;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.brivonex.commonlib.LLWApi;

public class GromoreInter {

    /**
     * The tag adds the class name to the prefix, giving "ricardoGromoreInter".
     */
    private final static String TAG = "ricardo"+ GromoreInter.class.getSimpleName();
    private static GromoreInter _instance;
    private Activity mActivity;
    private Button mButtonShow;
    private Button mButtonDownload;
    private Button mButtonDownloadShow;
    private boolean mIsLoadedAndShow;
    private String mAdUnitId;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;
    private TextView mTvAdUnitId;

    private boolean mLoadSuccess;

    public GromoreInter() {

    }
    public static GromoreInter getInstance(){
        if (_instance == null) {
            _instance = new GromoreInter();
        }
        return _instance;
    }


    /**
     * initListener must come before initAdLoader, since the request is handed
     * mFullScreenVideoListener. The adUnitId argument is ignored.
     */
    public void loadInter(Activity activity,String adUnitId){
        mActivity = activity;
        mAdUnitId = IDDefine.InterID;
        initListener();
        initAdLoader();
        mLoadSuccess = false;
        mIsLoadedAndShow = false;
    }

    /**
     * The activity and callback are ignored. The ad plays in the activity stored by loadInter.
     */
    public void showInter(Activity activity,String adUnitId, final LLWApi.LLWCallback callback){
        show();
    }

    public void initListener(){
        // Both the loaded and cached callbacks store the ad, and either makes show possible.
        // onError only logs and starts no new request.
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "InterstitialFull onError code = " + code + " msg = " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoLoaded");
                mTTFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
            }


            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
                mTTFullScreenVideoAd = ad;
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "InterstitialFull onAdVideoBarClick");
            }

            // Only logs. The next ad was already requested when this one was shown.
            @Override
            public void onAdClose() {
                Log.d(TAG, "InterstitialFull onAdClose");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "InterstitialFull onSkippedVideo");
            }
        };
    }

    private void show() {
        // Unlike the path after a successful show, this path starts no new load. After a failed
        // load, only another loadInter begins loading again.
        if (null == mTTFullScreenVideoAd) {
            Log.d(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        //设置广告互动监听回调
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(mActivity);
        // Preloads the next ad as soon as this one is shown; the shown ad is spent, so show only
        // logs until the new load arrives.
        mTTFullScreenVideoAd = null;
        initAdLoader();

    }

    /**
     * Each call creates a new TTAdNative for the stored activity and requests a portrait, muted
     * video.
     */
    public void initAdLoader() {
        //创建全屏视频广告加载类
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(IDDefine.InterID)
                .setOrientation(1) //竖屏
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true) //【可选】静音
                        .setVolume(0.7f)  //【可选】音量
                        .setBidNotify(true) //是否开启bidding ecpm回调
                        .build())
                .build();
        TTAdSdk.getAdManager().createAdNative(mActivity).loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

}
