package org.cocos2dx.javascript;

import com.brivonex.define.LLWEventDefine;
import com.brivonex.gamebridge.LLWBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start: launches the app as Android does, sends the game events 34 (game info) and 11
 * (device ids) as the game would, and prints what the game was told. Run it with
 * mvn -q test -Dtest=StartExample (the plain test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Launch.start();
        LLWBridge.gameEvent(LLWEventDefine.DOINITGAMEINFO, "");
        LLWBridge.gameEvent(LLWEventDefine.DOGETIDFA, "");
        // Prints the whole log, including what the launch sent before these two events.
        for (String js : Launch.gameSaid()) {
            System.out.println(js);
        }
    }
}
