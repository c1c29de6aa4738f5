/*
 * Thin wrappers that pass dp conversion and screen width or height lookups to the AppUtils
 * singleton, plus a helper that detaches an ad view.
 */
package com.brivonex.gromore.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brivonex.utils.AppUtils;

/**
 * Sizes and view helpers for the ad views.
 */
public class UIUtils {

    /**
     * At tvdpi, AppUtilsTest shows 11 dp becoming 15 px through this path.
     */
    public static int dp2px(Context context, int dp) {
        return AppUtils.getInstance().Dp2Px(dp, context);
    }

    public static int getScreenWidthInPx(Activity activity) {
        return AppUtils.getInstance().getScreenSize(activity, AppUtils.WIDTH);
    }

    public static int getScreenHeightInPx(Activity activity) {
        return AppUtils.getInstance().getScreenSize(activity, AppUtils.HEIGHT);
    }

    // 广告view先从原父布局移除，才能加入新容器
    public static void removeFromParent(View view) {
        // A null view, or one whose parent is not a ViewGroup, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
