/*
 * Launches the game, then checks that the ad module loaded the interstitial, reward, full-screen
 * and banner ads and that the back key needs two presses to finish.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main game activity. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void theGameJoinsTheAdModuleAndTheBackKeyNeedsTwoPresses() {
        AppActivity game = Launch.start().get();
        List<String> ads = Launch.ads();
        assertTrue(ads.toString(), ads.containsAll(List.of("load fullscreen demo_inter_id", "load reward demo_reward_id",
                "load fullscreen demo_fullscreen_id", "load banner demo_banner_id")));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Both presses return true. The first only shows the press-again toast, and the second,
        // sent at once, finishes the activity.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(game.isFinishing());
    }
}
