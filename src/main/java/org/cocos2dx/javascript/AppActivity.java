/*
 * Runs the game under Cocos2dx and forwards its lifecycle steps, new intents, activity results,
 * permission results and the back key to SDKMgr. onCreate starts the modules, points LLWBridge at
 * this activity and hands four ad containers to LLWGameEvent. Pause and resume also reach
 * LLWGameEvent. Each lifecycle override calls the superclass before the modules.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivonex.base.SDKMgr;
import com.brivonex.define.LLWEventDefine;
import com.brivonex.gamebridge.LLWBridge;
import com.brivonex.gamebridge.LLWGameEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity, opened by GromoreSplash through the action named after the package. It
 * joins the modules, the bridge and the ad containers to the game.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config these modules read was applied by GameApplication before this activity
        // existed.
        SDKMgr.getInstance().init(this);
        SDKMgr.getInstance().onCreate(this);
        LLWBridge.init(this);
        // 广告容器：横幅、横幅2、信息流、信息流2
        LLWGameEvent.getInstance().init1(addContainer(Gravity.BOTTOM));
        LLWGameEvent.getInstance().init2(addContainer(Gravity.TOP));
        LLWGameEvent.getInstance().init3(addContainer(Gravity.CENTER));
        LLWGameEvent.getInstance().init4(addContainer(Gravity.CENTER));
    }

    /**
     * addContentView appends each container to the content frame, so call order fixes child order:
     * the bottom banner container is child 0, which AdEventsTest reads. Width matches the parent,
     * height wraps the ad, and gravity places it.
     */
    private FrameLayout addContainer(int gravity) {
        FrameLayout container = new FrameLayout(this);
        addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return container;
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKMgr.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从游戏中心返回时桥接仍指向WebActivity，重新指向游戏
        LLWBridge.init(this);
        SDKMgr.getInstance().onResume(this);
        LLWGameEvent.getInstance().onResume();
        // The flag is cleared before the event is sent, so one return from the game centre
        // produces one close event; GameCenterTest expects event 31 here.
        if (LLWBridge.updateCoin) {
            LLWBridge.updateCoin = false;
            LLWBridge.onGameEvent(LLWEventDefine.ONCLOSEGAMECENTER, "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKMgr.getInstance().onPause(this);
        LLWGameEvent.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKMgr.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKMgr.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKMgr.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKMgr.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 返回键交给广告模块：第一次提示，2秒内再按退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as handled whatever the modules return, so the superclass's
        // default back handling does not run; other keys keep that default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SDKMgr.getInstance().onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
