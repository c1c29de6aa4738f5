// Stand-in for the Cocos engine's activity (org.cocos2dx.lib, not served by any registry): a plain
// Activity whose GL thread is the UI thread, so runOnGLThread runs the task there.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
