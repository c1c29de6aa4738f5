/*
 * Drives one whole first launch through Robolectric and then a second launch in the same run. The
 * first launch covers the agreement dialog and its two text pages, refusing without the tick,
 * cancelling twice, accepting, the permission request, the ad SDK init that follows the grant, and
 * the intent that opens the game. The second launch must not show the dialog again. Launch does
 * the shared steps, and the results are read from Robolectric's shadows of dialogs, toasts, logs
 * and started intents.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivonex.gromore.GromoreSplash;
import com.brivonex.toutiao.R;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Launch, agreement, permissions. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchAsksForTheAgreementThenPermissionsThenOpensTheGame() {
        GromoreSplash splash = Launch.splash();
        // The launcher shows the agreement dialog while Launch.splash() sets it up, so the latest
        // dialog is the agreement.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertEquals(View.GONE, agreement.findViewById(R.id.tv_toast).getVisibility());

        // The service-terms link opens a second dialog. Its content is checked only up to the
        // heading and the CRLF that follows, so the body text can change freely.
        agreement.findViewById(R.id.tv_xy).performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        assertEquals("用户服务协议", ((TextView) text.findViewById(R.id.user_intimity_title)).getText().toString());
        assertTrue(((TextView) text.findViewById(R.id.user_intimity_content)).getText().toString().startsWith("用户服务协议\r\n"));
        text.findViewById(R.id.iv_close).performClick();
        assertFalse(text.isShowing());
        // The privacy link is read through the same text reference without fetching the latest
        // dialog again, which holds only if the launcher reuses one dialog for both links.
        agreement.findViewById(R.id.tv_ys).performClick();
        assertTrue(((TextView) text.findViewById(R.id.user_intimity_content)).getText().toString().startsWith("用户隐私条款\r\n"));
        text.findViewById(R.id.iv_close).performClick();

        // OK without the ticked box is refused with a toast, and no permission request may be
        // made.
        agreement.findViewById(R.id.ok_btn).performClick();
        assertEquals("请先同意用户协议和隐私条款", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getLastRequestedPermission());

        // The first cancel reveals the warning text. The second hides it again and toasts that
        // repeated refusal quits, yet the dialog must stay open.
        Button cancel = agreement.findViewById(R.id.cancel_btn);
        cancel.performClick();
        assertEquals(View.VISIBLE, agreement.findViewById(R.id.tv_toast).getVisibility());
        assertEquals("再想想", cancel.getText().toString());
        cancel.performClick();
        assertEquals(View.GONE, agreement.findViewById(R.id.tv_toast).getVisibility());
        assertEquals("多次点击不同意将会退出游戏!", ShadowToast.getTextOfLatestToast());
        assertTrue(agreement.isShowing());

        // Accepting stores true under userAgreementResult, and the later launch relies on that
        // flag to skip the dialog.
        Launch.accept(agreement);
        assertFalse(agreement.isShowing());
        assertTrue(splash.getSharedPreferences("userAgreementResult", 0).getBoolean("userAgreementResult", false));
        assertEquals(Arrays.asList("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.WRITE_CALENDAR", "android.permission.ACCESS_FINE_LOCATION"),
                Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        // The permission request shows up as a started intent with the request action. It is the
        // only one so far, which is why Launch.game skips such intents.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The SDK init is logged as its first message under its tag only once permissions are
        // answered.
        Launch.grant(splash);
        assertEquals("init demo_app_id", ShadowLog.getLogsForTag(TTAdSdk.TAG).get(0).msg);
        Launch.game(splash);

        // a later launch skips the dialog and, with the permissions granted, opens the game
        int dialogs = ShadowDialog.getShownDialogs().size();
        GromoreSplash again = Launch.splash();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        Launch.game(again);
    }
}
