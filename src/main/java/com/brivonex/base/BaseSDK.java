/*
 * The methods mirror the Application and Activity callbacks of the same names, plus a context
 * init; AppActivity hands SDKMgr its lifecycle steps, permission results and only the back key.
 */
package com.brivonex.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;

/**
 * Lifecycle calls that SDKMgr passes to every module.
 */
public interface BaseSDK {
    void init(Context context);

    void appOnCreate(Application application);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean onKeyDown(int keyCode, KeyEvent event);
}
