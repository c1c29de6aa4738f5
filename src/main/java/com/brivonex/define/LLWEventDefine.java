/*
 * Assigns integer codes to named events and maps some of them to method-name strings through a
 * SparseArray that the static initializer fills once and getMethodName reads. The codes form two
 * numbering families: DO-prefixed codes, plus a few with no prefix, and ON-prefixed codes, which
 * restart at 1 and so reuse numbers from the first family. No ON code is put into the array under
 * its own name. Because the values are shared, looking one up returns whatever the first family
 * registered at that number; for example, ONVIDEORET (1) yields "onGameReady".
 */
package com.brivonex.define;

import android.util.SparseArray;

public class LLWEventDefine {
    /**
     * Keyed by event code and valued by method name, and assigned only in the static initializer
     * below. The keys are the values the constants held when the class was initialized, so
     * reassigning one of these public constants later does not move its entry.
     */
    public static SparseArray<String> array;
    public static int DOGAMEREADY = 1;
    public static int DOSHOWVIDEO = 2;
    public static int DOSHOWINTER = 3;
    public static int DOSHOWFULLSCREEN = 4;
    public static int DOSHOWBANNER = 5;
    public static int DOHIDEBANNER = 6;
    public static int DOPAY = 7;
    public static int DOLOGIN = 8;
    public static int DOSHOWNATIVE = 15;
    public static int DOSHOWSPLASH = 10;
    public static int DOSHARE = 18;
    public static int DOJUMPLINK = 21;
    public static int DOHIDENATIVE = 16;
    public static int DOREPORT = 23;
    public static int DOREPORTWITHKEY = 24;
    public static int DOBINDWECHAT = 25;
    public static int DOCHANGEGAME = 26;
    public static int DOGETIDFA = 11;
    public static int DOPLAYSOUND = 32;
    public static int DOGETUSERINFO = 29;
    public static int DOINITGAMEINFO = 34;
    public static int DOVIBRATESHORT = 14;
    public static int DOSHOWWEBVIEW = 36;
    public static int DOCLICKURL = 43;
    public static int DOSHOWBANNER2 = 38;
    public static int DOHIDEBANNER2 = 39;
    public static int DOCOPYSTR = 40;
    public static int DOREPORTGAMEENTER = 41;
    public static int DOGDTREPORT = 42;
    public static int DOEXITOPPO = 44;
    public static int DOJUMPLEISURESUBJECT = 45;

    /**
     * DEVICEINFO and JUMPTODOUYIN share 46, so the two codes cannot be told apart. In the array
     * the jumpToDouyin put comes after the deviceInfo put and replaces it, so getMethodName(46)
     * returns "jumpToDouyin".
     */
    public static int DEVICEINFO = 46;
    public static int JUMPTODOUYIN = 46;

    public static int DOREGISTER = 47;
    public static int DOREQUESTPERMISSION = 48;
    public static int DONATIVEJUMP = 49;
    public static int DONATIVEJUMP2 = 53;
    public static int DOSHOWNATIVE2 = 51;
    public static int DOHIDENATIVE2 = 52;
    public static int DOSDKLOGIN = 54;
    public static int SHOWDIALOG = 55;
    public static int REPORTPURCHASE = 56;
    public static int DOSETVIDEOID = 57;
    public static int DOSETEVENT = 58;
    public static int ALIYUNINIT = 59;
    public static int DODOWNLOADAPP = 60;
    public static int DOSAFTOKEN = 62;
    public static int DOSAFINIT = 63;
    public static int DOGETDEVICEID = 64;
    public static int DOSETRISK = 65;
    public static int DOSETMWSTAT = 66;
    public static int DOORIGINADCLICK = 17;
    /**
     * Several DO codes get no put below, including this one, DOSHOWNAVI1, DOHIDENAVI,
     * DOVIBRATELONG and DOCHANGEGAME. For numbers that nothing else registers, such as 12, 13, 26
     * or 27, getMethodName returns null. This value is also shared with ONUPDATENAVI.
     */
    public static int DOSHOWNAVI = 12;
    public static int ONUPDATENAVI = 12;
    public static int DOSHOWNAVI1 = 19;
    public static int ONSOUNDALL = 13;
    public static int DOVIBRATELONG = 27;
    public static int DOHIDENAVI = 13;
    public static int DOHIDENAVI1 = 20;
    public static int ONMUTEALL = 14;
    public static int ONBINDWECHAT = 15;
    public static int ONGETUSERINFO = 16;
    public static int ONGETMISSIONINFO = 17;
    public static int ONINITGAMEINFO = 18;
    public static int ONPAUSE = 19;
    public static int ONRESUME = 20;
    public static int ONHIDEREDBAG = 21;
    public static int ONBANNER2 = 22;
    public static int ONBANNER1 = 23;
    public static int ONAGREE = 26;
    public static int ONNATIVERET2 = 24;
    public static int ONSDKLOGINRET = 25;
    public static int ONSHOWDIALOGRET = 27;
    public static int ONSAFTOKEN = 29;
    public static int ONALIYUNINIT = 28;
    public static int ONDEVICEID = 30;
    public static int ONCLOSEGAMECENTER = 31;

    public static int DOGETMISSIONINFO = 31;

    public static int TTLOGIN = 67;
    public static int DOHIDEORIGIN = 22;
    /**
     * The callback codes restart here at 1, overlapping DOGAMEREADY, DOSHOWVIDEO and the rest, so
     * a bare number does not say which family it belongs to.
     */
    public static int ONVIDEORET = 1;
    public static int ONFULLSCREENRET = 2;
    public static int ONPAYRET = 3;
    public static int ONNETCHANGE = 4;
    public static int ONNATIVERET = 7;
    public static int ONLOGINRET = 6;
    public static int ONDEVICEINFO = 5;
    public static int ONIDFAINFO = 11;
    public static int DOSETUSERID = 28;
    public static int DOSHOWGAMECENTER = 68;
    public static int DOOPTINFO = 72;
    public static int ONOPTINFO = 33;
    public static int DOSETMISSIONINFO = 30;
    public static int JUMPLEISURESUBJECT = 69;
    public static int DOGETUSERSOURCE = 70;
    public static int ONGETUSERSOURCE = 32;
    public static int DOOPPOREMARK = 71;

    static {
        // Static initializers run in textual order, so this block runs after every field
        // initializer above and each put sees the final constant values.
        array = new SparseArray<String>();
        array.put(DOGAMEREADY, "onGameReady");
        array.put(DOSHOWVIDEO, "showVideo");
        array.put(DOSHOWINTER, "showInter");
        array.put(DOSHOWFULLSCREEN, "showFullScreen");
        array.put(DOHIDEBANNER, "hideBanner");
        array.put(DOPAY, "doPay");
        array.put(DOLOGIN, "doLogin");
        array.put(DOSHOWNATIVE, "showNative");
        array.put(DOSHOWSPLASH, "showSplash");
        array.put(DOSHOWBANNER, "showBanner");
        array.put(DOSHARE, "doShare");
        array.put(DOJUMPLINK, "doJumpLink");
        array.put(DOHIDENATIVE, "hideNative");
        array.put(DOREPORT, "doReport");
        array.put(DOREPORTWITHKEY, "doReportWithKey");
        array.put(DOBINDWECHAT, "doBindWechat");
        array.put(DOGETIDFA, "doGetIdfa");
        array.put(DOPLAYSOUND, "doPlaySound");
        array.put(DOGETUSERINFO, "doGetUserInfo");
        array.put(DOINITGAMEINFO, "doInitGameInfo");
        array.put(DOVIBRATESHORT, "doVibrateShort");
        array.put(DOSHOWWEBVIEW, "doShowWebView");
        array.put(DOCLICKURL, "doClickUrl");
        array.put(DOSHOWBANNER2, "showBanner2");
        array.put(DOHIDEBANNER2, "hideBanner2");
        array.put(DOCOPYSTR, "doCopyStr");
        array.put(DOREPORTGAMEENTER, "doReportGameEnter");
        array.put(DOGDTREPORT, "doGdtReport");
        array.put(DOEXITOPPO, "doExitOPPO");
        array.put(DOJUMPLEISURESUBJECT, "doJumpLeisureSubject");
        array.put(DEVICEINFO, "deviceInfo");
        array.put(JUMPTODOUYIN, "jumpToDouyin");
        array.put(DOREGISTER, "doRegister");
        array.put(DOREQUESTPERMISSION, "doRequestPermission");
        array.put(DONATIVEJUMP, "doNativeJump");
        array.put(DOSDKLOGIN, "doSdkLogin");
        array.put(DONATIVEJUMP2, "doNativeJump2");
        array.put(DOSHOWNATIVE2, "showNative2");
        array.put(DOHIDENATIVE2, "hideNative2");
        array.put(SHOWDIALOG, "showDialog");
        array.put(REPORTPURCHASE, "reportPurchase");
        array.put(DOSETVIDEOID, "doSetVideoId");
        array.put(DOSETEVENT, "doSetEvent");
        array.put(ALIYUNINIT, "aliyunInit");
        array.put(DODOWNLOADAPP, "doDownloadApp");
        array.put(DOSAFTOKEN, "doSafToken");
        array.put(DOSAFINIT, "doSafInit");
        array.put(DOGETDEVICEID, "doGetDeviceId");
        array.put(DOSETMWSTAT, "doSetMwStat");
        array.put(TTLOGIN, "ttLogin");

        array.put(DOSHOWGAMECENTER, "doShowGameCenter");
        array.put(JUMPLEISURESUBJECT, "jumpLeisureSubject");
        array.put(DOGETUSERSOURCE, "doGetUserSource");
        array.put(DOOPPOREMARK, "doOppoRemark");
        array.put(DOOPTINFO, "doOptInfo");
    }

    /**
     * Returns null when the key has no entry, as SparseArray.get does for a missing key. For
     * example, getMethodName(DOPAY) looks up key 7 and returns "doPay".
     */
    public static String getMethodName(int key) {
        return array.get(key);
    }
}
