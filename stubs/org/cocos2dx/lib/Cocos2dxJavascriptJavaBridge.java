// Stand-in for the Cocos engine's JS bridge (org.cocos2dx.lib): there is no JS engine here, so
// evalString logs the JS it is given under the tag "evalString", where a run or a test reads what
// the game was told.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static int evalString(String js) {
        Log.i(TAG, js);
        return 1;
    }
}
