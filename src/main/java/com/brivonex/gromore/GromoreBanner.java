/*
 * Keeps one banner express ad and the FrameLayout that displays it. loadBanner stores the activity
 * and container, hides the container, builds the listeners and starts a request. The load listener
 * keeps the first ad returned and, if a show is already pending, puts its view in the container at
 * once. showBanner and hideBanner only switch the container's visibility and the pending-show
 * flag, so loadBanner must run first. The slot always comes from IDDefine.BANNERID; the id
 * arguments are not used.
 */
package com.brivonex.gromore;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.brivonex.gromore.util.UIUtils;

import java.util.List;

public class GromoreBanner {
    private static final String TAG = "ricardo";
    private Activity mActivity;
    private TTNativeExpressAd mBannerAd;
    private TTNativeExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
    private TTAdNative.NativeExpressAdListener mBannerListener;
    //关闭广告回调
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    private FrameLayout mBannerContainer;
    private boolean mIsLoaded;
    private String mAdUnitId;
    private boolean mIsLoadedAndShow;
    private Button mButtonShow;
    private Button mButtonDownload;
    private Button mButtonDownloadShow;
    private TextView mTvAdUnitId;
    private static GromoreBanner _instance;
    public GromoreBanner() {

    }
    public static GromoreBanner getInstance(){
        if (_instance == null) {
            _instance = new GromoreBanner();
        }
        return _instance;
    }

    /**
     * initListener must come before initAdLoader, because the request is handed mBannerListener.
     * Resetting the show flag means a banner that arrives later stays hidden until showBanner is
     * called.
     */
    public  void loadBanner(ViewGroup viewGroup,Activity activity,String id){
        mActivity = activity;
        // The cast requires the passed group to be a FrameLayout, or it throws ClassCastException.
        mBannerContainer = (FrameLayout) viewGroup;
        // Moves the container above its siblings so the banner is drawn over the game view.
        viewGroup.bringToFront();
        mBannerContainer.setVisibility(View.GONE);
        initListener();
        initAdLoader();
        mAdUnitId = IDDefine.BANNERID;
        mIsLoadedAndShow = false;
        clearStatus();
    }

    /**
     * Uses the container stored by loadBanner, so calling this first throws NullPointerException.
     * The activity and id arguments are ignored.
     */
    public void showBanner(ViewGroup viewGroup,Activity activity,String id){
        mIsLoadedAndShow = true;
        // The container is shown even when no ad has loaded yet, in which case it stays empty
        // until the ad arrives.
        mBannerContainer.setVisibility(View.VISIBLE);
        showBannerAd();
    }

    /**
     * The ad and its view stay in the container, so a later showBanner shows the same banner again
     * without reloading.
     */
    public void hideBanner(){
        mIsLoadedAndShow = false;
        mBannerContainer.setVisibility(View.GONE);
    }

    /**
     * Each call creates a new TTAdNative and starts a fresh request; the result arrives in
     * mBannerListener.
     */
    public void initAdLoader() {
        AdSlot adSlot = new AdSlot.Builder()
                //穿山甲平台的代码位ID
                .setCodeId(IDDefine.BANNERID)
                //期望的广告尺寸 320*50dp，换算为像素传入
                .setImageAcceptedSize(UIUtils.dp2px(mActivity, 320), UIUtils.dp2px(mActivity, 50))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                .build())
                .build();
        TTAdSdk.getAdManager().createAdNative(mActivity).loadBannerExpressAd(adSlot, mBannerListener);
    }

    public void initListener(){
        //广告加载监听器
        mBannerListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.d(TAG, "banner load fail: errCode: " + errCode + ", errMsg: " + errMsg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad in the list is kept. An empty or null list leaves any earlier
                // mBannerAd in place.
                if (list != null && list.size() > 0) {
                    Log.d(TAG, "banner load success");
                    mBannerAd = list.get(0);
                    // A show that came before the ad arrived puts it in the container now.
                    if (mIsLoadedAndShow) {
                        showBannerAd();
                    }
                } else {
                    Log.d(TAG, "banner load success, but list is null");
                }
            }
        };
        //广告与用户交互行为事件
        mBannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "banner clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "banner showed");

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG, "banner renderFail, errCode" + code + ", errMsg: " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TAG, "banner render success");
            }
        };
        //关闭广告回调
        mDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.d(TAG, "banner closed");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        };
    }

    /**
     * Empties the container so a banner view from an earlier load does not stay on screen.
     */
    private void clearStatus() {
        mIsLoaded = false;
        mBannerContainer.removeAllViews();
    }

    /**
     * The listeners are attached again on every show. If nothing has loaded yet, this only logs,
     * and the load listener calls it again when the ad arrives.
     */
    private void showBannerAd() {
        if (null != mBannerAd) {
            mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
            //dislike设置
            mBannerAd.setDislikeCallback(mActivity, mDislikeCallback);
            //获取到广告view
            View adView = mBannerAd.getExpressAdView();
            // removeAllViews detaches the current view before addView, so adding the same ad view
            // again on a repeat show does not fail because it already has a parent.
            if (null != adView && null != mBannerContainer) {
                //先清除广告容器
                mBannerContainer.removeAllViews();
                //添加到容器
                mBannerContainer.addView(adView);
            }
        } else {
            Log.d(TAG, "请先加载广告或等待广告加载完毕后再展示广告");
        }
    }


}
