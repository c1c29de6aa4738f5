/*
 * Collects device and network identifiers, converts screen units, reads files from the network,
 * assets and raw resources, and runs the user-agreement consent dialogs, all through one shared
 * instance. The Android ID is cached on its first read. The OAID and public IP arrive later
 * through callbacks, so their getters return null until initOAID or initIp has completed.
 * alertUserAgreement builds the consent dialog and a second text dialog. Its link clicks set
 * isUser and then call userAgreement or userPrivacy, which fill that second dialog through readxy.
 * Accepting stores a flag in preferences and reports 1 to the caller's callback.
 */
package com.brivonex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.brivonex.commonlib.LLWApi;
import com.brivonex.commonlib.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AppUtils {

    public static final int PERMISSIONREQUESTCODE = 100;
    /**
     * Created on the first getInstance call and then shared, so the cached ids and dialog fields
     * below are shared by every caller for the life of the process.
     */
    private  static AppUtils _instance = null;

    /**
     * These views and dialogs are assigned only in alertUserAgreement, so userAgreement,
     * userPrivacy and readxy depend on it having run first.
     */
    View dialogView;
    View dialogApView;
    CheckBox checkBox;
    TextView tv_xy;
    TextView tv_ys;
    Button ok;
    Button cancel;
    Dialog dialog;
    Dialog dialogAp;
    /**
     * Chooses which raw text readxy loads: true gives the service agreement and false gives the
     * privacy terms.
     */
    private boolean isUser = true;

    WebView webContent;
    TextView tv_toast;
    TextView user_title;
    TextView user_intimity;
    ImageView ivClose;

    /**
     * Preferences file and key that keep the generated UUID across launches.
     */
    private String SPNAME = "commonlib";
    private String SPUUID = "uuid";

    /**
     * Selectors for getScreenSize; any other value logs an error and gives 0.
     */
    public static final int WIDTH = 0;
    public static final int HEIGHT = 1;

    /**
     * Filled by getAndroidId, the OAID callback and the IP callback respectively.
     */
    private String mAndroidId;
    private String mOaid;
    private String mIp;

    public static Activity mActivity = null;

    // 单例AppUtils
    public static AppUtils getInstance() {
        if (_instance == null) {
            _instance = new AppUtils();
        }
        return _instance;
    }

    // 获取AndroidId
    public String getAndroidId(Context context) {

        // Only a non-null result stays cached, so a null read is tried again on the next call, and
        // later calls ignore their context.
        if (mAndroidId == null) {
            mAndroidId = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        return mAndroidId;
    }

    // 获取广告商id
    public String getAdId(String oaid, String key, String imei) {
        String id = "";
        // oaid must be JSON object text. Given {"k":"v"} and key "k", the result is "v". A parse
        // failure or a missing key is logged and leaves "". An empty oaid returns imei unchanged.
        if (!oaid.isEmpty()) {
            try {
                JSONObject oaidJSON = new JSONObject(oaid);
                id = oaidJSON.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }  else {
            return imei;
        }

        return id;
    }

    // 通过SharedPreferences去生成uuid
    public String getUUID(Activity activity) {

        // An empty default means no id has been stored yet.
        String uuid = activity.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).getString(SPUUID, "");

        if (uuid.length() > 0) {

        } else {
            // This runs only on first use. commit writes synchronously, so the id is saved before
            // the method returns.
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = activity.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).edit();
            editor.putString(SPUUID, uuid);
            editor.commit();
        }

        // The prefix is added on return and never stored; a stored "ab-12" is returned as
        // "uuidab-12".
        return String.format("uuid%s", uuid);
    }

    // 读取网络文件流，以byte[]返回
    public byte[] getFile(String url) throws IOException {

        // 创建URL对象
        URL mURL = new URL(url);

        // 创建网络连接
        HttpURLConnection mHttpURLConnection = (HttpURLConnection) mURL.openConnection();

        // 设定请求方式为“GET
        mHttpURLConnection.setRequestMethod("GET");

        // 设定超时为4秒
        mHttpURLConnection.setConnectTimeout(4 * 1000);

        // 获取输入流
        InputStream mInputStream = mHttpURLConnection.getInputStream();

        // 缓冲数据
        ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();

        // 缓冲字节数组
        byte[] mByte = new byte[2048];

        // 数据长度
        int len = -1;

        // Chunks of 2048 bytes are copied until read gives -1. The finally block closes the stream
        // and disconnects even when a read throws, and the exception still reaches the caller.
        try {
            while( (len =  mInputStream.read(mByte)) != -1){
                mByteArrayOutputStream.write(mByte, 0, len);
            }
        } finally {
            mInputStream.close();
            mHttpURLConnection.disconnect();
        }

        // The whole body is held in memory.
        return mByteArrayOutputStream.toByteArray();
    }

    // 反射获取属性值
    public Object getFieldValueByName(String fieldName, Object o) {
        try {
            //拼接方法名get
            String getter = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter);
            return method.invoke(o);
        } catch (Exception e) {
            LogUtil.e("ricardo", e.getMessage());
            return null;
        }
    }

    // 获取屏幕高度或宽度
    public int getScreenSize(Activity activity, int widthOrHeightValue) {
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        if (widthOrHeightValue == AppUtils.WIDTH) {
            return width;
        } else if (widthOrHeightValue == AppUtils.HEIGHT) {
            return height;
        } else {
            LogUtil.e("ricardo", "type数值不符合!");
            return 0;
        }
    }

    // dp转px
    public int Dp2Px(int value, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number: 10 dp
        // at density 2.75 is 27.5 + 0.5, giving 28.
        return (int) (value * scale + 0.5f);
    }

    // px转dp
    public int Px2Dp(int value, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100 px at density 3 is 33.33 + 0.5, giving 33.
        return (int) (value / scale + 0.5f);
    }

    // 获取imei码
    public String getImei(Activity context) {
        /**
         * 实际程序中可以考虑做多SIM卡的处理
         */
        String imei = "undefined";

        try {
            TelephonyManager tm = (TelephonyManager)(context.getSystemService(Context.TELEPHONY_SERVICE));
            imei = tm.getDeviceId();
            // A null or empty device id falls back to the Android ID.
            if (TextUtils.isEmpty(imei)) {
                imei = Settings.System.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            LogUtil.d("ricardo", "imei:" + imei);

            // Looked up after the main read, so a device without the slot-indexed method still
            // returns the imei set above.
            Method getImei = tm.getClass().getMethod("getDeviceId", int.class);
            getImei.invoke(tm, 1);
            getImei.invoke(tm, 2);

        } catch (Exception e){
            e.printStackTrace();
        }

        return imei;
    }

    //获取OAID
    public void initOAID(Activity context) {
        try {

            // Returns without waiting. OnSupport runs later, and only it sets mOaid, so getOAID
            // gives null until then. A null supplier leaves mOaid as it was.
            MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    if (idSupplier == null){
                        return;
                    }

                    StringBuilder idBuilder = new StringBuilder();
                    String oaid = idSupplier.getOAID();
                    String vaid = idSupplier.getVAID();
                    String aaid = idSupplier.getAAID();

                    // Stored whatever the support flag b says.
                    mOaid = oaid;

                    idBuilder.append("apputils adidsupport ").append("support: ").append(b ? "true" : "false").append("\n");
                    idBuilder.append("OAID: ").append(oaid).append("\n");
                    idBuilder.append("VAID: ").append(vaid).append("\n");
                    idBuilder.append("AAID: ").append(aaid).append("\n");
                    LogUtil.d("ricardo", idBuilder.toString());

                    LogUtil.d("ricardo", "OnSupport: "+ oaid + idSupplier);
                }
            });
        } catch (Exception e){
            LogUtil.d("ricardo", String.format("oaid error: %s", e.getMessage()));
        }
    }

    //获取oaid
    public String getOAID() {
        return mOaid;
    }

    // 读取assert文件内容
    public String getAssetContent(Context context, String jsonName) {
        try {
            // Gives null when the asset cannot be opened, and also when it is empty, because
            // convertStreamToString returns null when there is no token.
            InputStream originalStream = context.getAssets().open(jsonName);
            return convertStreamToString(originalStream);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private String convertStreamToString(InputStream is) {

        String returnVal = null;

        try {
            // The \A delimiter matches only the start of input, so next() returns the whole stream
            // as a single token.
            Scanner mScanner = new Scanner(is, "UTF-8").useDelimiter("\\A");

            if (mScanner.hasNext()) {
                returnVal = mScanner.next();
            }

            // Scanner keeps its own read errors, so the IOException caught here can only come from
            // close.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return returnVal;
    }

    public void initIp() {

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url("http://pv.sohu.com/cityjson?ie=utf-8").get().build();

        Call call = okHttpClient.newCall(request);
        // Returns without waiting. mIp is set later on OkHttp's callback thread, so getIp gives
        // null until then, and a failure leaves it unchanged.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String result = response.body().string();
                try {
                    if (result.contains("var returnCitySN =")) {
                        // Index 19 skips the 18-character marker plus the space after it, which
                        // assumes the marker starts the body, leaving the JSON object text.
                        String sourceIP = result.substring(19, result.length());
                        JSONObject jsonObject = new JSONObject(sourceIP);
                        // optString yields "" when cip is absent, so mIp can become empty rather
                        // than null.
                        String ip = jsonObject.optString("cip");
                        LogUtil.d("ricardo", "cip: " + ip);
                        mIp = ip;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });

    }

    public String getIp() {

        return mIp;
    }

    public String getSystemVersion() {

        return android.os.Build.VERSION.RELEASE;
    }

    public String getSystemModel() {

        return android.os.Build.MODEL;
    }

    public String getDeviceBrand() {

        return android.os.Build.BRAND;
    }

    public void alertUserAgreement(Activity activity, LLWApi.LLWCallback callback) {

        // Both dialogs and every view field are rebuilt on each call, replacing those from any
        // earlier call.
        dialog = new Dialog(activity, R.style.native_insert_dialog);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_agreement, null);

        dialogAp = new Dialog(activity, R.style.native_insert_dialog);
        dialogApView = LayoutInflater.from(activity).inflate(R.layout.dialog_user_intimity, null);
        user_title = dialogApView.findViewById(R.id.user_intimity_title);
        user_intimity = dialogApView.findViewById(R.id.user_intimity_content);
        ivClose = dialogApView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAp.dismiss();
            }
        });

        checkBox = dialogView.findViewById(R.id.cb_check);
        tv_xy = dialogView.findViewById(R.id.tv_xy);
        tv_ys = dialogView.findViewById(R.id.tv_ys);
        ok = dialogView.findViewById(R.id.ok_btn);
        tv_toast = dialogView.findViewById(R.id.tv_toast);
        cancel = dialogView.findViewById(R.id.cancel_btn);

        tv_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUser = true;
                userAgreement(activity);
            }
        });

        tv_ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUser = false;
                userPrivacy(activity);
            }
        });

        // Checking the box also opens the privacy terms; unchecking does nothing.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    userPrivacy(activity);
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance needs the box checked. The callback then gets 1 and null, and true is
                // saved under a key and file both named userAgreementResult. apply writes it in
                // the background.
                if (checkBox.isChecked()) {
                    callback.onFinished(1, null);

                    SharedPreferences.Editor editor=activity.getSharedPreferences("userAgreementResult",Context.MODE_PRIVATE).edit();
                    editor.putBoolean("userAgreementResult", true);
                    editor.apply();
                    dialog.dismiss();
                } else {
                    ToastUtils.getInstance(activity).showShortToast("请先同意用户协议和隐私条款");
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This ends the whole process. Together with setCancelable(false) below, it leaves
                // the user only two ways out: accept or exit.
                System.exit(0);
            }
        });

        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    private void userAgreement(Activity activity) {
        // isUser is set before readxy because readxy picks the raw resource from it.
        isUser = true;
        user_title.setText("用户服务协议");
        user_intimity.setText(readxy(activity));
        dialogAp.setContentView(dialogApView);
        dialogAp.setCancelable(false);
        dialogAp.show();
    }

    private void userPrivacy(Activity activity) {
        isUser = false;
        user_title.setText("用户隐私条款");
        user_intimity.setText(readxy(activity));
        dialogAp.setCancelable(false);
        dialogAp.setContentView(dialogApView);
        dialogAp.show();
    }

    // 协议文本放在raw资源中逐行读取，保留原有排版
    private String readxy(Activity activity) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each line is re-joined with \r\n, so the returned text ends with one trailing line break
        // whatever the source used.
        if (isUser) {
            InputStream in_s = null;
            try {
                in_s = activity.getResources().openRawResource(R.raw.useragreement);
                BufferedReader bufReader = new BufferedReader(new InputStreamReader(in_s, "UTF-8"));
                String line = "";
                while ((line = bufReader.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append("\r\n");
                }
                bufReader.close();
                String str = stringBuilder.toString();
                LogUtil.i("str", str);
                return str;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            InputStream in_s = null;
            try {
                in_s = activity.getResources().openRawResource(R.raw.privacy);
                BufferedReader bufReader = new BufferedReader(new InputStreamReader(in_s, "UTF-8"));
                String line = "";
                while ((line = bufReader.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append("\r\n");
                }
                bufReader.close();
                String str = stringBuilder.toString();
                LogUtil.i("str", str);
                return str;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returned when the resource cannot be read.
        return "";
    }
}
