/*
 * Implements the ad, analytics and base SDK interfaces with one shared instance whose only working
 * path is a login request. init keeps the context as an Activity and calls loginWeb. loginWeb
 * reads or creates a device identifier in shared preferences, builds a GET query from the static
 * config values and sends it asynchronously with OkHttp. The response callback writes the body
 * into a volatile field that getUserInfo reads, so callers see an empty string until a successful
 * answer arrives. The lifecycle, ad and report methods do nothing.
 */
package com.brivonex.commonlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.brivonex.base.AdSDK;
import com.brivonex.base.AnalyticSDK;
import com.brivonex.base.BaseSDK;
import com.brivonex.config.LLWConfig;
import com.brivonex.utils.AppUtils;
import com.brivonex.utils.LogUtil;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSDK implements AdSDK, AnalyticSDK, BaseSDK {

    private String TAG = "ricardo";

    private static ThirdSDK _instance;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ThirdSDK getInstance() {
        if (_instance == null) {
            _instance = new ThirdSDK();
        }

        return _instance;
    }

    private Activity mActivity;
    private String SPNAME = "commonlib";
    private String SPUUID = "uuid";

    /**
     * Volatile because the OkHttp callback thread writes it while other threads read it through
     * getUserInfo.
     */
    private volatile String userInfo = "";

    @Override
    public void init(Context context) {
        // The cast requires init to receive an Activity; any other Context throws
        // ClassCastException. getUUID and loginWeb both use mActivity, so init must run first.
        mActivity = (Activity) context;

        loginWeb();
    }

    // 读取本地保存的设备标识,没有则生成并保存
    private String getUUID() {
        String uuid = mActivity.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).getString(SPUUID, "");
        // A missing key yields the empty default, so length zero triggers a random UUID. commit
        // writes synchronously, so later launches reuse the same id.
        if (uuid.length() <= 0) {
            uuid = UUID.randomUUID().toString();

            SharedPreferences sp = mActivity.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(SPUUID, uuid);
            editor.commit();
        }

        LogUtil.d(TAG,"uuid: " + uuid);
        return uuid;
    }

    private void loginWeb () {
        // The query carries the config's game, channel and version values, a fixed platType of 4,
        // the stored device id as platId and the IMEI, with nickName and avator left empty.
        StringBuffer sb = new StringBuffer();
        sb.append("https://www.login-host.example/game/login");
        sb.append("?gameId=");
        sb.append(LLWConfig.GAMEID);
        sb.append("&channelId=");
        sb.append(LLWConfig.CHANNELID);
        sb.append("&version=");
        sb.append(LLWConfig.VERSION);
        sb.append("&platType=");
        sb.append("4");
        sb.append("&platId=");
        sb.append(getUUID());
        sb.append("&nickName=");
        sb.append("");
        sb.append("&avator=");
        sb.append("");
        sb.append("&imei=");
        sb.append(AppUtils.getInstance().getImei(mActivity));

        LogUtil.d(TAG, sb.toString());

        // 创建一个OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        // 创建request
        Request request = new Request.Builder()
                .url(sb.toString())
                .get()
                .build();
        // enqueue returns at once and the result arrives on an OkHttp worker thread, so init never
        // blocks on the network.
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure userInfo keeps its previous value and no retry is made.
                LogUtil.d(TAG, "onFailure: " );
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 可以通过response拿到状态码,格式等内容
                String str = response.body().string();
                LogUtil.d(TAG, "app login onResponse: " + str);

                // A successful answer's raw body is stored before parsing, so getUserInfo returns
                // it even when the body is not valid JSON. An error answer keeps the old value.
                if (response.isSuccessful()) {
                    ThirdSDK.this.userInfo = str;
                }

                // A body that fails to parse only prints a stack trace and does not undo the
                // userInfo assignment above.
                try{
                    // 创建JSONObject对象
                    JSONObject jsonObject = new JSONObject(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the last successful login body, or an empty string before one arrives; it does not
     * start a request.
     */
    public String getUserInfo () {
        return this.userInfo;
    }

    @Override
    public void appOnCreate(Application application) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // False reports the key as not handled, leaving it to the caller.
        return false;
    }

    @Override
    public void showBanner(LLWApi.LLWCallback callback, ViewGroup container, String adPos) {

    }

    @Override
    public void hideBanner() {

    }

    @Override
    public void showNative(LLWApi.LLWCallback callback, ViewGroup container, String adPos) {

    }

    @Override
    public void hideNative() {

    }

    @Override
    public void showVideo(LLWApi.LLWCallback callback, String adPos) {

    }

    @Override
    public void showInter(String adPos) {

    }

    @Override
    public void showFullScreen(LLWApi.LLWCallback callback, String adPos) {

    }

    @Override
    public void showSplash() {

    }

    @Override
    public void responseNative(String data) {

    }

    @Override
    public void doReport(String data) {

    }

    @Override
    public void doReportWithKey(String data) {

    }
}
