/*
 * Drives ad events through LLWBridge.gameEvent after Launch.start. Each test then checks the ad
 * lines from Launch.ads, the game messages from Launch.gameSaid, or the banner container's views.
 * Each test starts its own launch.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.brivonex.define.LLWEventDefine;
import com.brivonex.gamebridge.LLWBridge;
import com.brivonex.gromore.IDDefine;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's other ad events. */
@RunWith(RobolectricTestRunner.class)
public class AdEventsTest {

    @Test
    public void interstitialAndFullScreenShowTheLoadedAdAndLoadTheNext() {
        // The interstitial and the full screen both use the full-screen ad type, each under its
        // own id. Each id is loaded once at start and once more after its show, hence the count of
        // 2. The full screen's show answers the game with 2 and 1.
        Launch.start();
        LLWBridge.gameEvent(LLWEventDefine.DOSHOWINTER, "");
        LLWBridge.gameEvent(LLWEventDefine.DOSHOWFULLSCREEN, "");
        List<String> ads = Launch.ads();
        assertTrue(ads.contains("show fullscreen demo_inter_id"));
        assertEquals(2, Collections.frequency(ads, "load fullscreen demo_inter_id"));
        assertTrue(ads.contains("show fullscreen demo_fullscreen_id"));
        assertEquals(2, Collections.frequency(ads, "load fullscreen demo_fullscreen_id"));
        assertEquals("onGameEvent(2,1)", Launch.lastSaid());
    }

    // The interstitial's and the full screen's spent ads: a second show before the next ad
    // loads shows neither again, and the full screen answers -1.
    @Test
    public void aShownAdIsNotShownAgainWhenTheNextFailsToLoad() {
        Launch.start();
        // Blanking the ids after start keeps the ads already loaded, but the reload after each
        // show has no id to load.
        IDDefine.InterID = "";
        IDDefine.FullScreenID = "";
        for (int i = 0; i < 2; i++) {
            LLWBridge.gameEvent(LLWEventDefine.DOSHOWINTER, "");
            LLWBridge.gameEvent(LLWEventDefine.DOSHOWFULLSCREEN, "");
        }
        List<String> ads = Launch.ads();
        assertEquals(1, Collections.frequency(ads, "show fullscreen demo_inter_id"));
        assertEquals(1, Collections.frequency(ads, "show fullscreen demo_fullscreen_id"));
        assertFalse(ads.toString(), ads.toString().contains("was shown already"));
        List<String> said = Launch.gameSaid();
        // The first full-screen show answers 1, and the second, with nothing loaded, answers -1.
        assertEquals(List.of("onGameEvent(2,1)", "onGameEvent(2,-1)"), said.subList(said.size() - 2, said.size()));
    }

    @Test
    public void theBannerShowsTheAdViewInItsContainerAndHides() {
        AppActivity game = Launch.start().get();
        // The bottom container is child 0 of the content view because AppActivity adds it first,
        // and it stays GONE until a banner is shown.
        ViewGroup banner = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());
        LLWBridge.gameEvent(LLWEventDefine.DOSHOWBANNER, "");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertTrue(Launch.ads().contains("show banner demo_banner_id"));
        LLWBridge.gameEvent(LLWEventDefine.DOHIDEBANNER, "");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void theOtherAdEventsEndInTheAdModuleAndTellTheGameNothing() {
        Launch.start();
        int said = Launch.gameSaid().size();
        // These raw event numbers are consumed by the ad module: none sends a message to the game,
        // and none logs a line starting with gameevent error under the module's log tag.
        for (int event : new int[]{10, 15, 16, 38, 39, 49, 51, 52, 53}) {
            LLWBridge.gameEvent(event, "");
        }
        assertEquals(said, Launch.gameSaid().size());
        for (String logged : Launch.logged("ricardo")) {
            assertFalse(logged, logged.startsWith("gameevent error"));
        }
    }
}
