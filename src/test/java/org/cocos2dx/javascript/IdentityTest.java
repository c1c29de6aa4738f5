/*
 * Checks the real-name dialog and the play-time limit against GameServer. An unverified player is
 * asked again once the event's time in seconds of foreground play has passed, and that second
 * dialog cannot be closed. Bad input, a wrong check character and a valid minor's id are then
 * tried in turn, and the minor is timed out.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brivonex.define.LLWEventDefine;
import com.brivonex.gamebridge.LLWBridge;
import com.brivonex.identity.R;
import com.sun.net.httpserver.HttpsServer;

import gameserver.GameServer;

import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The real-name check and a minor's play-time limit. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    /** A well-formed resident id number of someone born on 1 January, age years ago. */
    static String residentId(int age) {
        // The 17 characters are a fixed six-digit prefix, the birth year, 0101 for the date and
        // the sequence 001.
        String body = "110101" + (Calendar.getInstance().get(Calendar.YEAR) - age) + "0101001";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Each of the 17 digits is multiplied by its weight, and the sum mod 11 picks the check
        // character, so remainder 0 gives 1 and remainder 2 gives X.
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    static void submit(Dialog dialog, String name, String id) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.etname)).setText(name);
        ((EditText) dialog.findViewById(R.id.etid)).setText(id);
        // The wait ends on a toast whose text differs from the one shown before the click, because
        // the answer arrives only after the server replies.
        String before = ShadowToast.getTextOfLatestToast();
        dialog.findViewById(R.id.sure).performClick();
        Launch.waitFor(() -> ShadowToast.shownToastCount() > 0 && !Objects.equals(ShadowToast.getTextOfLatestToast(), before));
    }

    @Test
    public void anUnverifiedPlayerPlaysNSecondsThenAVerifiedMinorIsTimedOut() throws Exception {
        HttpsServer server = GameServer.start(443);
        try {
            ActivityController<AppActivity> controller = Launch.start();
            AppActivity game = controller.get();
            LLWBridge.gameEvent(LLWEventDefine.SHOWDIALOG, "{\"time\":3}");
            Dialog first = ShadowDialog.getLatestDialog();
            assertTrue(first.isShowing());
            // The first dialog can be closed. After 2 s of play, 5 s in the background and 1 s
            // more, the 3 s limit is reached and a new dialog appears without its close button.
            first.findViewById(R.id.close).performClick();
            assertFalse(first.isShowing());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // time in the background is not play time
            controller.pause();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            controller.resume();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotSame(first, dialog);
            assertTrue(dialog.isShowing());
            assertEquals(View.GONE, dialog.findViewById(R.id.close).getVisibility());

            // Submit checks the agreement box first and then rejects empty fields, each with its
            // own toast.
            dialog.findViewById(R.id.sure).performClick();
            assertEquals("请先同意认证服务协议", ShadowToast.getTextOfLatestToast());
            ((CheckBox) dialog.findViewById(R.id.cbagree)).setChecked(true);
            dialog.findViewById(R.id.sure).performClick();
            assertEquals("请填写有效的身份信息", ShadowToast.getTextOfLatestToast());

            String minor = residentId(10);
            // Swapping the last character, to 2 if it was 1 and to 1 otherwise, breaks the check
            // character, so the check fails and both fields are cleared.
            submit(dialog, "张三", minor.substring(0, 17) + (minor.charAt(17) == '1' ? '2' : '1'));
            assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
            assertEquals("", ((EditText) dialog.findViewById(R.id.etname)).getText().toString());
            assertEquals("", ((EditText) dialog.findViewById(R.id.etid)).getText().toString());

            submit(dialog, "张三", minor);
            assertEquals("认证成功,您未成年，防沉迷开启", ShadowToast.getTextOfLatestToast());
            // Success stores check and the age in the checkInfo preferences. Three seconds later
            // the minor gets the timeout dialog, and its OK button finishes the game.
            assertEquals("success", game.getSharedPreferences("checkInfo", 0).getString("check", ""));
            assertEquals("10", game.getSharedPreferences("checkInfo", 0).getString("age", ""));
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Dialog timeout = ShadowDialog.getLatestDialog();
            assertTrue(timeout.isShowing());
            timeout.findViewById(R.id.ok_btn).performClick();
            assertTrue(game.isFinishing());
        } finally {
            server.stop(0);
        }
    }
}
