/*
 * Acts as the launch screen. On creation it decides whether the user must first accept the
 * agreement, then whether runtime permissions must be requested, and finally runs loadAd, which
 * starts the app's SDK helpers and fires the main intent. When the commonlib isChannel flag is
 * set, an acceptance stored under the userAgreementResult preference gates everything; otherwise
 * only the API-level check applies. The agreement dialog, the text dialog and the shared isUser
 * flag work together so readxy knows which raw text to load. Permission results come back through
 * onRequestPermissionsResult and onActivityResult into checkAndRequestPermissions, while a
 * separate listener pair and loader request a splash ad and switch to the main screen on failure,
 * click or close.
 */
package com.brivonex.gromore;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.brivonex.base.SDKMgr;
import com.brivonex.config.LLWConfig;
import com.brivonex.gromore.util.UIUtils;
import com.brivonex.toutiao.R;
import com.brivonex.utils.AppUtils;
import com.brivonex.utils.LogUtil;
import com.brivonex.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告Activity
 */
public class GromoreSplash extends Activity {
    /**
     * Request code shared by the permission request and the settings-screen launch, so
     * onRequestPermissionsResult and onActivityResult each recognise their own results.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Filled from IDDefine.SplashID in onCreate; initAdLoader reads IDDefine.SplashID directly
     * rather than this field.
     */
    private String mAdUnitId = "";
    /**
     * Intent extra key read into mForceLoadBottom; an absent extra gives false.
     */
    public static final String EXTRA_FORCE_LOAD_BOTTOM = "extra_force_load_bottom";

    /**
     * Built in initListener and handed to loadSplashAd, so initListener must run before
     * initAdLoader.
     */
    private TTAdNative.CSJSplashAdListener mSplashAdListener;
    /**
     * Attached to each rendered ad in onSplashRenderSuccess, so it must already exist when
     * rendering finishes.
     */
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    private boolean mForceLoadBottom;
    private FrameLayout mSplashContainer;
    private static String TAG = "ricardo";
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy so a destroyed
     * activity is not kept reachable.
     */
    public static Activity mActivity = null;
    WebView webContent;
    CheckBox checkBox;
    /**
     * Selects the raw text readxy loads: true for the user agreement, false for the privacy terms.
     */
    private boolean isUser = true;
    TextView tv_xy, tv_ys, user_intimity, user_title, tv_toast;
    Button ok, cancel;
    Dialog dialog, dialogAp;
    /**
     * Counts presses of the cancel button: 0 shows the warning, 1 shows a toast, 2 ends the
     * process on the next press.
     */
    int flag = 0;
    View dialogView, dialogApView;
    ImageView ivClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);
        // Set before any branch so code reading mActivity sees this screen while the dialog or
        // permission flow is still running.
        mActivity = this;
        //初始化控件及控件设置
        mSplashContainer = findViewById(R.id.splash_ad_container);
        mAdUnitId = IDDefine.SplashID;

        mForceLoadBottom = getIntent().getBooleanExtra(EXTRA_FORCE_LOAD_BOTTOM, false);
        // This flag comes from the commonlib IDDefine, not this package's IDDefine; when true, the
        // flow is gated on a stored acceptance.
        if (com.brivonex.commonlib.IDDefine.isChannel)
        {
            SharedPreferences sharedPreferences = getSharedPreferences
                    ("userAgreementResult", Context.MODE_PRIVATE);
            //使用getBoolean()方法获取值
            boolean result = sharedPreferences.getBoolean("userAgreementResult", false);
            if (result)
            {
                // Above API 22 permissions are granted at run time and must be requested; on 22
                // and below they are granted at install, so the load starts directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                {
                    checkAndRequestPermissions();
                } else
                {
                    loadAd();
                }
            } else
            {
                alertUserAgreement();
            }
        } else
        {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
            {
                checkAndRequestPermissions();
            } else
            {
                loadAd();
            }
        }

    }

    /**
     * Runs the SDK helpers in a fixed order and then leaves for the main screen at once; it does
     * not wait for any splash ad.
     */
    private void loadAd() {
        SDKMgr.getInstance().initMarketSDK(this);
        SDKMgr.getInstance().aliyunInfo(this);
        guestLogin();
        //初始化OAID
        AppUtils.getInstance().initOAID(this);
        AppUtils.getInstance().initIp();

        goToMainActivity();
    }

    /**
     * Must run before initAdLoader, since loadSplashAd takes mSplashAdListener as it is at call
     * time and a null listener would receive no callbacks.
     */
    public void initListener() {
        mSplashAdListener = new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadSuccess() {
                Log.d(TAG, "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError adError) {
                Log.d(TAG, "splash load fail, errCode: " + adError.getCode() + ", errMsg: " + adError.getMsg());
                // A failed load goes straight to the main screen so the user is not left on an
                // empty splash.
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash render success");
                // Attaching the interaction listener here is what makes a later click or close
                // navigate away.
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View view = csjSplashAd.getSplashView();
                //首先清理父布局
                UIUtils.removeFromParent(view);
                // Clears earlier content so only this ad view is shown.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError adError) {
                Log.d(TAG, "splash render fail, errCode: " + adError.getCode() + ", errMsg: " + adError.getMsg());
                goToMainActivity();
            }
        };

        //创建开屏广告交互回调
        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {

            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Log.d(TAG, "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                Log.d(TAG, "splash click");
                // A click also leaves the splash, the same as a close.
                goToMainActivity();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                Log.d(TAG, "splash close");
                goToMainActivity();
            }
        };
    }

    /**
     * Builds a slot sized to the full screen in pixels, with the pangle network details passed to
     * the mediation layer through MediationAdSlot.
     */
    private void initAdLoader() {

        //创建开屏对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        //package of placement
        MediationSplashRequestInfo info = new MediationSplashRequestInfo("pangle", "代码位Id", IDDefine.ADAPPID, "") {};
        AdSlot mTTAdSlot = new AdSlot.Builder()
                .setCodeId(IDDefine.SplashID)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                //兼容adn的配置信息
                .setMediationAdSlot(
                        new MediationAdSlot.Builder().setMediationSplashRequestInfo(info).build()
                )
                .build();


        // The third argument is the load timeout in milliseconds, here 3.5 seconds.
        mTTAdNative.loadSplashAd(mTTAdSlot, mSplashAdListener, 3500);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    private void goToMainActivity() {
        // Implicit intent whose action equals the package name; the target activity must declare
        // that action in an intent filter, or startActivity throws ActivityNotFoundException. This
        // activity is not finished here.
        startActivity(new Intent().setAction(getPackageName()));

    }

    /**
     * 游客登陆并保存信息
     */
    private void guestLogin() {
        // Guest login runs only when LLWConfig.GuestLogin is set, and calls the commonlib
        // ThirdSDK, not this package's.
        if (LLWConfig.GuestLogin) {
            com.brivonex.commonlib.ThirdSDK.getInstance().init(this);
        }
    }

    /**
     * Builds two dialogs: dialog holds the checkbox, links and buttons, while dialogAp is reused
     * to show either the agreement or the privacy text.
     */
    private void alertUserAgreement() {
        dialog = new Dialog(this, R.style.native_insert_dialog);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        dialogAp = new Dialog(this, R.style.native_insert_dialog);
        dialogApView = LayoutInflater.from(this).inflate(R.layout.dialog_user_intimity, null);
        user_title = dialogApView.findViewById(R.id.user_intimity_title);
        user_intimity = dialogApView.findViewById(R.id.user_intimity_content);
        ivClose = dialogApView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only the text dialog, leaving the agreement dialog beneath it open.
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
            public void onClick(View view) {
                isUser = true;
                userAgreement();
            }
        });
        tv_ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isUser = false;
                userPrivacy();
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking the box opens the privacy text, so the terms are shown at the moment of
                // consent; unticking does nothing.
                if (checkBox.isChecked()) {
                    userPrivacy();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent needs the box ticked; otherwise only a toast is shown and the dialog
                // stays up.
                if (checkBox.isChecked()) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        checkAndRequestPermissions();
                    } else {
                        loadAd();
                    }
                    //记录用户同意状态值
                    SharedPreferences sharedPreferences = getSharedPreferences
                            ("userAgreementResult", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("userAgreementResult", true);
                    editor.apply(); //提交数据保存
                    dialog.dismiss();
                    // Initialises the ad manager with the application context once consent is
                    // given.
                    GMAdManagerHolder.init(getApplicationContext());
                } else {
                    ToastUtils.getInstance(GromoreSplash.this).showShortToast("请先同意用户协议和隐私条款");
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (flag) {
                    case 0:
                        flag = 1;
                        tv_toast.setVisibility(View.VISIBLE);
                        cancel.setText("再想想");
                        break;
                    case 1:
                        flag = 2;
                        tv_toast.setVisibility(View.GONE);
                        cancel.setText("不同意");
                        ToastUtils.getInstance(GromoreSplash.this).showShortToast("多次点击不同意将会退出游戏!");
                        break;
                    case 2:
                        // Third press ends the whole process, not just this activity.
                        System.exit(0);
                        break;
                }
            }
        });
        // Not cancelable, so back or an outside touch cannot dismiss it; only ok or cancel can
        // move on.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.show();

    }
    private void userAgreement() {
        // isUser must be set before readxy runs, because readxy picks its file from it.
        isUser = true;
        user_title.setText("用户服务协议");
        user_intimity.setText(readxy());
        dialogAp.setContentView(dialogApView);
        dialogAp.setCancelable(false);
        dialogAp.show();
    }

    private void userPrivacy() {
        // Setting isUser to false makes readxy load the privacy file.
        isUser = false;
        user_title.setText("用户隐私条款");
        user_intimity.setText(readxy());
        dialogAp.setCancelable(false);
        dialogAp.setContentView(dialogApView);
        dialogAp.show();
    }

    /**
     * Reads the chosen raw resource line by line as UTF-8 and rejoins the lines with CRLF; for
     * example, lines "A" and "B" give "A\r\nB\r\n". A read error returns an empty string.
     */
    private String readxy() {
        String str = null;
        StringBuilder builder = new StringBuilder();
        if (isUser) {
            try {
                InputStream inputStream = getResources().openRawResource(R.raw.useragreement);
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(inputStream, "UTF-8"));
                while ((str = bufferedReader.readLine()) != null) {
                    builder.append(str);
                    builder.append("\r\n");
                }
                bufferedReader.close();
                String s = builder.toString();
                LogUtil.i("str", s);
                return s;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                InputStream inputStream = getResources().openRawResource(R.raw.privacy);
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(inputStream, "UTF-8"));
                while ((str = bufferedReader.readLine()) != null) {
                    builder.append(str);
                    builder.append("\r\n");
                }
                bufferedReader.close();
                String s = builder.toString();
                LogUtil.i("str", s);
                return s;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when an exception was caught in either branch.
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks BACK, and HOME when it is delivered, as handled, so the back key
        // cannot leave the splash.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 需要请求的权限列表
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    /**
     * The list is cleared first, so each re-check asks only for what is still missing.
     */
    private void checkAndRequestPermissions() {
        mNeedRequestPMSList.clear();
        //READ_PHONE_STATE：用于获取手机信息，用来提供识别码；    WRITE_EXTERNAL_STORAGE：用于在外部存储中存储、读取广告；     WRITE_CALENDAR：日历
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // An empty list means all four permissions are held, so loading starts at once; otherwise
        // the system dialog's answer arrives in onRequestPermissionsResult.
        if (mNeedRequestPMSList.size() == 0) {
            loadAd();
        } else {
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE count as necessary; calendar and
        // location denials do not block loading.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            if (hasNecessaryPMSGranted()) {
                loadAd();
            } else {
                SharedPreferences sharedPreferences = getSharedPreferences
                        ("userAgreementResult", Context.MODE_PRIVATE);
                //使用getBoolean()方法获取值
                boolean result = sharedPreferences.getBoolean("num", false);
                // On the first denial the app opens its settings page and sets num; on a later
                // denial it proceeds without the permissions.
                if (!result) {
                    Toast.makeText(this, "应用缺少SDK运行必须的获取手机信息、读写手机内存两个权限！请点击\"权限管理\"，打开所需要的权限。",
                            Toast.LENGTH_LONG).show();
                    Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent1.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent1);
                    // Launching with this request code routes the return from settings to
                    // onActivityResult.
                    startActivityForResult(intent1, REQUEST_PERMISSIONS_CODE);
                    //记录用户拒绝状态值
                    sharedPreferences = getSharedPreferences
                            ("userAgreementResult", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("num", true);
                    editor.apply(); //提交数据保存
                } else {
                    //已提示过一次，必要权限仍被拒绝时直接继续
                    loadAd();
                }

            }
        }
    }

    /**
     * 判断是否已申请必要的权限
     */
    private boolean hasNecessaryPMSGranted() {
        // Checks just the two necessary permissions; the other two requested ones are ignored.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // After returning from settings, checks again. For example: first denial opens
            // settings and sets num; if the user comes back without granting and denies again,
            // onRequestPermissionsResult sees num as true and calls loadAd.
            checkAndRequestPermissions();
        }

    }



    @Override
    public Resources getResources()//还原字体大小
    {
        // setToDefaults resets every configuration field, so fontScale becomes 1.0 and text
        // ignores the system font-size setting; this runs on each getResources call.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();//设置默认
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
