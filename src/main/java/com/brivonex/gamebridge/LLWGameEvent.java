/*
 * Bridges requests from the game to SDKMgr, ThirdSDK and Android services, and reports the results
 * back as game events. Most public methods cast their Context to Activity and post the work to its
 * UI thread, so they need an Activity. The exceptions are doLogin and doSdkLogin, which call
 * SDKMgr on the caller's thread. Results come back through LLWApi callbacks or the Task and
 * Callback classes, which shape them into strings and hand them to the on... methods; each of
 * those calls LLWBridge.onGameEvent with its own event id. The init1 to init4 methods store the ad
 * containers that the banner and native tasks read later. A flag set by doGetIdfa gates the
 * network, sound and lifecycle events.
 */
package com.brivonex.gamebridge;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brivonex.base.SDKMgr;
import com.brivonex.commonlib.LLWApi;
import com.brivonex.commonlib.ThirdSDK;
import com.brivonex.config.LLWConfig;
import com.brivonex.define.LLWEventDefine;
import com.brivonex.utils.AppUtils;
import com.brivonex.utils.LLWReflection;
import com.brivonex.utils.LogUtil;

import java.util.List;

import org.cocos2dx.javascript.WebActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class LLWGameEvent
{

    /**
     * Log tag used here and by the Callback classes in this package.
     */
    static String TAG = "bridgelog";

    private static LLWGameEvent _instance = null;

    /**
     * Creates the instance on the first call and returns that same object on later calls. Each
     * Task keeps a reference to it so it can report results back.
     */
    public static LLWGameEvent getInstance()
    {
        if (_instance == null)
            _instance = new LLWGameEvent();
        return _instance;
    }

    /**
     * Ad containers set by init1 to init4 and read by Banner1Task, Banner2Task, NativeTask and
     * Native2Task when they run. Each stays null until its init method has been called.
     */
    ViewGroup mBanner1ViewGroup;
    ViewGroup mBanner2ViewGroup;
    ViewGroup mNativeViewGroup;
    ViewGroup mNative2ViewGroup;

    /**
     * Stores the first-banner container before looping, so a later showBanner finds it. Then, for
     * each entry in LLWConfig.Ads, it uses reflection to call loadBanner(ViewGroup, String) with
     * the container and an empty second argument.
     */
    public void init1(ViewGroup container)
    {
        mBanner1ViewGroup = container;
        for (int i = 0; i < LLWConfig.Ads.length; i++)
        {
            LLWReflection.invoke(LLWConfig.Ads[i], "loadBanner", new Class[]{ViewGroup.class, String.class}, new Object[]{container,""});
        }
    }

    /**
     * Same pattern as init1 for the second banner container, calling loadBanner2 on each
     * LLWConfig.Ads entry.
     */
    public void init2(ViewGroup container)
    {
        mBanner2ViewGroup = container;
        for (int i = 0; i < LLWConfig.Ads.length; i++)
        {
            LLWReflection.invoke(LLWConfig.Ads[i], "loadBanner2", new Class[]{ViewGroup.class, String.class}, new Object[]{container,""});
        }
    }

    /**
     * Same pattern as init1 for the native-ad container, calling loadNative on each LLWConfig.Ads
     * entry.
     */
    public void init3(ViewGroup container)
    {
        mNativeViewGroup = container;
        for (int i = 0; i < LLWConfig.Ads.length; i++)
        {
            LLWReflection.invoke(LLWConfig.Ads[i], "loadNative", new Class[]{ViewGroup.class, String.class}, new Object[]{container,""});
        }
    }

    /**
     * Same pattern as init1 for the second native-ad container, calling loadNative2 on each
     * LLWConfig.Ads entry.
     */
    public void init4(ViewGroup container)
    {
        mNative2ViewGroup = container;
        for (int i = 0; i < LLWConfig.Ads.length; i++)
        {
            LLWReflection.invoke(LLWConfig.Ads[i], "loadNative2", new Class[]{ViewGroup.class, String.class}, new Object[]{container,""});
        }
    }

    /**
     * Like most methods here, this casts the context to Activity, so a non-Activity context throws
     * ClassCastException before anything is posted.
     */
    public void showSplash(Context context, String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().showSplash();
            }
        });
    }

    /**
     * Banner1Task shows the banner, and Banner1Callback reports the code back through
     * onBanner1Ret.
     */
    public void showBanner(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Banner1Task(this, param));
    }

    public void hideBanner(Context context, String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().hideBanner();
            }
        });
    }

    /**
     * Banner2Task shows the second banner, and Banner2Callback reports the code back through
     * onBanner2Ret.
     */
    public void showBanner2(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Banner2Task(this, param));
    }

    public void hideBanner2(Context context, String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().hideBanner2();
            }
        });
    }

    /**
     * NativeTask shows the native ad, and NativeCallback sends back a JSON summary of the ad
     * through onNativeRet.
     */
    public void showNative(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new NativeTask(this, param));
    }

    public void hideNative(Context context, String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().hideNative();
            }
        });
    }

    public void doNativeJump(Context context, String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().doNativeJump();
            }
        });
    }

    /**
     * Native2Task shows the second native ad, and Native2Callback sends back its JSON summary
     * through onNative2Ret.
     */
    public void showNative2(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Native2Task(this, param));
    }

    public void hideNative2(Context context, String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().hideNative2();
            }
        });
    }

    public void doNativeJump2(Context context, String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().doNativeJump2();
            }
        });
    }

    /**
     * VideoTask shows the video, and VideoCallback reports through one of the two onVideoRet
     * overloads, depending on the response.
     */
    public void showVideo(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new VideoTask(this, param));
    }

    /**
     * FullScreenTask shows the ad, and FullScreenCallback reports the code through
     * onFullScreenRet.
     */
    public void showFullScreen(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new FullScreenTask(this, param));
    }

    /**
     * InterTask registers no callback, so this request never produces a result event for the game.
     */
    public void showInter(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new InterTask(this, param));
    }

    public void doPay(Context context, String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().doPay();
            }
        });
    }

    /**
     * Unlike most methods here, this calls SDKMgr directly on the caller's thread. The callback
     * logs the result and forwards the whole response JSON text as the login event.
     */
    public void doLogin(Context context, String param)
    {
        SDKMgr.getInstance().doLogin(new LLWApi.LLWCallback() {
            @Override
            public void onFinished(int ret, JSONObject response) {
                LogUtil.d(TAG, "LLWGameEvent doLogin callback ret: " + ret + " response: " + response.toString());
                onLoginRet(response.toString());
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    public void responseNative(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().responseNative(param);
            }
        });

    }

    public void doShare(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().doShare(param);
            }
        });
    }

    public void doJumpLink(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void appIsInstall(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().appIsInstall();
            }
        });
    }
    public void jumpLeisureSubject(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().jumpLeisureSubject();
            }
        });
    }
    public void doReport(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().doReport(param);
            }
        });
    }

    public void doReportWithKey(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().doReportWithKey(param);
            }
        });
    }

    /**
     * The callback forwards the full response JSON text as the bind event. The game's parameter is
     * passed to SDKMgr after the callback.
     */
    public void doBindWechat(Context context, final String param) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().doBindWechat(new LLWApi.LLWCallback() {
                    @Override
                    public void onFinished(int ret, JSONObject response) {
                        LogUtil.d(TAG, "LLWGameEvent doBindWechat callback ret: " + ret + " response: " + response.toString());
                        onBindWechatRet(response.toString());
                    }
                    @Override
                    public void onError(String errMsg) {
                    }
                }, param);
            }
        });
    }

    /**
     * The callback first reports the code through onAlertRet, then shows a short toast and logs
     * it. The context parameter can be captured because it is never reassigned.
     */
    public void alertUserAgreement(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().alertUserAgreement((Activity)context, new LLWApi.LLWCallback() {
                    @Override
                    public void onFinished(int ret, JSONObject response) {
                        onAlertRet(ret);
                        Toast.makeText(context, "同意回调onFinished" + ret, Toast.LENGTH_SHORT).show();
                        LogUtil.d(TAG, "同意回调onFinished: " + ret);
                    }

                    @Override
                    public void onError(String errMsg) {

                    }
                });
            }
        });
    }

    /**
     * Like doLogin, this runs on the caller's thread rather than the UI thread. It forwards the
     * response JSON text through onSdkLoginRet.
     */
    public void doSdkLogin(Context context, String param)
    {
        SDKMgr.getInstance().doSdkLogin((Activity) context, new LLWApi.LLWCallback() {
            @Override
            public void onFinished(int ret, JSONObject response) {
                LogUtil.d(TAG, "LLWGameEvent doVivoLogin callback ret: " + ret + " response: " + response.toString());
                onSdkLoginRet(response.toString());
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    public void doSetEvent(Context context, final String param) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().doSetEvent(param);
            }
        });

    }

    public void doGetIdfa(Context context, final String param)
    {
        // This is set on the caller's thread before the SDK answers. From this call on,
        // onNetChanged, onMuteAll, onSoundAll, onPause and onResume reach the game.
        mInitedGame = true;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().doGetIdfa(new LLWApi.LLWCallback()
                {
                    @Override
                    public void onFinished(int ret, JSONObject response)
                    {
                        LogUtil.d(TAG, "LLWGameEvent doGetIdfa callback ret: " + ret + " response: " + response.toString());
                        // getString throws JSONException for a missing key. So the response is
                        // forwarded only when oaid, imei, os and phone are all present; otherwise
                        // the trace is printed and no event is sent.
                        try {
                            String oaid = response.getString("oaid");
                            String imei = response.getString("imei");
                            String os = response.getString("os");
                            String phone = response.getString("phone");

                            onGetIdfa(response.toString());
                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(String errMsg) {
                    }
                }, param);
            }
        });
    }

    public void doGetUserInfo(Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fetches user info from ThirdSDK synchronously on the UI thread and forwards the
                // returned string unchanged as the user-info event.
                String ret = ThirdSDK.getInstance().getUserInfo();
                onGetUserInfo(ret);
            }
        });
    }

    public void doInitGameInfo(final Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads the bundled gameconfig.json asset through AppUtils and sends its text to
                // the game as the game-info event.
                String data = AppUtils.getInstance().getAssetContent(context, "gameconfig.json");
                onInitGameInfo(data);
            }
        });

    }

    public  void doCopyStr(final Context context, final String param)
    {
        Activity activity = (Activity)context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the current primary clip with param as plain text, using a null label.
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, param));
            }
        });
    }

    public void doReportGameEnter(final Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().doReportGameEnter((Activity)context);
            }
        });
    }

    public void doRequestPermission(final Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().doRequestPermission(new LLWApi.LLWCallback() {
                    @Override
                    public void onFinished(int ret, JSONObject response) {

                    }

                    @Override
                    public void onError(String errMsg) {

                    }
                }, param);

            }
        });
    }

    public void showDialog(final Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().showDialog(new LLWApi.LLWCallback() {
                    @Override
                    public void onFinished(int ret, JSONObject response) {
                        onShowDialogRet(response.toString());
                    }
                    @Override
                    public void onError(String errMsg) {
                    }
                }, (Activity)context, param);
            }
        });

    }

    public void doRegister(final Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void doVibrateShort(final Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 30 milliseconds; the context must provide the vibrator system
                // service.
                vibrator.vibrate(30);
            }
        });
    }

    public void doDownloadApp(final Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title = null;
                String pkg = null;
                String url = null;
                // param must be JSON with title, pkg and url. If parsing fails partway, the values
                // not yet read stay null, and DownloadUtils is still constructed with them.
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    title = jsonObject.getString("title");
                    pkg = jsonObject.getString("pkg");
                    url = jsonObject.getString("url");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // No reference to the new DownloadUtils is kept, so only the work done by its
                // constructor matters.
                new DownloadUtils(context, url, title,pkg);

            }
        });
    }

    public void jumpToDouyin(final Context context, final String param) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts the profile intent only when the target package is found among the
                // installed apps; otherwise it shows a short toast.
                boolean canJump = checkAppInstalled(context, "com.ss.android.ugc.aweme");
                if (canJump) {
                    //直接跳转原声拉起到个人主页
                    Intent iDY = new Intent();
                    iDY.setData(Uri
                            .parse("snssdk1128://user/profile/10000000000"));
                    context.startActivity(iDY);
                } else {
                    //未安装时提示
                    Toast.makeText(context,"未安装此应用",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 检查应用是否已安装
     */
    private boolean checkAppInstalled(Context context, String pkgName) {
        // A null or empty package name counts as not installed.
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        // Scans the installed-package list in order and compares names exactly. A null or empty
        // list also counts as not installed.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos == null || packageInfos.isEmpty()) {
            return false;
        }
        for (int i = 0; i < packageInfos.size(); i++) {
            if (pkgName.equals(packageInfos.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }
    public void doClickUrl(final Context context, final String param)
    {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The url key is read with optString, so a missing key gives an empty value rather
                // than an exception. Only a param that is not valid JSON lands in the catch, and
                // then no activity starts.
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    String url = jsonObject.optString("url");


                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public  void doShowGameCenter(final Context context, String url)
    {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens WebActivity and passes the second argument through as its url extra.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });

    }


    public void doSetVideoId(final Context context, final String param) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().doSetVideoId((Activity)context, param);
            }
        });
    }

    public void aliyunInit(final Context context, final String param)
    {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback sends the response as the init event. String.valueOf turns a null
                // response into the text null instead of throwing.
                SDKMgr.getInstance().aliyunInit((Activity) context, param, new LLWApi.LLWCallback() {
                    @Override
                    public void onFinished(int ret, JSONObject response) {
                        LLWBridge.onGameEvent(LLWEventDefine.ONALIYUNINIT, String.valueOf(response));
                    }
                    @Override
                    public void onError(String errMsg) {

                    }
                });
            }
        });
    }

    public void doSafInit(final Context context, final String param) {
        ((Activity)context).runOnUiThread(new Runnable(){
            @Override
            public void run(){
                SDKMgr.getInstance().doSafInit((Activity)context,param);
            }
        });
    }
    public void doSafToken(final Context context, final String param) {
        ((Activity)context).runOnUiThread(new Runnable(){
            @Override
            public void run(){
                SDKMgr.getInstance().doSafToken(new LLWApi.LLWCallback(){
                    @Override
                    public void onFinished(int ret, JSONObject response) {
                        // A null response sends nothing. Otherwise the payload holds ret and adds
                        // token only when it is non-empty; for example, ret 0 with no token gives
                        // {"ret":0}.
                        if (response != null){
                            String token = response.optString("token");
                            JSONObject object = new JSONObject();
                            try{
                                object.putOpt("ret", ret);
                                if (!token.isEmpty()){
                                    object.putOpt("token", token);
                                    LogUtil.d(TAG,"onFinished: token received");
                                }
                            } catch (JSONException e){
                                e.printStackTrace();
                            }
                            String ans = String.valueOf(object);
                            onSafTokenRet(ans);
                        }
                    }
                    @Override
                    public void onError(String errMsg) {
                    }
                });
            }
        });
        }
        public void doGetDeviceId(final Context context, final String param) {
            ((Activity)context).runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    SDKMgr.getInstance().doGetDeviceId(new LLWApi.LLWCallback(){
                        @Override
                        public void onFinished(int ret, JSONObject response){
                            // Same shaping as doSafToken. Nothing is sent for a null response, and
                            // deviceId is added only when non-empty; for example, ret 0 with
                            // deviceId abc gives {"ret":0,"deviceId":"abc"}.
                            if (response != null){
                                String deviceId = response.optString("deviceId");
                                JSONObject object = new JSONObject();
                                try{
                                    object.putOpt("ret", ret);
                                    if (!deviceId.isEmpty() ){
                                        object.putOpt("deviceId", deviceId);
                                    }
                                }catch(JSONException e){
                                    e.printStackTrace();
                                }
                                String ans = String.valueOf(object);
                                onDeviceIdRet(ans);
                            }
                        }

                        @Override
                        public void onError(String errMsg) {
                        }
                    });
                }
            });
        }

    public void doSetMwStat(Context context, final String param) {
        ((Activity)context).runOnUiThread(new Runnable(){
            @Override
            public void run(){
                SDKMgr.getInstance().doSetMwStat((Activity)context,param);
            }
        });
    }
    //---------------------TT登录----------------
    public void ttLogin(final Context context, final String param) {
        ((Activity)context).runOnUiThread(new Runnable(){
            @Override
            public void run(){
                // Passes only the activity to SDKMgr; no result callback is registered here.
                SDKMgr.getInstance().ttLogin((Activity) context);
            }
        });
    }

    public void doGetUserSource(Context context,final String param) {
        ((Activity)context).runOnUiThread(new Runnable(){
            @Override
            public void run() {
                SDKMgr.getInstance().doGetUserSource(new LLWApi.LLWCallback() {
                    @Override
                    public void onFinished(int ret, JSONObject response) {
                        // The response text is forwarded only when the response is non-null.
                        if (response != null){
                            onGetUserSource(response.toString());
                        }
                    }
                    @Override
                    public void onError(String errMsg) {

                    }
                });
            }
        });
    }
//---------oppo小游戏跳转到应用商店----------------
 public void doOppoRemark(Context context,final String param){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The boolean from jumpToComment is discarded, so the game gets no event about
                // whether a store page opened.
                jumpToComment((Activity) context);
            }
        });
 }
 /**
  * The deep-link prefix, to which this app's own package name is appended; the two store package
  * names, tried in the order shown below; and the minimum version code a store needs.
  */
 private static final String COMMENT_DEEPLINK_PREFIX = "oaps://mk/developer/comment?pkg=";
 private static final String PKG_MK_OPPO = "com.oppo.market";
    private static final String PKG_MK_HEYTAP = "com.heytap.market";
    private static final int SUPPORT_MK_VERSION = 84000;

    /**
     * Tries PKG_MK_HEYTAP first, then PKG_MK_OPPO, and opens this app's comment page in the first
     * one whose version code reaches SUPPORT_MK_VERSION. If neither qualifies, it returns false
     * without starting anything; for example, a version code of 83999 or a missing store fails the
     * check.
     */
    public static boolean jumpToComment(Activity activity) {
        final String deepLinkUrl = COMMENT_DEEPLINK_PREFIX + activity.getPackageName();
        if (getVersionCode(activity, PKG_MK_HEYTAP) >= SUPPORT_MK_VERSION) {
            return jumpApp(activity, Uri.parse(deepLinkUrl), PKG_MK_HEYTAP);
        } else if (getVersionCode(activity, PKG_MK_OPPO) >= SUPPORT_MK_VERSION) {
            return jumpApp(activity, Uri.parse(deepLinkUrl), PKG_MK_OPPO);
        }
        return false;
    }

    /**
     * Returns -1 when the package is missing, because NameNotFoundException is swallowed, so a
     * missing store never passes the check in jumpToComment. On API 28 and later it reads the long
     * version code; on earlier versions it reads the int field.
     */
    private static long getVersionCode(Activity activity, String pkgName) {
        long versionCode = -1;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Setting the package makes only that store handle the view intent. Any exception while
     * starting it is printed and returns false, so true means only that startActivityForResult did
     * not throw.
     */
    private static boolean jumpApp(Activity activity, Uri uri, String targetPkgName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(targetPkgName);
            intent.setData(uri);
            activity.startActivityForResult(intent, 100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

//    读取shareInfo中的teamId、roomId传给游戏，然后清空
        public void doOptInfo(Context context, final String param) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads teamId and roomId from the private shareInfo preferences, defaulting to
                // empty, and adds each to the payload only when it is non-empty. For example,
                // teamId 12 alone gives {"teamId":"12"}, and no values gives {}.
                SharedPreferences preferences = context.getSharedPreferences("shareInfo",  Context.MODE_PRIVATE);
                String teamId= preferences.getString("teamId","");
                String roomId=preferences.getString("roomId","");

                        JSONObject object=new JSONObject();
                        try {
                            if (teamId!=null&&teamId.length()>0){
                                object.putOpt("teamId",teamId);
                            }
                            if (roomId!=null&&roomId.length()>0){
                                object.putOpt("roomId",roomId);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        onOptInfo(object.toString());
                    // The whole shareInfo file is cleared, not just the two keys, and only after
                    // the event is sent. commit writes synchronously, so a later call sees it
                    // empty and sends {}.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.commit();
                    }


        });
    }

    /**
     * Set only by doGetIdfa. Until then, onNetChanged, onMuteAll, onSoundAll, onPause and onResume
     * drop their events.
     */
    private boolean mInitedGame = false;
    /**
     * Each on... method below forwards a result to LLWBridge.onGameEvent under its own event id.
     * Integer codes are sent as decimal text, so ret 1 becomes "1".
     */
    public void onFullScreenRet(int ret)
    {
        LLWBridge.onGameEvent(LLWEventDefine.ONFULLSCREENRET, String.valueOf(ret));
    }

    /**
     * Both overloads send the same video event. VideoCallback uses this one for its JSON payload
     * and the int one for a bare code.
     */
    public void onVideoRet(String ret)
    {
        LLWBridge.onGameEvent(LLWEventDefine.ONVIDEORET, ret);
    }

    public void onVideoRet(int ret)
    {
        LLWBridge.onGameEvent(LLWEventDefine.ONVIDEORET, String.valueOf(ret));
    }

    public void onLoginRet(String param)
    {
        LLWBridge.onGameEvent(LLWEventDefine.ONLOGINRET, param);
    }

    public void onSdkLoginRet(String param) {
        LLWBridge.onGameEvent(LLWEventDefine.ONSDKLOGINRET, param);
    }

    public void onPayRet(String param)
    {
        LLWBridge.onGameEvent(LLWEventDefine.ONPAYRET, param);
    }

    public void onNativeRet(String param)
    {
        LLWBridge.onGameEvent(LLWEventDefine.ONNATIVERET, param);
    }

    public void onShowDialogRet(String param)
    {
        LLWBridge.onGameEvent(LLWEventDefine.ONSHOWDIALOGRET, param);
    }

    public void onNative2Ret(String param)
    {
        LLWBridge.onGameEvent(LLWEventDefine.ONNATIVERET2, param);
    }

    public void onBindWechatRet(String param)
    {
        LLWBridge.onGameEvent(LLWEventDefine.ONBINDWECHAT, param);
    }

    public void onGetIdfa(String param)
    {
        LLWBridge.onGameEvent(LLWEventDefine.ONIDFAINFO, param);
    }

    public void onGetUserInfo(String param)
    {
        LLWBridge.onGameEvent(LLWEventDefine.ONGETUSERINFO, param);
    }

    public void onInitGameInfo(String param)
    {
        LLWBridge.onGameEvent(LLWEventDefine.ONINITGAMEINFO, param);
    }

    /**
     * Sends nothing until mInitedGame is true; onMuteAll, onSoundAll, onPause and onResume apply
     * the same check.
     */
    public void onNetChanged(String param)
    {
        if (mInitedGame) {
            LLWBridge.onGameEvent(LLWEventDefine.ONNETCHANGE, param);
        }
    }

    public void onMuteAll(String param)
    {
        if (mInitedGame) {
            LLWBridge.onGameEvent(LLWEventDefine.ONMUTEALL, param);
        }
    }

    public void onSoundAll(String param)
    {
        if (mInitedGame) {
            LLWBridge.onGameEvent(LLWEventDefine.ONSOUNDALL, param);
        }
    }

    /**
     * Sends an empty payload, as onResume does; the event id alone carries the meaning.
     */
    public void onPause()
    {
        if (mInitedGame)
        {
            LLWBridge.onGameEvent(LLWEventDefine.ONPAUSE, "");
        }

    }

    public void onResume()
    {
        if (mInitedGame) {
            LLWBridge.onGameEvent(LLWEventDefine.ONRESUME, "");
        }
    }

    public void onBanner1Ret(int ret)
    {
        LLWBridge.onGameEvent(LLWEventDefine.ONBANNER1, String.valueOf(ret));
    }

    public void onBanner2Ret(int ret)
    {
        LLWBridge.onGameEvent(LLWEventDefine.ONBANNER2, String.valueOf(ret));
    }

    public void onAlertRet(int ret) {
        LLWBridge.onGameEvent(LLWEventDefine.ONAGREE, String.valueOf(ret));
    }
    public void onSafTokenRet(String ret) {
        LLWBridge.onGameEvent(LLWEventDefine.ONSAFTOKEN, ret);
    }
    public void onDeviceIdRet(String ret) {
        LLWBridge.onGameEvent(LLWEventDefine.ONDEVICEID, ret);
    }
    public void onGetUserSource(String source) {
        LLWBridge.onGameEvent(LLWEventDefine.ONGETUSERSOURCE,  source);
    }

    public void onOptInfo(String info) {
        Log.d("bridgelog","onoptinfo:"+info);
        LLWBridge.onGameEvent(LLWEventDefine.ONOPTINFO,  info);
    }

}
