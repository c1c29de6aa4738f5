// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served by any registry). There is no
// ad network: once init has run, a load hands its listener an ad for the slot's code id at once;
// before init, or for an empty code id, the load fails through the listener's onError. An ad is
// shown once: a banner as a plain solid view, a full-screen or rewarded video by playing the
// listener calls of a watched ad. Loads and shows are logged under the tag "TTAdSdk".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    public static final String TAG = "TTAdSdk";
    private static TTAdConfig sConfig;

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
        Log.i(TAG, "init " + config.getAppId());
    }

    static boolean isInited() {
        return sConfig != null;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
