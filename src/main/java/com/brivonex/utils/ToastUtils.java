/*
 * Keeps a single Toast built on the application context and reuses it, so each show call replaces
 * the text and duration of that same toast rather than creating another. getInstance must be
 * called once before the show methods; without the toast they return silently.
 */
package com.brivonex.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * @ClassName ToastUtils
 * @Description 显示toast
 **/

public class ToastUtils {

    private static ToastUtils mToastUtils;
    private static Toast mToast;


    // 私有构造函数
    private ToastUtils(Context context) {
        if (null == mToast) {
            mToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
        }
    }

    // 单例
    public static ToastUtils getInstance(Context context) {
        if (null == mToastUtils) {
            // Only the first context matters; contexts passed to later calls are ignored.
            mToastUtils = new ToastUtils(context.getApplicationContext());
        }

        return mToastUtils;
    }

    //Toast显示较短时间
    public void showShortToast(String mString) {
        if (null == mToast) {
            return;
        }

        mToast.setText(mString);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    //Toast显示较长时间
    public void showLongToast(String mString) {
        if (null == mToast) {
            return ;
        }

        mToast.setText(mString);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }
}
