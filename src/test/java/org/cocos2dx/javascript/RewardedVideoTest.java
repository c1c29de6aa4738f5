package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivonex.define.LLWEventDefine;
import com.brivonex.gamebridge.LLWBridge;
import com.brivonex.gromore.IDDefine;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J5: rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    @Test
    public void theGameIsRewardedOnlyAfterAWatchedAdAndAMissingAdIsLoadedAgain() {
        IDDefine.VideoIDOther = "";
        Launch.start();
        LLWBridge.gameEvent(LLWEventDefine.DOSHOWVIDEO, "");
        assertEquals(List.of("onGameEvent(1,{\"ret\":-1})", "onGameEvent(1,-1)"), Launch.gameSaid());
        assertEquals("广告正在准备中...", ShadowToast.getTextOfLatestToast());

        IDDefine.VideoIDOther = "demo_reward_id";
        LLWBridge.gameEvent(LLWEventDefine.DOSHOWVIDEO, "");
        assertTrue(Launch.ads().contains("load reward demo_reward_id"));
        LLWBridge.gameEvent(LLWEventDefine.DOSHOWVIDEO, "");
        LLWBridge.gameEvent(LLWEventDefine.DOSHOWVIDEO, "");
        String watched = "onGameEvent(1,{\"ret\":1,\"AdID\":\"demo_reward_id\",\"ecpm\":\"\"})";
        assertEquals(List.of(watched, watched), Launch.gameSaid().subList(4, 6));
        assertEquals(2, Collections.frequency(Launch.ads(), "show reward demo_reward_id"));
    }
}
