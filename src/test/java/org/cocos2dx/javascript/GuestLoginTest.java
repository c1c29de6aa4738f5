/*
 * Checks guest login at launch twice. With no server, the login fails and the user info event
 * answers empty. With GameServer on port 443, a fresh launch fills ThirdSDK's user info, which the
 * same event then hands over.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.brivonex.commonlib.ThirdSDK;
import com.brivonex.define.LLWEventDefine;
import com.brivonex.gamebridge.LLWBridge;
import com.sun.net.httpserver.HttpsServer;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Guest login at launch, and the user info the game asks for. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

    @Test
    public void theLaunchLogsTheGuestInAndEvent29HandsTheGameItsRecord() throws Exception {
        // the login server is down: the login fails and the game's answer stays empty
        Launch.start();
        Launch.waitFor(() -> Launch.logged("ricardo").contains("onFailure: "));
        LLWBridge.gameEvent(LLWEventDefine.DOGETUSERINFO, "");
        assertEquals("onGameEvent(16,)", Launch.lastSaid());

        HttpsServer server = GameServer.start(443);
        try {
            // A new splash-to-game launch repeats the login now that the server answers, and the
            // wait ends once ThirdSDK holds user info.
            AppActivity game = Launch.game(Launch.splash()).get();
            Launch.waitFor(() -> !ThirdSDK.getInstance().getUserInfo().isEmpty());
            LLWBridge.gameEvent(LLWEventDefine.DOGETUSERINFO, "");
            String said = Launch.lastSaid();
            JSONObject player = new JSONObject(said.substring("onGameEvent(16,".length(), said.length() - 1));
            // platId is the raw stored uuid value, without the uuid prefix that getUUID adds, and
            // gameId comes as a string.
            assertEquals(game.getSharedPreferences("commonlib", 0).getString("uuid", ""), player.getString("platId"));
            assertEquals("10001", player.getString("gameId"));
            assertEquals("android.demo", player.getString("channelId"));
        } finally {
            server.stop(0);
        }
    }
}
