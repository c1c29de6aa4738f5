/*
 * Hosts a full-screen WebView page and links it to the native SDK layer. onCreate sets up SDKMgr
 * and LLWBridge, asks for account binding when the stored "bind" flag is false, then loads the URL
 * passed in the intent. The page calls native code through the "android" JavaScript object. Each
 * call that touches the view is moved to the UI thread, and results go back by loading a guarded
 * javascript: URL that runs only if the page defines the named function. The "userInfo"
 * preferences are shared state: gameLogin reads "responseInfo" from them and writes "bind".
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivonex.base.SDKMgr;
import com.brivonex.commonlib.LLWApi;
import com.brivonex.define.LLWEventDefine;
import com.brivonex.gamebridge.LLWBridge;
import com.brivonex.identity.ThirdSDK;
import com.brivonex.utils.LogUtil;

import org.cocos2d.demo.R;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends AppCompatActivity {

    /**
     * Set in initInfo and used by every callback that loads a javascript: URL, so those callbacks
     * rely on onCreate having run first.
     */
    WebView webView;
    SharedPreferences sharedCheckInfo,sharedOnLineInfo ;
    String responseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web);

        SDKMgr.getInstance().onCreate(this);
        SDKMgr.getInstance().init(this);
        // LLWBridge is initialized here, before gameEvent is called on it a few lines below.
        LLWBridge.init(this);
        SharedPreferences sharedUserInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        boolean bind = sharedUserInfo.getBoolean("bind", false);
        // A missing key reads as false, so the bind request is sent until gameLogin stores true.
        if(!bind){
            LLWBridge.gameEvent(LLWEventDefine.DOBINDWECHAT, "");
        }

        initInfo();
    }

    private void initInfo() {
        webView = findViewById(R.id.webview);
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
        // Exposes this activity's @JavascriptInterface methods to page script as window.android.
        webView.addJavascriptInterface(this, "android");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 1024*1024*8 = 8,388,608 bytes, an 8 MB limit for the page's application cache, which is
        // kept in the app's cache directory.
        webSettings.setAppCacheMaxSize(1024*1024*8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
    }

    /**
     * Sends {ecpm, orderid, adid} to window.showVideoRet; posted to the UI thread because it is
     * reached from the ad callback and WebView must be used on the UI thread.
     */
    private void callJS(final int ecpm, final String orderid, String adid){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.putOpt("ecpm", ecpm);
                    jsonObject.putOpt("orderid", orderid);
                    jsonObject.putOpt("adid", adid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The JSON text is inserted as an object literal, e.g.
                // window.showVideoRet({"ecpm":12,"orderid":"a1","adid":"x"}).
                String call = String.format("javascript:if(window.showVideoRet) {window.showVideoRet(%s);}", jsonObject.toString());
                LogUtil.d("ricardo", "callback:" + call);
                webView.loadUrl(call);
            }
        });
    }

    /**
     * JavaScript interface methods run off the UI thread, so the work is posted to it. Builds the
     * login payload from the stored "responseInfo" JSON plus the page's loginid and passes it to
     * window.loginRet.
     */
    @JavascriptInterface
    public void gameLogin(final String loginid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                SharedPreferences sharedUserInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                String info = sharedUserInfo.getString("responseInfo", "");
                // With no stored info the page still receives an empty object {} and "bind" is
                // left unchanged.
                if(!info.isEmpty()){
                    try {
                        JSONObject jsonObjectNew = new JSONObject(info);
                        jsonObject.putOpt("imei", jsonObjectNew.optString("imei", ""));
                        jsonObject.putOpt("oaid", jsonObjectNew.optString("oaid", ""));
                        jsonObject.putOpt("idfa", jsonObjectNew.optString("idfa", ""));
                        // getString throws on a missing key, unlike the optString calls above that
                        // default to "". The catch keeps the fields copied so far, the partial
                        // object is still sent, and "bind" is still set to true.
                        jsonObject.putOpt("openid", jsonObjectNew.getString("openid"));
                        jsonObject.putOpt("nickname", jsonObjectNew.getString("nickname"));
                        jsonObject.putOpt("headimgurl", jsonObjectNew.getString("headimgurl"));
                        // gameId and version are read as strings and sent as integers, e.g. "7"
                        // becomes 7.
                        jsonObject.putOpt("gameId", Integer.parseInt(jsonObjectNew.getString("gameId")));
                        jsonObject.putOpt("version", Integer.parseInt(jsonObjectNew.getString("version")));
                        jsonObject.putOpt("channelId", jsonObjectNew.getString("channelId"));
                        jsonObject.putOpt("loginid", loginid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SharedPreferences.Editor editor = getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("bind", true);
                    editor.commit();
                }else{
                    Toast.makeText(WebActivity.this, "请先登录微信", Toast.LENGTH_SHORT).show();
                }

                LogUtil.d("ricardo", "run: "+jsonObject.toString());
                String call = String.format("javascript:if(window.loginRet) {window.loginRet(%s);}", jsonObject);
                webView.loadUrl(call);
            }
        });

    }

    @JavascriptInterface
    public void showVideo(final String orderid) {
        LogUtil.i("ricardo", "showvideo");
        SDKMgr.getInstance().showVideo(new LLWApi.LLWCallback() {
            @Override
            public void onFinished(int code, JSONObject info) {
                // optDouble gives NaN when "ecpm" is absent, and the int cast turns NaN into 0.
                // Present values are truncated, e.g. 12.9 becomes 12. A missing "AdID" gives "".
                double ecpm = info.optDouble("ecpm");
                String adid = info.optString("AdID");
                callJS((int)ecpm,orderid,adid);
            }

            @Override
            public void onError(String err) {

            }
        },"");

    }

    @JavascriptInterface
    public void initGame() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("ricardo", "initGame:"+"javascript:if(window.initGame) {window.initGame();}");
                webView.loadUrl("javascript:if(window.initGame) {window.initGame();}");
            }
        });
    }

    @JavascriptInterface
    public void closeGame() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("ricardo", "closeGame:"+"javascript:if(window.closeGame) {window.closeGame();}");
                webView.loadUrl("javascript:if(window.closeGame) {window.closeGame();}");
            }
        });
    }

    @JavascriptInterface
    public void closeGameCenter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes this screen and then sets the static LLWBridge.updateCoin flag for code
                // outside this activity to read.
                finish();
                LLWBridge.updateCoin = true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this activity to ThirdSDK on every resume, so it gets this activity again after
        // another screen has been in front.
        ThirdSDK.getInstance().setContext(this);
        SDKMgr.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SDKMgr.getInstance().onPause(this);
    }
}
