/*
 * Loads the llwconfig.json asset and spreads its sections over configuration singletons.
 * getConfigJson parses the text once and hands twelve named sections to setters. The commonlib
 * section fills LLWConfig directly. Every other handled section goes through setValue, which uses
 * reflection to call set<key>(String) on the getInstance() object of
 * com.brivonex.<section>.IDDefine. Sections absent from the JSON are skipped, and an SDK whose
 * class or setter cannot be found is logged and skipped, so the file may hold keys for SDKs that
 * are not bundled.
 */
package com.brivonex.game;

import android.content.Context;

import com.brivonex.config.LLWConfig;
import com.brivonex.utils.AppUtils;
import com.brivonex.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Config {

    /**
     * Created on the first getInstance call by a plain null check with no locking. Because the
     * constructor is public, callers can also make separate instances; these behave the same,
     * since the class keeps no other state.
     */
    private static Config _instance;
    /**
     * Log tag used by invoke when a reflective call fails.
     */
    private static String TAG = "ricardo";

    public static Config getInstance() {
        if (_instance == null) {
            _instance = new Config();
        }
        return _instance;
    }

    public Config() {

    }

    public void getConfigJson(Context context) {
        String json = AppUtils.getInstance().getAssetContent(context, "llwconfig.json");
        try {
            // The only JSONException this try can catch comes from parsing, because each setter
            // below uses opt lookups or catches its own. Text that is not a JSON object therefore
            // leaves every configuration untouched.
            JSONObject jsonObject = new JSONObject(json);
            // optJSONObject yields null for a missing or non-object section, and every setter
            // returns early on null, so one absent section does not stop the others.
            setCommonLibConfig(jsonObject.optJSONObject("commonlib"));
            setUmengConfig(jsonObject.optJSONObject("umeng"));
            setOppoApi(jsonObject.optJSONObject("oppoapi"));
            setWechatConfig(jsonObject.optJSONObject("wechat"));
            setToponConfig(jsonObject.optJSONObject("topon"));
            setOppoConfig(jsonObject.optJSONObject("oppo"));
            setVivoConfig(jsonObject.optJSONObject("vivo"));
            setApiMarketConfig(jsonObject.optJSONObject("apimarket"));
            setTrackingioConfig(jsonObject.optJSONObject("trackingiosdk"));
            setGromore(jsonObject.optJSONObject("gromore"));
            setTobid(jsonObject.optJSONObject("tobid"));
            setRangersapplog(jsonObject.optJSONObject("rangersapplog"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Arrays are stored in order Ads, Analytics, Accounts, Markets, Others. A missing section
     * leaves LLWConfig as it is; if an array is missing, the setters already called stay applied
     * and the later ones are skipped.
     */
    public void setCommonLibConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            JSONArray adsJson = jsonObject.getJSONArray("Ads");
            String[] ads = new String[adsJson.length()];
            for (int i = 0; i < adsJson.length(); ++i) {
                // toString accepts any element type, so the number 5 becomes "5" and a JSON null
                // becomes "null" instead of failing.
                ads[i] = adsJson.get(i).toString();
            }
            LLWConfig.getInstance().setAds(ads);
            JSONArray analyticsJson = jsonObject.getJSONArray("Analytics");
            String[] analytics = new String[analyticsJson.length()];
            for (int i = 0; i < analyticsJson.length(); ++i) {
                analytics[i] = analyticsJson.get(i).toString();
            }
            LLWConfig.getInstance().setAnalytics(analytics);
            JSONArray accountsJson = jsonObject.getJSONArray("Accounts");
            String[] accounts = new String[accountsJson.length()];
            for (int i = 0; i < accountsJson.length(); ++i) {
                accounts[i] = accountsJson.get(i).toString();
            }
            LLWConfig.getInstance().setAccounts(accounts);
            JSONArray marketsJson = jsonObject.getJSONArray("Markets");
            String[] markets = new String[marketsJson.length()];
            for (int i = 0; i < marketsJson.length(); ++i) {
                markets[i] = marketsJson.get(i).toString();
            }
            LLWConfig.getInstance().setMarkets(markets);
            JSONArray othersJson = jsonObject.getJSONArray("Others");
            String[] others = new String[othersJson.length()];
            for (int i = 0; i < othersJson.length(); ++i) {
                others[i] = othersJson.get(i).toString();
            }
            LLWConfig.getInstance().setOthers(others);

            // These scalar reads use opt defaults, so a missing CHANNELID writes "" and a missing
            // GAMEID, VERSION or PLATTYPE writes 0 over whatever LLWConfig held. They are reached
            // only when all five arrays were present.
            String channelId = jsonObject.optString("CHANNELID");
            LLWConfig.getInstance().setCHANNELID(channelId);
            int gameId = jsonObject.optInt("GAMEID");
            LLWConfig.getInstance().setGAMEID(gameId);
            int version = jsonObject.optInt("VERSION");
            LLWConfig.getInstance().setVERSION(version);
            int platType = jsonObject.optInt("PLATTYPE");
            LLWConfig.getInstance().setPLATTYPE(platType);

            // Only true is written. GuestLogin false or absent leaves the current LLWConfig value
            // in place, so this section can turn the flag on but never off.
            boolean guest = jsonObject.optBoolean("GuestLogin");
            if (guest) {
                LLWConfig.getInstance().setGuestLogin(guest);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Calls set<key>(value) on the SDK's IDDefine singleton for every entry.
    private void setValue(JSONObject jsonObject, String sdkName) {
        // Each key is handled on its own, so one missing setter does not stop the rest. The class
        // lookup and getInstance call inside invoke repeat for every key.
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns non-string values into text, so 300 becomes "300" and a nested
            // object becomes its JSON form. This is needed because only a String parameter is
            // looked up.
            String value = jsonObject.optString(key);
            // The key is used exactly as written, so a key "APPID" needs a public setAPPID(String)
            // on the IDDefine class. A case mismatch makes getMethod fail, and the entry is only
            // logged.
            String methodName = "set" + key;
            invoke(sdkName, methodName, new Class<?>[]{String.class}, new Object[]{value});
        }
    }

    public void setRangersapplog(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "rangersapplog");
        }
    }

    public void setUmengConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "umeng");
        }
    }

    public void setXiaomiConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "xiaomi");
        }
    }

    public void setInfoReportConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "infoReport");
        }
    }

    public void setTalkingConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "talking");
        }
    }

    public void setWechatConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "wechat");
        }
    }

    public void setGameThree(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "gamethree");
        }
    }

    public void setToponConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "topon");
        }
    }

    public void setMeizuConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "meizu");
        }
    }

    public void setToutiaoConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "toutiao");
        }
    }

    public void setTtmarketConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "ttmarket");
        }
    }

    public void setGdtConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "gdt");
        }
    }

    public void setBaiduConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "baidu");
        }
    }

    public void setGdtReportConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "gdtreport");
        }
    }

    public void setApiMarketConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "apimarket");
        }
    }

    public void setBuglyConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "bugly");
        }
    }

    public void setKsmarketConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "ksmarket");
        }
    }

    public void setTrackingioConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "trackingiosdk");
        }
    }

    public void setOppoApi(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "oppoapi");
        }
    }

    public void setAd4399(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "ad4399");
        }
    }

    public void setMint(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "mint");
        }
    }

    public void setGromore(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "gromore");
        }
    }

    public void setTobid(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "tobid");
        }
    }

    public void setTtgameConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "ttgame");
        }
    }

    public void setFraudmetrixConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "fraudmetrix");
        }
    }

    public void setOppoConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "oppo");
        }
    }

    public void setVivoConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            setValue(jsonObject, "vivo");
        }
    }

    /**
     * The name is used as a package segment. For example, "umeng" resolves to
     * com.brivonex.umeng.IDDefine. A class that is not on the classpath yields null, so an SDK
     * that is not bundled is skipped silently.
     */
    public Class<?> getSDKClass(String name) {
        String idDefine = String.format("com.brivonex.%s.IDDefine", name);

        Class<?> idDefineClass = null;
        try {
            // Class.forName also runs the class's static initializers the first time it is found.
            idDefineClass = Class.forName(idDefine);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return idDefineClass;
    }

    /**
     * Resolves the SDK's IDDefine class, takes its singleton from a public static no-argument
     * getInstance, then calls the named public method on it and returns the result, which is null
     * for a void method. For a call with parameters both argument arrays must be given; for a
     * no-argument call both must be null. A mix of the two returns null without calling anything.
     * Any reflective failure, including an exception thrown inside the target method, is logged
     * and returned as null.
     */
    public Object invoke(String sdkName, String methodName, Class<?>[] methodArgsClass, Object[] methodArgs) {
        Class<?> idDefineClass = getSDKClass(sdkName);
        if (idDefineClass == null) {
            return null;
        }
        Object result = null;
        try {
            Method method = idDefineClass.getMethod("getInstance");
            // The class passed as the receiver is ignored, as Method.invoke does for a static
            // method.
            Object obj = method.invoke(idDefineClass);
            if (methodArgsClass != null && methodArgs != null) {
                // getMethod matches public methods by exact parameter types, so a String.class
                // signature does not find a setter that takes int or Object.
                Method methodByString = idDefineClass.getMethod(methodName, methodArgsClass);
                result = methodByString.invoke(obj, methodArgs);
            } else if (methodArgsClass == null && methodArgs == null) {
                Method methodByString = idDefineClass.getMethod(methodName);
                result = methodByString.invoke(obj);
            } else {
                return null;
            }
        } catch (Exception e) {
            // getMessage may be null, so the stack trace printed next is the fuller record.
            LogUtil.d(TAG, e.getMessage());
            e.printStackTrace();
            return null;
        }
        return result;
    }
}
