/*
 * Holds the ad app ID and the unit IDs as static strings that ad loaders read directly, for
 * example GromoreSplash reading SplashID. The lazy singleton exists only to offer setters, and
 * each setter overwrites the shared static field, so a value set through the instance is seen
 * everywhere. Setters must run before a loader reads its ID.
 */
package com.brivonex.gromore;

public class IDDefine {
    //穿山甲配置
    public static String ADAPPID = "YOUR_APP_ID";
    //横幅Banner
    public static String BANNERID = "YOUR_BANNER_ID";
    //全屏
    public static String FullScreenID = "YOUR_FULLSCREEN_ID";
    //插屏Interstitial
    public static String InterID = "YOUR_INTER_ID";
    //自渲染信息流
    public static String NativeID = "YOUR_NATIVE_ID";
    //开屏
    public static String SplashID = "YOUR_SPLASH_ID";
    //激励视频Reward
    public static String VideoIDOther = "YOUR_REWARD_VIDEO_ID";
    /**
     * Empty until setVideoIDRedbag assigns it.
     */
    public static String VideoIDRedbag = "";
    private static IDDefine _instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static IDDefine getInstance() {
        if (_instance == null) {
            _instance = new IDDefine();
        }
        return _instance;
    }

    public void setADAPPID(String ADAPPID) {
        IDDefine.ADAPPID = ADAPPID;
    }

    public void setBANNERID(String BANNERID) {
        IDDefine.BANNERID = BANNERID;
    }

    public void setSplashID(String splashID) {
        SplashID = splashID;
    }

    public void setVideoIDRedbag(String videoIDRedbag) {
        VideoIDRedbag = videoIDRedbag;
    }

    public void setVideoIDOther(String videoIDOther) {
        VideoIDOther = videoIDOther;
    }

    public void setInterID(String interID) {
        InterID = interID;
    }

    public void setFullScreenID(String fullScreenID) {
        FullScreenID = fullScreenID;
    }

    public void setNativeID(String nativeID) {
        NativeID = nativeID;
    }
}
