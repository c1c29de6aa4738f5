/*
 * Takes the rewarded-video event through its cases against the ad SDK stub. With an empty code id
 * the game gets -1 and a toast. With a code id, the first request only loads and later requests
 * show the ad and send a JSON result. A played ad is not replayed once the next load fails, and a
 * refused reward closes with 0.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.brivonex.define.LLWEventDefine;
import com.brivonex.gamebridge.LLWBridge;
import com.brivonex.gromore.GromoreReward;
import com.brivonex.gromore.IDDefine;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    @Test
    public void theGameIsRewardedOnlyAfterAVerifiedWatchAndASpentOrMissingAdIsNotShown() throws Exception {
        // An empty code id makes the load fail, so the first request has no ad to show.
        IDDefine.VideoIDOther = "";
        Launch.start();
        LLWBridge.gameEvent(LLWEventDefine.DOSHOWVIDEO, "");
        assertEquals(List.of("onGameEvent(1,-1)"), Launch.gameSaid());
        assertEquals("广告正在准备中...", ShadowToast.getTextOfLatestToast());

        IDDefine.VideoIDOther = "demo_reward_id";
        LLWBridge.gameEvent(LLWEventDefine.DOSHOWVIDEO, "");
        assertTrue(Launch.ads().contains("load reward demo_reward_id"));
        LLWBridge.gameEvent(LLWEventDefine.DOSHOWVIDEO, "");
        LLWBridge.gameEvent(LLWEventDefine.DOSHOWVIDEO, "");
        String watched = "onGameEvent(1,{\"ret\":1,\"AdID\":\"demo_reward_id\",\"ecpm\":\"\"})";
        // The -1 and the output of the loading call come first, so the two watched results sit at
        // indices 2 and 3. ecpm stays empty here.
        assertEquals(List.of(watched, watched), Launch.gameSaid().subList(2, 4));
        assertEquals(2, Collections.frequency(Launch.ads(), "show reward demo_reward_id"));

        // the next ad fails to load: the spent one is not shown again
        IDDefine.VideoIDOther = "";
        // Each show loads the next ad, so this call still plays the ad loaded after the last show,
        // raising the count to three, while that reload fails on the empty id. The second call
        // then finds nothing and gets -1.
        LLWBridge.gameEvent(LLWEventDefine.DOSHOWVIDEO, "");
        LLWBridge.gameEvent(LLWEventDefine.DOSHOWVIDEO, "");
        assertEquals("onGameEvent(1,-1)", Launch.lastSaid());
        assertEquals(3, Collections.frequency(Launch.ads(), "show reward demo_reward_id"));

        // The listener field is private. Reflection reaches the one GromoreReward holds, so a
        // refused reward can be replayed by hand.
        Field field = GromoreReward.class.getDeclaredField("mRewardAdInteractionListener");
        field.setAccessible(true);
        TTRewardVideoAd.RewardAdInteractionListener played = (TTRewardVideoAd.RewardAdInteractionListener) field.get(GromoreReward.getInstance());
        // what the SDK reports when the network refuses the reward
        played.onRewardVerify(false, 100, "rewardName", 1, "refused");
        played.onRewardArrived(false, 0, new Bundle());
        played.onAdClose();
        // A false verify followed by a false arrival makes the close report 0 instead of the
        // success JSON.
        assertEquals("onGameEvent(1,0)", Launch.lastSaid());
    }
}
