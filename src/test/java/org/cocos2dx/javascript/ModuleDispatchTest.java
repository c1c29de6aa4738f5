/*
 * Checks module dispatch once the game is running. Lifecycle calls and game events must reach the
 * modules that are configured and bundled, while an unbundled module name is skipped and its class
 * name is logged under the tag "ricardo". A reflective call into a module must give back its
 * result, or null when it cannot be made.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivonex.config.LLWConfig;
import com.brivonex.gamebridge.LLWBridge;
import com.brivonex.utils.LLWReflection;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** SDKMgr passes each call to the bundled modules of its group and skips the others. */
@RunWith(RobolectricTestRunner.class)
public class ModuleDispatchTest {

    @Test
    public void lifecycleCallsReachTheBundledModulesPastAnUnbundledOne() {
        ActivityController<AppActivity> game = Launch.start();
        // The analytics list is set after start, so only the pause goes through it. Umeng is
        // expected to be logged as skipped, and the identity module, marked started by hand, must
        // still save its online time.
        LLWConfig.Analytics = new String[]{"umeng", "identity"};
        com.brivonex.identity.ThirdSDK.getInstance().isStart = true;
        game.pause();
        assertTrue(Launch.logged("ricardo").contains("com.brivonex.umeng.ThirdSDK"));
        assertNotNull(game.get().getSharedPreferences("onlineinfo", 0).getString("onlinetime", null));
    }

    @Test
    public void callsToFixedModuleNamesAreSkippedWithALog() {
        Launch.start();
        int said = Launch.gameSaid().size();
        // These event ids are expected to reach the five module names checked below. None is
        // bundled, so each must be logged without a "gameevent error".
        for (int event : new int[]{59, 62, 63, 64, 66, 67, 70}) {
            LLWBridge.gameEvent(event, "");
        }
        List<String> logged = Launch.logged("ricardo");
        for (String module : new String[]{"aliyunsafe", "aliyundevice", "trackingiosdk", "mtresumer", "ttgame"}) {
            assertTrue(module, logged.contains("com.brivonex." + module + ".ThirdSDK"));
        }
        assertFalse(logged.stream().anyMatch(msg -> msg.startsWith("gameevent error")));
        // An unchanged count shows that no skipped call sent anything to the game.
        assertEquals(said, Launch.gameSaid().size());
    }

    @Test
    public void reflectionAnswersWithTheTargetsResultOrNull() {
        Launch.start();
        // After start, gromore's getInited answers TRUE. The overload with an empty type array and
        // null arguments gives null, and so do an unbundled module and an unknown method.
        assertEquals(Boolean.TRUE, LLWReflection.invoke("gromore", "getInited"));
        assertNull(LLWReflection.invoke("gromore", "getInited", new Class[0], null));
        assertNull(LLWReflection.invoke("wechat", "getInited"));
        assertNull(LLWReflection.invoke("gromore", "noSuchMethod"));
    }
}
