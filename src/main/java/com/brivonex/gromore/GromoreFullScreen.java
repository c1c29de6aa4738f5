/*
 * Keeps at most one loaded full-screen video plus the game's callback. loadFullscreen stores the
 * activity, builds both listeners and requests an ad. The load listener stores the ad, and show
 * attaches the interaction listener, plays the ad in the stored activity and clears it. Requests
 * always use IDDefine.FullScreenID in portrait with muted audio; the id arguments are ignored.
 * loadFullscreen must run before any show, because show and every reload use its activity and
 * listeners.
 */
package com.brivonex.gromore;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.brivonex.commonlib.LLWApi;

import org.json.JSONObject;

/**
 * Singleton full-screen video ad. Each show starts loading the next ad; mLoadSuccess and
 * mIsLoadedAndShow are reset but never read. The callback gets 1 on close, and -1 when show is
 * called with nothing loaded.
 */
public class GromoreFullScreen {
    private static final String TAG = "ricardo";
    private String mAdUnitHorizontalId;
    private String mAdUnitVerticalId;
    private boolean mIsLoadedAndShow;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    private Activity mActivity;
    private LLWApi.LLWCallback mCallback;
    private boolean mLoadSuccess;

    private static GromoreFullScreen _instance;
    public GromoreFullScreen() {

    }
    public static GromoreFullScreen getInstance(){
        if (_instance == null) {
            _instance = new GromoreFullScreen();
        }
        return _instance;
    }

    /**
     * initListener must come before initAdLoader, since the request is handed
     * mFullScreenVideoListener.
     */
    public void loadFullscreen(Activity activity,String id){
        mActivity = activity;
        mAdUnitVerticalId = IDDefine.FullScreenID;
        initListener();
        initAdLoader();
        mLoadSuccess = false;
        mIsLoadedAndShow = false;
    }

    /**
     * The id is ignored. The callback is stored before showing because the close handler reads it.
     */
    public void showFullscreen(Activity activity,String id, final LLWApi.LLWCallback callback){
        mCallback = callback;
        show();
    }

    public void initListener(){
        // The loaded and cached callbacks both store the ad. Either one makes show possible, and
        // the cached one replaces whatever the loaded one stored.
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is only logged and never retried. From then on, show reports -1
                // until loadFullscreen is called again.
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

            @Override
            public void onAdClose() {
                Log.d(TAG, "InterstitialFull onAdClose");
                // Reports 1 on every close, whether the video finished or was skipped. The
                // callback used is the one from the most recent showFullscreen.
                mCallback.onFinished(1, new JSONObject());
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

    /**
     * With no ad yet it logs and reports -1; no reload starts.
     */
    private void show() {
        if (null == mTTFullScreenVideoAd) {
            Log.d(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            mCallback.onFinished(-1, new JSONObject());
            return;
        }

        //设置广告互动监听回调
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(mActivity);
        // The shown ad is spent: show reports nothing loaded until the next load, started here,
        // arrives.
        mTTFullScreenVideoAd = null;
        // The reload reuses the activity and listener stored by loadFullscreen.
        initAdLoader();
    }

    public void initAdLoader() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(IDDefine.FullScreenID)
                .setOrientation(1) //竖屏
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true) //【可选】静音
                        .setVolume(0.7f)  //【可选】音量
                        .setBidNotify(true) //是否开启bidding ecpm回调
                        .build())
                .build();
        // Each call creates a new TTAdNative for the stored activity. The ad comes back through
        // mFullScreenVideoListener.
        TTAdSdk.getAdManager().createAdNative(mActivity).loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }
}
