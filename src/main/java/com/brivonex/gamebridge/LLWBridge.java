/*
 * Connects the Cocos2d-x game and native code in both directions. Numeric event codes from the
 * game become calls on a singleton handler found by reflection, and native events go back as
 * JavaScript run on the GL thread. init must run first, because both directions use the stored
 * context.
 */
package com.brivonex.gamebridge;

import android.content.Context;

import com.brivonex.define.LLWEventDefine;
import com.brivonex.utils.LogUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.lang.reflect.Method;

public class LLWBridge {

    private static Context mContext = null;
    public static boolean updateCoin = false;
    public static void init(Context context){
        mContext = context;
    }

    /**
     * A code with no method name is ignored. The handler method must take (Context, String), and
     * any reflection or handler failure is only logged.
     */
    public static void gameEvent(final int method, final String data) {
        String name = LLWEventDefine.getMethodName(method);
        if (name != null) {
            try {
                final Class<?> gameEventClass = Class.forName("com.brivonex.gamebridge.LLWGameEvent");
                final Object gameEventObj = gameEventClass.getMethod("getInstance").invoke(gameEventClass);
                final Method eventMethod = gameEventClass.getMethod(name, Context.class,String.class);
                eventMethod.invoke(gameEventObj, mContext,data);

            }catch (Exception e) {
                LogUtil.d("ricardo", "gameevent error " + e);
                e.printStackTrace();
            }
        }
    }

    public static void gameEvent(final int method) {
        gameEvent(method, "");
    }

    public static void onGameEvent(final int method, final String param) {
        ((Cocos2dxActivity) mContext).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // param is inserted unquoted, so it must already be a JS expression: method 3 with
                // param {"a":1} runs onGameEvent(3,{"a":1}).
                String js = "onGameEvent(" +  method  + "," + param +  ")";
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
