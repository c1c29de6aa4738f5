/*
 * Each method forwards tag and message unchanged to the android.util.Log call of the same level.
 */
package com.brivonex.utils;

import android.util.Log;

/**
 * @ClassName LogUtil
 * @Description 日志
 **/

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
