/*
 * Maps the BaseSDK and AdSDK calls onto the Gromore ad classes, forwarding show and hide calls to
 * the banner, interstitial, reward and full-screen singletons with the static mActivity. init and
 * appOnCreate both reach doInit, which initialises GMAdManagerHolder and sets mInited; appOnCreate
 * does so only once the stored user-agreement flag is true. onCreate records the activity and
 * preloads interstitial, reward and full-screen ads, so it should come before the matching show
 * calls. The back key goes through a double-press exit check.
 */
package com.brivonex.gromore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brivonex.base.AdSDK;
import com.brivonex.base.BaseSDK;
import com.brivonex.commonlib.LLWApi;

public class ThirdSDK implements BaseSDK, AdSDK {
    private static ThirdSDK _instance;
    /**
     * Time of the last back press in milliseconds; 0 means there has been none yet.
     */
    private long mLastKeybackTime = 0;
    /**
     * Static activity used by every forwarding method; set by init and by onCreate.
     */
    public static Activity mActivity;
    private boolean mInited = false;
    private Context mContext;

    public static ThirdSDK getInstance() {
        if (_instance == null) {
            _instance = new ThirdSDK();
        }
        return _instance;
    }

    public boolean getInited() {
        return mInited;
    }

    public void loadBanner(ViewGroup container, String adPos) {
        GromoreBanner.getInstance().loadBanner(container, mActivity, adPos);
    }

    public void loadNative(ViewGroup container, String adPos) {

    }

    @Override
    public void showBanner(LLWApi.LLWCallback cb, ViewGroup container, String adPos) {
        GromoreBanner.getInstance().showBanner(container, mActivity, adPos);
    }

    @Override
    public void showNative(LLWApi.LLWCallback cb, ViewGroup container, String adPos) {

    }

    @Override
    public void responseNative(String data) {

    }

    @Override
    public void hideBanner() {
        GromoreBanner.getInstance().hideBanner();
    }

    @Override
    public void hideNative() {

    }

    @Override
    public void showInter(String adPos) {
        GromoreInter.getInstance().showInter(mActivity, adPos, null);
    }

    @Override
    public void showVideo(LLWApi.LLWCallback cb, String adPos) {
        GromoreReward.getInstance().showVideo(mActivity, adPos, cb);
    }

    @Override
    public void showFullScreen(LLWApi.LLWCallback cb, String adPos) {
        GromoreFullScreen.getInstance().showFullscreen(mActivity, adPos, cb);
    }

    @Override
    public void showSplash() {

    }

    @Override
    public void init(Context context) {
        // The activity is stored before the mInited check, so a repeat call still updates it.
        mActivity = (Activity) context;
        if (!mInited) {
            doInit(context);
        }
    }

    @Override
    public void appOnCreate(Application context) {
        // Same preference file and key that GromoreSplash writes when the user accepts.
        SharedPreferences sharedPreferences = context.getSharedPreferences
                ("userAgreementResult", Context.MODE_PRIVATE);
        //使用getBoolean()方法获取值
        boolean result = sharedPreferences.getBoolean("userAgreementResult", false);
        if (result) {
            // Calls doInit without checking mInited.
            doInit(context);
        }
    }

    @Override
    public void onCreate(Activity context) {
        mActivity = context;
        //加载插屏
        GromoreInter.getInstance().loadInter(mActivity, IDDefine.InterID);
        //加载激励视频
        GromoreReward.getInstance().loadVideo(mActivity, IDDefine.VideoIDOther);
        //加载全屏
        GromoreFullScreen.getInstance().loadFullscreen(mActivity, IDDefine.FullScreenID);
    }

    @Override
    public void onStart(Activity context) {

    }

    @Override
    public void onPause(Activity context) {
    }

    @Override
    public void onResume(Activity context) {
    }

    @Override
    public void onDestroy(Activity context) {
    }

    public void doInit(Context context) {
        GMAdManagerHolder.init(context);
        mInited = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        exit();
        return false;
    }

    private void exit() {
        long currentTime = System.currentTimeMillis();
        // A second press within 2000 ms finishes the activity. For example, presses at 10000 and
        // 11500 differ by 1500, so it finishes; presses at 10000 and 13000 differ by 3000, so it
        // stores the new time and shows the toast. The very first press always shows the toast,
        // since the difference from 0 is large.
        if ((currentTime - mLastKeybackTime) <= 2000) {
            mActivity.finish();
        } else {
            mLastKeybackTime = currentTime;
            Toast.makeText(mActivity, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
