/*
 * Holds process-wide configuration in static fields: lists of SDK names by category, channel,
 * game, version and platform identifiers, and two boolean flags. The instance setters overwrite
 * those static fields, so a change made through any instance is seen by every reader of LLWConfig.
 * The login query in ThirdSDK reads the values when it builds its URL, so changes must come before
 * init to reach it.
 */
package com.brivonex.config;

public class LLWConfig {

    private static LLWConfig _instance;

    public static LLWConfig getInstance() {
        if (_instance == null) {
            _instance = new LLWConfig();
        }

        return _instance;
    }

    public static String[] Ads = {
        "toutiao",
        "topon",
        "gdtreport",
        "gamethree",
        "oppo",
        "xiaomi",
        "vivo",
        "ttgame",
        "meizu",
        "gromore",
        "ad4399",
        "mint",
        "mtresumer",
        "tobid"
    };

    public static String[] Analytics = {
        "umeng",
        "identity",
        "infoReport"
    };

    public static String[] Accounts = {
        "wechat"
    };

    public static String[] Markets = {
        "trackingiosdk",
        "apimarket",
        "baidu",
        "oppoapi"
    };

    public static String[] Others = {
        "bugly",
        "aliyunsafe",
        "aliyundevice"
    };

    /**
     * Assigns the caller's array itself rather than a copy, so later edits to that array show
     * through Ads; the other list setters behave the same way.
     */
    public void setAds(String[] ads) {
        Ads = ads;
    }

    public void setAnalytics(String[] analytics) {
        Analytics = analytics;
    }

    public void setAccounts(String[] accounts) {
        Accounts = accounts;
    }

    public void setMarkets(String[] markets) {
        Markets = markets;
    }

    public void setOthers(String[] others) {
        Others = others;
    }


    public static String CHANNELID = "android.mycs";

    public static int GAMEID = 33011;
    // 应用版本
    public static int VERSION = 100001;
    // 平台分类
    public static int PLATTYPE = 4;

    /**
     * Although an instance method, it writes the static field, so every instance shares the new
     * channel.
     */
    public void setCHANNELID(String CHANNELID) {
        LLWConfig.CHANNELID = CHANNELID;
    }

    public void setGAMEID(int GAMEID) {
        LLWConfig.GAMEID = GAMEID;
    }

    public void setVERSION(int VERSION) {
        LLWConfig.VERSION = VERSION;
    }

    public void setPLATTYPE(int PLATTYPE) {
        LLWConfig.PLATTYPE = PLATTYPE;
    }

    public static boolean SPLASHSWITCH = false;

    public void setSPLASHSWITCH(boolean SPLASHSWITCH) {
        LLWConfig.SPLASHSWITCH = SPLASHSWITCH;
    }

    public static boolean GuestLogin = false;

    public void setGuestLogin(boolean guestLogin) {
        GuestLogin = guestLogin;
    }
}
