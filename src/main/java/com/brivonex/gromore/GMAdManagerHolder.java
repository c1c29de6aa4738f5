package com.brivonex.gromore;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the ad SDK once for the app, with the app id from IDDefine.ADAPPID.
 */
public class GMAdManagerHolder {
    private static boolean sInit;

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(IDDefine.ADAPPID).build());
        // Set only after TTAdSdk.init returns, so an init that throws is tried again on the next
        // call.
        sInit = true;
    }
}
