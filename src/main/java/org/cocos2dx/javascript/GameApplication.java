package org.cocos2dx.javascript;

import android.app.Application;

import com.brivonex.base.SDKMgr;
import com.brivonex.game.Config;

/**
 * Applies assets/llwconfig.json before any activity starts, then lets the modules see the app.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Read first so that LLWConfig and the ad ids hold the file's values before any module
        // runs.
        Config.getInstance().getConfigJson(this);
        SDKMgr.getInstance().appOnCreate(this);
    }
}
