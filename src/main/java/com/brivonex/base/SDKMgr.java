/*
 * Forwards application and activity lifecycle events, ad, account, analytics and market requests
 * to plugin classes through reflective calls. The plugins are named by string keys held in five
 * LLWConfig arrays: Ads, Accounts, Analytics, Others and Markets. Lifecycle events go to every
 * group together; each feature request goes to one group; a few requests go to one fixed key. The
 * only shared state is the activity stored by onCreate, which doVibrateShort and doGetIdfa read,
 * and the results list rebuilt by onKeyDown. Activity-based helpers therefore need onCreate to
 * have run first, and initMarketSDK also schedules delayed register and active reports.
 */
package com.brivonex.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.brivonex.commonlib.LLWApi;
import com.brivonex.config.LLWConfig;
import com.brivonex.utils.AppUtils;
import com.brivonex.utils.LLWReflection;
import com.brivonex.utils.LogUtil;
import com.brivonex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade reached through getInstance. It holds no plugin objects, so every call resolves its
 * target again from the current LLWConfig arrays.
 */
public class SDKMgr {

    /**
     * Created by the first getInstance call and returned unchanged on every later call.
     */
    private static SDKMgr _instance = null;
    /**
     * Log tag used by onKeyDown and doGetIdfa.
     */
    private String TAG = "llwlog";
    /**
     * Activity passed to the most recent onCreate. It is null until onCreate has run, and
     * doVibrateShort and doGetIdfa depend on it.
     */
    private Activity mActivity;
    /**
     * Results of the latest onKeyDown, one string per Ads entry in array order. Each key event
     * replaces the list.
     */
    List<String> boolList;


    /**
     * Lazily creates the single instance, so callers never build their own and the stored activity
     * is shared.
     */
    public static SDKMgr getInstance() {
        if (_instance == null)
            _instance = new SDKMgr();
        return _instance;
    }


    public void init(Context context) {
        // Receives the five config groups in the order Ads, Accounts, Analytics, Others, Markets,
        // so lifecycle dispatch walks them in whatever order concatAll returns them.
        final String[] concatAll = Utils.getInstance().concatAll(LLWConfig.Ads, LLWConfig.Accounts, LLWConfig.Analytics, LLWConfig.Others, LLWConfig.Markets);


        for (int i = 0; i < concatAll.length; i++) {
            String SDKClass = concatAll[i];
            // Lookup uses both the method name and the parameter types, so a plugin is reached
            // only if it declares init with exactly one Context parameter.
            LLWReflection.invoke(SDKClass, "init", new Class[]{Context.class}, new Object[]{context});
        }
    }

    /**
     * Same all-groups dispatch as init, but each plugin's appOnCreate must take an Application.
     */
    public void appOnCreate(Application application) {
        final String[] concatAll = Utils.getInstance().concatAll(LLWConfig.Ads, LLWConfig.Accounts, LLWConfig.Analytics, LLWConfig.Others, LLWConfig.Markets);
        for (int i = 0; i < concatAll.length; i++) {
            String SDKClass = concatAll[i];
            LLWReflection.invoke(SDKClass, "appOnCreate", new Class[]{Application.class}, new Object[]{application});
        }
    }

    /**
     * Sends onCreate to every plugin in every group, then remembers the activity for later
     * helpers.
     */
    public void onCreate(Activity activity) {
        final String[] concatAll = Utils.getInstance().concatAll(LLWConfig.Ads, LLWConfig.Accounts, LLWConfig.Analytics, LLWConfig.Others, LLWConfig.Markets);
        for (int i = 0; i < concatAll.length; i++) {
            String SDKClass = concatAll[i];
            LLWReflection.invoke(SDKClass, "onCreate", new Class[]{Activity.class}, new Object[]{activity});
        }
        // Stored after the loop, so the plugins' own onCreate calls run before doVibrateShort or
        // doGetIdfa can see this activity.
        mActivity = activity;
    }

    /**
     * All-groups dispatch of onStart with the activity.
     */
    public void onStart(Activity activity) {
        final String[] concatAll = Utils.getInstance().concatAll(LLWConfig.Ads, LLWConfig.Accounts, LLWConfig.Analytics, LLWConfig.Others, LLWConfig.Markets);
        for (int i = 0; i < concatAll.length; i++) {
            String SDKClass = concatAll[i];
            LLWReflection.invoke(SDKClass, "onStart", new Class[]{Activity.class}, new Object[]{activity});
        }
    }

    /**
     * All-groups dispatch of onResume with the activity.
     */
    public void onResume(Activity activity) {
        final String[] concatAll = Utils.getInstance().concatAll(LLWConfig.Ads, LLWConfig.Accounts, LLWConfig.Analytics, LLWConfig.Others, LLWConfig.Markets);
        for (int i = 0; i < concatAll.length; i++) {
            String SDKClass = concatAll[i];
            LLWReflection.invoke(SDKClass, "onResume", new Class[]{Activity.class}, new Object[]{activity});
        }
    }

    /**
     * All-groups dispatch of onPause with the activity.
     */
    public void onPause(Activity activity) {
        final String[] concatAll = Utils.getInstance().concatAll(LLWConfig.Ads, LLWConfig.Accounts, LLWConfig.Analytics, LLWConfig.Others, LLWConfig.Markets);
        for (int i = 0; i < concatAll.length; i++) {
            String SDKClass = concatAll[i];
            LLWReflection.invoke(SDKClass, "onPause", new Class[]{Activity.class}, new Object[]{activity});
        }
    }

    /**
     * All-groups dispatch of onDestroy. mActivity is left unchanged here.
     */
    public void onDestroy(Activity activity) {
        final String[] concatAll = Utils.getInstance().concatAll(LLWConfig.Ads, LLWConfig.Accounts, LLWConfig.Analytics, LLWConfig.Others, LLWConfig.Markets);
        for (int i = 0; i < concatAll.length; i++) {
            String SDKClass = concatAll[i];
            LLWReflection.invoke(SDKClass, "onDestroy", new Class[]{Activity.class}, new Object[]{activity});
        }
    }

    /**
     * The int arguments are autoboxed into the Object array, while the signature uses int.class so
     * that plugins declaring primitive parameters match.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final String[] concatAll = Utils.getInstance().concatAll(LLWConfig.Ads, LLWConfig.Accounts, LLWConfig.Analytics, LLWConfig.Others, LLWConfig.Markets);
        for (int i = 0; i < concatAll.length; i++) {
            String SDKClass = concatAll[i];
            LLWReflection.invoke(SDKClass, "onActivityResult", new Class[]{int.class, int.class, Intent.class}, new Object[]{requestCode, resultCode, data});
        }
    }


    /**
     * All-groups dispatch of onNewIntent with the new intent.
     */
    public void onNewIntent(Intent data) {
        final String[] concatAll = Utils.getInstance().concatAll(LLWConfig.Ads, LLWConfig.Accounts, LLWConfig.Analytics, LLWConfig.Others, LLWConfig.Markets);
        for (int i = 0; i < concatAll.length; i++) {
            String SDKClass = concatAll[i];
            LLWReflection.invoke(SDKClass, "onNewIntent", new Class[]{Intent.class}, new Object[]{data});
        }
    }

    /**
     * Only the Ads group receives splash, banner, native, interstitial and video requests below.
     */
    public void showSplash() {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "showSplash");
        }
    }

    /**
     * Every ad plugin gets the same callback and container. If several respond, they all report
     * through this one callback.
     */
    public void showBanner(final LLWApi.LLWCallback callback, final ViewGroup viewGroup, String params) {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "showBanner", new Class[]{LLWApi.LLWCallback.class, ViewGroup.class, String.class}, new Object[]{callback, viewGroup, params});
        }
    }

    /**
     * No-argument call to every Ads entry.
     */
    public void hideBanner() {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "hideBanner");
        }
    }

    /**
     * Second banner slot, dispatched the same way as showBanner under a distinct method name.
     */
    public void showBanner2(final LLWApi.LLWCallback callback, final ViewGroup viewGroup, String params) {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "showBanner2", new Class[]{LLWApi.LLWCallback.class, ViewGroup.class, String.class}, new Object[]{callback, viewGroup, params});
        }
    }

    /**
     * Hides the second banner slot on every Ads entry.
     */
    public void hideBanner2() {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "hideBanner2");
        }
    }


    /**
     * Native ad request with a callback, a container and a parameter string, sent to every Ads
     * entry.
     */
    public void showNative(final LLWApi.LLWCallback callback, final ViewGroup viewGroup, String params) {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "showNative", new Class[]{LLWApi.LLWCallback.class, ViewGroup.class, String.class}, new Object[]{callback, viewGroup, params});
        }
    }

    /**
     * Hides the native ad on every Ads entry.
     */
    public void hideNative() {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "hideNative");
        }
    }

    /**
     * Calls doNativeJump on every Ads entry with no arguments.
     */
    public void doNativeJump() {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "doNativeJump");
        }
    }

    /**
     * Second native slot, dispatched the same way as showNative.
     */
    public void showNative2(final LLWApi.LLWCallback callback, final ViewGroup viewGroup, String params) {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "showNative2", new Class[]{LLWApi.LLWCallback.class, ViewGroup.class, String.class}, new Object[]{callback, viewGroup, params});
        }
    }

    /**
     * Hides the second native slot on every Ads entry.
     */
    public void hideNative2() {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "hideNative2");
        }
    }

    /**
     * Calls doNativeJump2 on every Ads entry.
     */
    public void doNativeJump2() {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "doNativeJump2");
        }
    }


    /**
     * The type string is passed through unchanged to each ad plugin.
     */
    public void showInter(String type) {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "showInter", new Class[]{String.class}, new Object[]{type});
        }
    }

    /**
     * Every ad plugin receives the same callback, so one video request can reach all of them.
     */
    public void showVideo(LLWApi.LLWCallback callback, String type) {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "showVideo", new Class[]{LLWApi.LLWCallback.class, String.class}, new Object[]{callback, type});
        }
    }

    /**
     * Targets a single ad plugin by position instead of looping. With three Ads entries, index 1
     * reaches the second entry and index 3 does nothing. The check only guards the upper end, so
     * the index must not be negative.
     */
    public void showVideoIndex(LLWApi.LLWCallback callback, String type, int index) {
        if (index < LLWConfig.Ads.length) {
            String SDKClass = LLWConfig.Ads[index];
            LLWReflection.invoke(SDKClass, "showVideo", new Class[]{LLWApi.LLWCallback.class, String.class}, new Object[]{callback, type});
        }

    }

    /**
     * Calls doJumpLeisureSubject on every Ads entry.
     */
    public void doJumpLeisureSubject() {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "doJumpLeisureSubject");
        }
    }

    /**
     * Consent and market reporting calls below go only to the Markets group.
     */
    public void doAgree() {
        for (int i = 0; i < LLWConfig.Markets.length; i++) {
            String SDKClass = LLWConfig.Markets[i];
            LLWReflection.invoke(SDKClass, "doAgree");
        }
    }

    /**
     * Calls doDisAgree on every Markets entry.
     */
    public void doDisAgree() {
        for (int i = 0; i < LLWConfig.Markets.length; i++) {
            String SDKClass = LLWConfig.Markets[i];
            LLWReflection.invoke(SDKClass, "doDisAgree");
        }
    }

    /**
     * Permission check goes to the Markets group, unlike doRequestPermission, which goes to
     * Analytics.
     */
    public void checkAndRequestPermission() {
        for (int i = 0; i < LLWConfig.Markets.length; i++) {
            String SDKClass = LLWConfig.Markets[i];
            LLWReflection.invoke(SDKClass, "checkAndRequestPermission");
        }
    }

    /**
     * Calls reportPurchase on every Markets entry with no arguments.
     */
    public void reportPurchase() {
        for (int i = 0; i < LLWConfig.Markets.length; i++) {
            String SDKClass = LLWConfig.Markets[i];
            LLWReflection.invoke(SDKClass, "reportPurchase");
        }
    }

    /**
     * Payment and login go to the Accounts group.
     */
    public void doPay() {
        for (int i = 0; i < LLWConfig.Accounts.length; i++) {
            String SDKClass = LLWConfig.Accounts[i];
            LLWReflection.invoke(SDKClass, "doPay");
        }
    }

    /**
     * Every account plugin receives the same callback.
     */
    public void doLogin(LLWApi.LLWCallback callback) {
        for (int i = 0; i < LLWConfig.Accounts.length; i++) {
            String SDKClass = LLWConfig.Accounts[i];
            LLWReflection.invoke(SDKClass, "doLogin", new Class[]{LLWApi.LLWCallback.class}, new Object[]{callback});
        }
    }

    /**
     * Returns true when any ad plugin reports the key as handled. Every ad plugin still receives
     * the event, even after one has handled it.
     */
    public Boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolList = new ArrayList<>();
        for (int idx = 0; idx < LLWConfig.Ads.length; idx++) {
            String SDKClass = LLWConfig.Ads[idx];
            // Each call must return a non-null value, because its string form is collected right
            // after.
            final Object handled = LLWReflection.invoke(SDKClass, "onKeyDown", new Class[]{int.class, KeyEvent.class}, new Object[]{keyCode, keyEvent});
            // Values are stored as strings so that the whole list can be checked by text below.
            boolList.add(handled.toString());
        }


        // Logs the collected results before deciding, for example [false, true].
        LogUtil.e(TAG, "onKeyDown: " + boolList);
        // handled if any ad SDK reported true
        if (boolList.toString().contains("true")) {
            // Reached when the list text contains true. For example, [false, true] matches, and so
            // would any returned string that contains that word.
            return true;
        } else {
            return false;
        }

    }

    /**
     * Full-screen request with a callback and a string, sent to every Ads entry.
     */
    public void showFullScreen(LLWApi.LLWCallback callback, String s) {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "showFullScreen", new Class[]{LLWApi.LLWCallback.class, String.class}, new Object[]{callback, s});
        }
    }

    /**
     * Passes the native type string to every Ads entry.
     */
    public void responseNative(String type) {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "responseNative", new Class[]{String.class}, new Object[]{type});
        }
    }

    /**
     * Share goes to the Accounts group with the url string unchanged.
     */
    public void doShare(String url) {
        for (int i = 0; i < LLWConfig.Accounts.length; i++) {
            String SDKClass = LLWConfig.Accounts[i];
            LLWReflection.invoke(SDKClass, "doShare", new Class[]{String.class}, new Object[]{url});
        }
    }

    /**
     * Game-enter report goes to the Markets group with the activity.
     */
    public void doReportGameEnter(Activity activity) {
        for (int i = 0; i < LLWConfig.Markets.length; i++) {
            String SDKClass = LLWConfig.Markets[i];
            LLWReflection.invoke(SDKClass, "doReportGameEnter", new Class[]{Activity.class}, new Object[]{activity});
        }
    }

    /**
     * Goes to the Analytics group. The callback and request string are passed unchanged.
     */
    public void doRequestPermission(LLWApi.LLWCallback callback, String requestInfo) {
        for (int i = 0; i < LLWConfig.Analytics.length; i++) {
            String SDKClass = LLWConfig.Analytics[i];
            LLWReflection.invoke(SDKClass, "doRequestPermission", new Class[]{LLWApi.LLWCallback.class, String.class}, new Object[]{callback, requestInfo});
        }
    }


    /**
     * Dialog requests are also routed to the Analytics group.
     */
    public void showDialog(LLWApi.LLWCallback callback, Activity activity, String text) {
        for (int i = 0; i < LLWConfig.Analytics.length; i++) {
            String SDKClass = LLWConfig.Analytics[i];
            LLWReflection.invoke(SDKClass, "showDialog", new Class[]{LLWApi.LLWCallback.class, Activity.class, String.class}, new Object[]{callback, activity, text});
        }
    }

    /**
     * The only request sent to the Others group.
     */
    public void checkNetConnected() {
        for (int i = 0; i < LLWConfig.Others.length; i++) {
            String SDKClass = LLWConfig.Others[i];
            LLWReflection.invoke(SDKClass, "checkNetConnected");
        }
    }

    public void doVibrateShort() {
        // Uses the activity stored by onCreate, so calling this before any onCreate has no context
        // to use. The vibration lasts 30 milliseconds.
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(30);

    }

    /**
     * User agreement prompt goes to the Ads group, not Accounts.
     */
    public void alertUserAgreement(Activity activity, LLWApi.LLWCallback callback) {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "alertUserAgreement", new Class[]{Activity.class, LLWApi.LLWCallback.class}, new Object[]{activity, callback});
        }
    }

    /**
     * SDK login is dispatched to the Ads group, unlike doLogin, which uses Accounts.
     */
    public void doSdkLogin(Activity activity, LLWApi.LLWCallback callback) {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "doSdkLogin", new Class[]{Activity.class, LLWApi.LLWCallback.class}, new Object[]{activity, callback});
        }
    }

    /**
     * Calls appIsInstall on every Analytics entry.
     */
    public void appIsInstall() {
        for (int i = 0; i < LLWConfig.Analytics.length; i++) {
            String SDKClass = LLWConfig.Analytics[i];
            LLWReflection.invoke(SDKClass, "appIsInstall");
        }
    }

    /**
     * Calls jumpLeisureSubject on every Ads entry, a separate method name from
     * doJumpLeisureSubject.
     */
    public void jumpLeisureSubject() {
        for (int j = 0; j < LLWConfig.Ads.length; j++) {
            String SDKClass = LLWConfig.Ads[j];
            LLWReflection.invoke(SDKClass, "jumpLeisureSubject");
        }
    }

    /**
     * Event name passed to every Analytics entry.
     */
    public void doReport(String name) {
        for (int j = 0; j < LLWConfig.Analytics.length; j++) {
            String SDKClass = LLWConfig.Analytics[j];
            LLWReflection.invoke(SDKClass, "doReport", new Class[]{String.class}, new Object[]{name});
        }
    }

    public void doClickUrl(String url) {
    }

    /**
     * Event data goes to the Markets group, while doReport and doReportWithKey go to Analytics.
     */
    public void doSetEvent(String data) {
        for (int j = 0; j < LLWConfig.Markets.length; j++) {
            String SDKClass = LLWConfig.Markets[j];
            LLWReflection.invoke(SDKClass, "doSetEvent", new Class[]{String.class}, new Object[]{data});
        }
    }

    /**
     * Calls doReportWithKey on every Analytics entry with the data string.
     */
    public void doReportWithKey(String data) {
        for (int j = 0; j < LLWConfig.Analytics.length; j++) {
            String SDKClass = LLWConfig.Analytics[j];
            LLWReflection.invoke(SDKClass, "doReportWithKey", new Class[]{String.class}, new Object[]{data});
        }
    }

    /**
     * Reaches each Accounts plugin through its doLogin method with only the callback. The data
     * string is not forwarded.
     */
    public void doBindWechat(final LLWApi.LLWCallback callback, String data) {
        for (int i = 0; i < LLWConfig.Accounts.length; i++) {
            String SDKClass = LLWConfig.Accounts[i];
            LLWReflection.invoke(SDKClass, "doLogin", new Class[]{LLWApi.LLWCallback.class}, new Object[]{callback});
        }
    }


    /**
     * Builds device identifiers from AppUtils and the stored activity, then returns them to the
     * callback as JSON with code 1.
     */
    public void doGetIdfa(final LLWApi.LLWCallback callback, String data) {
        String imei = AppUtils.getInstance().getImei(mActivity);
        String oaid = AppUtils.getInstance().getOAID();
        // An empty or null OAID falls back to a UUID from AppUtils, and that substitute is logged.
        if (TextUtils.isEmpty(oaid)) {
            oaid = AppUtils.getInstance().getUUID(mActivity);
            LogUtil.d(TAG, "uuid:" + oaid);
        }
        // An empty IMEI takes the OAID value, which may already be the UUID fallback, so both
        // fields can hold the same string.
        if (TextUtils.isEmpty(imei)) {
            imei = oaid;
        }
        String osVersion = AppUtils.getInstance().getSystemVersion();

        String phone = "";
        // For the two listed brands, the phone value is the brand, two spaces and the model. For
        // any other brand, it is the model alone.
        if ("HONOR".equals(AppUtils.getInstance().getDeviceBrand()) || "Meizu".equals(AppUtils.getInstance().getDeviceBrand())) {
            phone = AppUtils.getInstance().getDeviceBrand() + "  " + AppUtils.getInstance().getSystemModel();
        } else {
            phone = AppUtils.getInstance().getSystemModel();
        }
        JSONObject obj = new JSONObject();
        // putOpt skips null values, so a missing version or model leaves that key out rather than
        // failing. The callback sits inside the try, so it is not called if a put throws.
        try {
            obj.putOpt("oaid", oaid);
            obj.putOpt("imei", imei);
            obj.putOpt("os", osVersion);
            obj.putOpt("phone", phone);
            callback.onFinished(1, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Initializes only the Markets plugins with the activity as their Context, then reports to
     * them later.
     */
    public void initMarketSDK(Activity activity) {
        final String[] Markets = LLWConfig.Markets;
        for (int i = 0; i < Markets.length; i++) {
            String SDKClass = Markets[i];
            LLWReflection.invoke(SDKClass, "init", new Class[]{Context.class}, new Object[]{activity});
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread. The runnable fires 6000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Reads LLWConfig.Markets again when the runnable fires, not the local captured
                // above.
                for (int i = 0; i < LLWConfig.Markets.length; i++) {
                    String SDKClass = LLWConfig.Markets[i];
                    // For each entry, reportRegister is called before reportActive.
                    LLWReflection.invoke(SDKClass, "reportRegister");
                    LLWReflection.invoke(SDKClass, "reportActive");
                }
            }
        }, 6000);
    }

    /**
     * All-groups dispatch. The arrays are passed as they are, and the request code is boxed
     * against an int.class signature.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissionsArray, int[] grantResultsArray) {
        final String[] concatAll = Utils.getInstance().concatAll(LLWConfig.Ads, LLWConfig.Accounts, LLWConfig.Analytics, LLWConfig.Others, LLWConfig.Markets);
        for (int i = 0; i < concatAll.length; i++) {
            String SDKClass = concatAll[i];
            LLWReflection.invoke(SDKClass, "onRequestPermissionsResult", new Class[]{int.class, String[].class, int[].class}, new Object[]{requestCode, permissionsArray, grantResultsArray});
        }
    }

    /**
     * Passes the activity and type to every Ads entry.
     */
    public void doSetVideoId(Activity activity, String type) {
        for (int i = 0; i < LLWConfig.Ads.length; i++) {
            String SDKClass = LLWConfig.Ads[i];
            LLWReflection.invoke(SDKClass, "doSetVideoId", new Class[]{Activity.class, String.class}, new Object[]{activity, type});
        }
    }

    /**
     * Calls botcheck on one fixed key rather than a config group, so it runs only when a plugin is
     * registered under that key.
     */
    public void aliyunInit(Activity activity, String region, LLWApi.LLWCallback callback) {
        final String aliyunsafe = "aliyunsafe";
        LLWReflection.invoke(aliyunsafe, "botcheck", new Class[]{Activity.class, String.class, LLWApi.LLWCallback.class}, new Object[]{activity, region, callback});
    }

    /**
     * Calls aliyunInfo on the same fixed key as aliyunInit.
     */
    public void aliyunInfo(Activity activity) {
        final String aliyunsafe = "aliyunsafe";
        LLWReflection.invoke(aliyunsafe, "aliyunInfo", new Class[]{Activity.class}, new Object[]{activity});
    }

    /**
     * Calls doSafInit on a separate fixed key, passing the activity and region.
     */
    public void doSafInit(Activity activity, String region) {
        final String aliyunDevice = "aliyundevice";
        LLWReflection.invoke(aliyunDevice, "doSafInit", new Class[]{Activity.class, String.class}, new Object[]{activity, region});
    }


    /**
     * Calls doSafToken on the same fixed key as doSafInit, which supplies the result through the
     * callback.
     */
    public void doSafToken(LLWApi.LLWCallback callback) {
        final String aliyunDevice = "aliyundevice";
        LLWReflection.invoke(aliyunDevice, "doSafToken", new Class[]{LLWApi.LLWCallback.class}, new Object[]{callback});
    }


    /**
     * Device id comes from one fixed key through the callback; nothing is returned here.
     */
    public void doGetDeviceId(LLWApi.LLWCallback callback) {
        final String trackingIO = "trackingiosdk";
        LLWReflection.invoke(trackingIO, "doGetDeviceId", new Class[]{LLWApi.LLWCallback.class}, new Object[]{callback});
    }

    /**
     * Single fixed-key call with the activity and region.
     */
    public void doSetMwStat(Activity activity, String region) {
        final String mtresumer = "mtresumer";
        LLWReflection.invoke(mtresumer, "doSetMwStat", new Class[]{Activity.class, String.class}, new Object[]{activity, region});
    }

    /**
     * Single fixed-key call that takes only the activity.
     */
    public void ttLogin(Activity activity) {
        final String ttGame = "ttgame";
        LLWReflection.invoke(ttGame, "ttLogin", new Class[]{Activity.class}, new Object[]{activity});
    }

    /**
     * Calls doGetUserSource on the same fixed key as doGetDeviceId, and the result arrives through
     * the callback.
     */
    public void doGetUserSource(LLWApi.LLWCallback callback) {
        final String trackingIO = "trackingiosdk";
        LLWReflection.invoke(trackingIO, "doGetUserSource", new Class[]{LLWApi.LLWCallback.class}, new Object[]{callback});
    }
}
