/*
 * Runs the real-name dialog against GameServer with the id of a 30-year-old. It checks the adult
 * success toast and the stored age. Ten seconds of play, past the 3-second limit sent with the
 * dialog event, must bring up no new dialog and leave the game running.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.CheckBox;

import com.brivonex.define.LLWEventDefine;
import com.brivonex.gamebridge.LLWBridge;
import com.brivonex.identity.R;
import com.sun.net.httpserver.HttpsServer;

import gameserver.GameServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** An adult passes the real-name check and plays without a limit. */
@RunWith(RobolectricTestRunner.class)
public class IdentityAdultTest {

    @Test
    public void aVerifiedAdultIsNotTimedOut() throws Exception {
        HttpsServer server = GameServer.start(443);
        try {
            AppActivity game = Launch.start().get();
            LLWBridge.gameEvent(LLWEventDefine.SHOWDIALOG, "{\"time\":3}");
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((CheckBox) dialog.findViewById(R.id.cbagree)).setChecked(true);
            // The agreement box has to be ticked first, because without it the submit only asks
            // for agreement.
            IdentityTest.submit(dialog, "李四", IdentityTest.residentId(30));
            assertEquals("认证成功,您已成年，请适度游戏", ShadowToast.getTextOfLatestToast());
            assertEquals("30", game.getSharedPreferences("checkInfo", 0).getString("age", ""));
            int dialogs = ShadowDialog.getShownDialogs().size();
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
            assertFalse(game.isFinishing());
        } finally {
            // Stopping the server in finally frees port 443 for the other tests that start one.
            server.stop(0);
        }
    }
}
