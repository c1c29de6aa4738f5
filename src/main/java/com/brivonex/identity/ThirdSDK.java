/*
 * Runs a real-name check and a daily play-time limit for the hosting game through one shared
 * instance. showDialog shows a form, and its name and ID number go by an HTTP GET to the game
 * service. A reply with errcode 0 stores check=success and a computed age in the checkInfo
 * preferences. Until that check is stored, handlerD ticks duration and forces the form back once
 * it reaches times. After a check giving an age under 18, handlerF ticks fallTime and ends the app
 * at times. onPause stops the handlers and saves the counter with a timestamp in onlineinfo, which
 * onResume reloads, so the host must call both from its activity lifecycle.
 */
package com.brivonex.identity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.brivonex.commonlib.IDDefine;
import com.brivonex.commonlib.LLWApi;
import com.brivonex.config.LLWConfig;
import com.brivonex.utils.LogUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all counters, handlers and views as instance fields, so callers must share the instance
 * from getInstance for the counts to stay consistent.
 */
public class ThirdSDK {

    private String TAG = "ricardo";
    private Context mContext;
    /**
     * Set when the user closes the form without verifying; only then do the unverified ticks bring
     * the form back and onPause save duration.
     */
    public boolean isStart = false;
    AlertDialog dialog;
    EditText etName, etId;
    ImageView ivClose;

    /**
     * Limit in seconds for both counters: from the "time" key of showDialog's JSON, 180 when that
     * string is empty, and reread by onResume from checkInfo with 3600 as fallback.
     */
    private int times;
    /**
     * Seconds played today while unverified.
     */
    private int duration = 0;
    SharedPreferences sharedCheckInfo, sharedOnLineInfo;
    /**
     * True only after verification, or a stored age, shows an age under 18; it gates the fallTime
     * limit and its saving in onPause.
     */
    boolean isCountdown = false;
    /**
     * Seconds played today by a verified minor.
     */
    private int fallTime = 0;
    LLWApi.LLWCallback mCallback;
    private Activity mActivity;
    String age;
    /**
     * handlerD runs the duration loop and handlerF the fallTime loop; a non-null handler marks its
     * loop as running, which startCountdown uses to avoid starting a second one.
     */
    Handler handlerD, handlerF;
    /**
     * Raw settings string from the last showDialog call, kept so the duration tick can call
     * showDialog again with the same settings.
     */
    String clock;
    /**
     * Timeout dialog; it is never set back to null, so it is built and shown at most once per
     * instance.
     */
    Dialog showDialog;

    boolean log = false;

    private static ThirdSDK _instance;

    public static ThirdSDK getInstance() {
        if (_instance == null) {
            _instance = new ThirdSDK();
        }
        return _instance;
    }

    /**
     * Stores the caller and settings, then shows the form only when none is open and checkInfo has
     * no "check" value; when already verified it stops the handlerD loop instead. obj must not be
     * null, since isEmpty is called on it.
     */
    public void showDialog(LLWApi.LLWCallback callback, Activity activity, String obj) {
        setContext(activity);
        clock = obj;
        mCallback = callback;
        mActivity = activity;
        // Returning here keeps the open form but still updates the callback, activity and clock
        // stored above.
        if (null != dialog) {
            return;
        }

        // A JSON object such as {"time":60} sets the limit to 60 seconds and stores it; malformed
        // JSON or a missing key is only printed, leaving times and the stored value unchanged.
        if (!obj.isEmpty()) {
            try {
                JSONObject object = new JSONObject(obj);
                times = object.getInt("time");
                sharedCheckInfo = mActivity.getSharedPreferences("checkInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedCheckInfo.edit();
                editor.putInt("times", times);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            times = 180;
            sharedCheckInfo = mActivity.getSharedPreferences("checkInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedCheckInfo.edit();
            editor.putInt("times", times);
            editor.commit();
        }

        if (null != mActivity) {
            sharedCheckInfo = activity.getSharedPreferences("checkInfo", Context.MODE_PRIVATE);
            // An empty or absent "check" value means the user has not passed verification.
            if (sharedCheckInfo.getString("check", "").equals("")) {
                LayoutInflater factory = LayoutInflater.from(activity);
                final View v = factory.inflate(R.layout.dialog_identity, null, false);
                dialog = new AlertDialog.Builder(activity, R.style.Translucent_NoTitle).setView(v).create();
                // Disabling back-press and outside-touch dismissal leaves the form's own buttons
                // as the only way out.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                TextView tv = v.findViewById(R.id.agreetips);

                // Makes links inside the agreement text respond to taps.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                etName = v.findViewById(R.id.etname);
                etId = v.findViewById(R.id.etid);
                Button sure = v.findViewById(R.id.sure);
                CheckBox cb = v.findViewById(R.id.cbagree);
                ivClose = v.findViewById(R.id.close);
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Submission needs the agreement box ticked and both fields non-empty;
                        // otherwise a toast is shown and nothing is sent.
                        if (!cb.isChecked()) {
                            Toast.makeText(activity, "请先同意认证服务协议", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String name = etName.getText().toString();
                        String id = etId.getText().toString();
                        if (null == name || name.length() <= 0 || null == id || id.length() <= 0) {
                            Toast.makeText(activity, "请填写有效的身份信息", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The ID number is passed both as the ID and as the platform ID value.
                        sendOkGet(activity, name, id, id);
                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button is hidden before either branch, so on the IDDefine.isMI path
                        // the form stays open with no close button and can only be left by
                        // verifying or quitting.
                        ivClose.setVisibility(View.GONE);
                        if (IDDefine.isMI) {
                            closeDialog(activity);
                        } else {
                            // Here the user may skip: isStart turns on the unverified limit, the
                            // form is cleared so showDialog can rebuild it, and when no play time
                            // is saved yet onResume starts the duration countdown at once.
                            isStart = true;
                            dialog.dismiss();
                            dialog = null;
                            sharedOnLineInfo = activity.getSharedPreferences("onlineinfo", Context.MODE_PRIVATE);
                            String time = sharedOnLineInfo.getString("onlinetime", null);
                            if (null == time) {
                                onResume(activity);
                            }
                        }
                    }
                });
                // When the unverified time is used up, the form is built without a close button.
                if (duration >= times) {
                    ivClose.setVisibility(View.GONE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }
                dialog.show();
            } else if (handlerD != null) {
                handlerD.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Warning shown in place of skipping: one button closes the warning and returns to the form,
     * the other kills the app's process.
     */
    private void closeDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // 设置Title的内容
        builder.setTitle("警告");
        // 设置Content来显示一个信息
        builder.setMessage("请先完成实名认证!");
        // 设置一个PositiveButton
        builder.setPositiveButton("再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 设置一个NegativeButton
        builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        // 显示出该对话框
        builder.show();
    }

    /**
     * Sends the name and ID as query parameters of a GET, run by OkHttp on a background thread. A
     * success reply has a data.body string holding further JSON whose errcode is 0; any other
     * errcode clears both fields, a network failure only shows a toast, and JSON errors are only
     * printed.
     */
    private void sendOkGet(Activity activity, String name, String id, String mId) {
        String url = String.format("https://www.game-service.example/game/idcard?gameId=%s&channelId=%s&version=%s&platType=1&platId=%s&name=%s&idNum=%s&ai=%s",
                LLWConfig.GAMEID, LLWConfig.CHANNELID, LLWConfig.VERSION, mId, name, id, mId);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "onFailure: ");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "认证失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole response body and may be called only once.
                String result = response.body().string();
                LogUtil.d(TAG, "onResponse: " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.getJSONObject("data");
                    String body = data.optString("body");
                    // The body field is itself JSON text, so it is parsed a second time.
                    object = new JSONObject(body);
                    int errcode = object.optInt("errcode");
                    if (errcode == 0) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Preference writes, toasts and the age check run on the UI thread because
                        // OkHttp delivers this callback on a worker thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sharedCheckInfo = mActivity.getSharedPreferences("checkInfo", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedCheckInfo.edit();
                                editor.putString("check", "success");
                                editor.commit();
                                Calendar now = Calendar.getInstance();
                                int year = now.get(Calendar.YEAR);
                                int month = now.get(Calendar.MONTH) + 1;
                                int day = now.get(Calendar.DATE);

                                // The birth date comes from fixed positions in the ID number:
                                // characters 6 to 9 give the year, 10 to 11 the month and 12 to 13
                                // the day; an ID shorter than 14 characters or with non-digits
                                // there throws.
                                int years = Integer.valueOf(id.substring(6, 10));
                                int months = Integer.valueOf(id.substring(10, 12));
                                int days = Integer.valueOf(id.substring(12, 14));

                                // A birthday on the current day counts as reached: with birth
                                // month 5 and day 20, a check on month 5 day 19 gives the year
                                // difference minus 1, and on day 20 the full difference.
                                if ((months < month) || (months == month && days <= day)) {
                                    age = String.valueOf(year - years);
                                } else {
                                    age = String.valueOf(year - years - 1);
                                }
                                editor = sharedCheckInfo.edit();
                                editor.putString("age", age);
                                editor.commit();

                                // An age under 18 sets isCountdown and calls onResume, which now
                                // takes the verified branch and starts the fallTime loop.
                                if (Integer.parseInt(age) < 18) {
                                    Toast.makeText(activity, "认证成功,您未成年，防沉迷开启", Toast.LENGTH_SHORT).show();
                                    isCountdown = true;
                                    onResume(activity);
                                } else {
                                    Toast.makeText(activity, "认证成功,您已成年，请适度游戏", Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "认证失败", Toast.LENGTH_SHORT).show();
                                etName.setText("");
                                etId.setText("");
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Restores today's counter from onlineinfo and restarts the matching loop. Unverified users
     * resume a saved duration only if it was saved today, and with nothing saved the loop starts
     * only once isStart is set. Verified users get isCountdown from the stored age, and adults get
     * no loop.
     */
    public void onResume(Activity activity) {
        sharedCheckInfo = activity.getSharedPreferences("checkInfo", Context.MODE_PRIVATE);
        if (sharedCheckInfo.getString("check", "").equals("")) {
            sharedOnLineInfo = activity.getSharedPreferences("onlineinfo", Context.MODE_PRIVATE);
            String obj = sharedOnLineInfo.getString("onlinetime", null);
            if (null != obj) {
                try {
                    JSONObject object = new JSONObject(obj);
                    duration = object.optInt("duration");

                    // A record saved on an earlier day counts as zero, so the limit resets each
                    // calendar day in the device's time zone.
                    boolean isToday = isToday(object.optLong("time"));
                    if (!isToday) {
                        duration = 0;
                    }

                    if (log) {
                        LogUtil.d(TAG, "onresume duration:" + duration);
                    }

                    startCountdown(activity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                duration = 0;
                if (log) {
                    LogUtil.d(TAG, "onresume duration:" + duration);
                }

                if (isStart) {
                    startCountdown(activity);
                }
            }

        } else {
            // parseInt throws if "check" is set but "age" is missing or empty.
            age = sharedCheckInfo.getString("age", "");
            if (Integer.parseInt(age) < 18) {
                isCountdown = true;
            } else {
                isCountdown = false;
            }
            if (isCountdown) {
                sharedOnLineInfo = activity.getSharedPreferences("onlineinfo", Context.MODE_PRIVATE);
                String obj = sharedOnLineInfo.getString("onlinetime", null);
                if (null != obj) {
                    try {
                        JSONObject object = new JSONObject(obj);
                        fallTime = object.optInt("fallTime");

                        boolean isToday = isToday(object.optLong("time"));
                        if (!isToday) {
                            fallTime = 0;
                        }

                        sharedCheckInfo = activity.getSharedPreferences("checkInfo", Context.MODE_PRIVATE);
                        // Falls back to 3600 seconds when showDialog never stored a limit.
                        times = sharedCheckInfo.getInt("times", 3600);
                        // A minor who has already used today's limit gets the timeout dialog at
                        // once; the loop still starts below.
                        if (fallTime >= times) {
                            showDialog(activity);
                        }

                        if (log) {
                            LogUtil.d(TAG, "onresume fallTime:" + fallTime);
                        }

                        startCountdown(activity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    fallTime = 0;
                    if (log) {
                        LogUtil.d(TAG, "onresume fallTime:" + fallTime);
                    }

                    startCountdown(activity);
                }
            }
        }
    }

    public void setContext(Activity activity) {
        mContext = activity;
    }

    /**
     * Chooses the loop by verification state: handlerD counts duration while unverified, and
     * handlerF counts fallTime once verified. An existing handler makes the call do nothing, so
     * repeated calls never speed up the count. Each runnable reposts itself before its work,
     * ticking about once a second on the looper of the thread that created the Handler.
     */
    public void startCountdown(Context c) {
        sharedCheckInfo = c.getSharedPreferences("checkInfo", Context.MODE_PRIVATE);
        if (sharedCheckInfo.getString("check", "").equals("")) {
            if (null != handlerD) {
                return;
            }

            handlerD = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // 每秒执行一次
                    handlerD.postDelayed(this, 1000);
                    //实现数字递增
                    duration++;

                    // From the limit on, every tick with isStart calls showDialog; once the form
                    // exists that call returns early, and the close button stays hidden.
                    if (duration >= times) {
                        if (isStart) {
                            showDialog(mCallback, (Activity) mContext, clock);
                            ivClose.setVisibility(View.GONE);
                        }
                    }

                    if (log) {
                        LogUtil.d(TAG, "countdown duration:" + duration);
                    }
                }
            };
            handlerD.postDelayed(runnable, 1000);
        } else {
            if (null != handlerF) {
                return;
            }

            handlerF = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // 每秒执行一次
                    handlerF.postDelayed(this, 1000);
                    //实现数字递增
                    fallTime++;
                    // Using equality makes the timeout fire once, on the tick that reaches the
                    // limit; onPause then stops this loop and saves fallTime, and c must be an
                    // Activity for that cast.
                    if (fallTime == times) {
                        if (isCountdown) {
                            onPause((Activity) c);
                            showDialog((Activity) mContext);
                        }
                    }

                    if (log) {
                        LogUtil.d(TAG, "countdown fallTime:" + fallTime);
                    }
                }
            };
            handlerF.postDelayed(runnable, 1000);
        }
    }

    /**
     * Builds the timeout dialog with one button, which finishes the activity and tries to stop the
     * whole package through ActivityManager's forceStopPackage, found by reflection. If that
     * lookup or call throws, the process kills itself instead.
     */
    private void showDialog(Activity activity) {
        if (null != showDialog) {
            return;
        }

        showDialog = new Dialog(activity, R.style.native_insert_dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_timeout, null);
        Button ok = v.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog.dismiss();
                activity.finish();
                ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                try {
                    Class<?> activityManagerClass = Class.forName("android.app.ActivityManager");
                    Method forceStopPackage = activityManagerClass.getMethod("forceStopPackage", String.class);
                    forceStopPackage.invoke(am, activity.getPackageName());
                } catch (Exception e) {
                    LogUtil.d("force",e.getMessage());
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
        showDialog.setCancelable(false);
        showDialog.setContentView(v);
        showDialog.show();
    }

    /**
     * Setting the handlers to null lets startCountdown create new ones later. When isStart and
     * isCountdown are both set, both blocks write "onlinetime", and the second write, holding
     * fallTime, replaces the first.
     */
    public void onPause(Activity activity) {
        // The counting stops in the background; onResume starts it again from the saved values.
        if (null != handlerD) {
            handlerD.removeCallbacksAndMessages(null);
            handlerD = null;
        }
        if (null != handlerF) {
            handlerF.removeCallbacksAndMessages(null);
            handlerF = null;
        }
        if (isStart) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("onlineinfo", Context.MODE_PRIVATE).edit();
            try {
                JSONObject object = new JSONObject();
                object.putOpt("duration", duration);
                // onResume compares this save time with today to decide whether the count carries
                // over.
                object.putOpt("time", System.currentTimeMillis());
                editor.putString("onlinetime", object.toString());
                editor.commit();

                if (log) {
                    LogUtil.d(TAG, "onpause duration:" + duration);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (isCountdown) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("onlineinfo", Context.MODE_PRIVATE).edit();
            try {
                JSONObject object = new JSONObject();
                object.putOpt("fallTime", fallTime);
                object.putOpt("time", System.currentTimeMillis());
                editor.putString("onlinetime", object.toString());
                editor.putInt("times", times);
                editor.commit();

                if (log) {
                    LogUtil.d(TAG, "onpause fallTime:" + fallTime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats the millisecond timestamp to whole seconds and parses it back, giving a Date without
     * milliseconds; on a parse error it returns the current time, which isToday then treats as
     * today.
     */
    private Date stampToDate(long s) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String res;
        Date d = new Date(s);
        res = sdf.format(d);
        try {
            date = sdf.parse(res);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
        return date;
    }

    /**
     * True when the timestamp's local date is today's. A missing "time" key reads as 0 through
     * optLong, which maps to the epoch and so is never today.
     */
    public boolean isToday(long s) {
        Date date = stampToDate(s);
        if (date == null) {
            return false;
        }
        String pattern = "yyyy-MM-dd";

        return isThisTime(date, pattern);
    }

    /**
     * Compares the two dates only through the pattern's text, so with "yyyy-MM-dd" any two times
     * on the same local day match, whatever their hours.
     */
    public boolean isThisTime(Date date, String pattern) {
        if (date == null) {
            return false;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(date);

        Date now = new Date();
        String nowValue = sdf.format(now);

        if (param.equals(nowValue)) {
            return true;
        } else {
            return false;
        }
    }
}
