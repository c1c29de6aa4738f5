/*
 * Sends device and info events through LLWBridge to a launched AppActivity. It checks what reaches
 * the game, the system services or the started activities, using Robolectric shadows for the
 * clipboard, vibrator, download manager, package manager and toasts. Answers are read as
 * onGameEvent(event,payload) strings, and the JSON payload is cut out of them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Vibrator;

import com.brivonex.define.LLWEventDefine;
import com.brivonex.gamebridge.LLWBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Device ids, game info and the device actions the game asks for. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /**
     * Registers a package at the given long version code with the shadow package manager, so
     * lookups by that package name find it.
     */
    private static void install(AppActivity game, String pkg, long version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.setLongVersionCode(version);
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    @Test
    public void deviceIdsReachTheGameAndFromThenOnPauseAndResumeDo() throws Exception {
        ActivityController<AppActivity> game = Launch.start();
        // This first pause and resume come before any id request, and the game has been told
        // nothing yet.
        game.pause().resume();
        assertEquals(0, Launch.gameSaid().size());

        LLWBridge.gameEvent(LLWEventDefine.DOGETIDFA, "");
        String said = Launch.lastSaid();
        // The payload is cut out by skipping the prefix onGameEvent(11, and dropping the closing
        // parenthesis. Its oaid has the same uuid-prefixed form that AppUtils.getUUID returns.
        JSONObject ids = new JSONObject(said.substring("onGameEvent(11,".length(), said.length() - 1));
        String uuid = game.get().getSharedPreferences("commonlib", 0).getString("uuid", "");
        assertEquals("uuid" + uuid, ids.getString("oaid"));
        assertEquals(Build.VERSION.RELEASE, ids.getString("os"));
        assertEquals(Build.MODEL, ids.getString("phone"));
        assertTrue(ids.has("imei"));

        // Once ids have been requested, pause sends event 19 and resume sends event 20, both with
        // an empty payload.
        game.pause();
        assertEquals("onGameEvent(19,)", Launch.lastSaid());
        game.resume();
        assertEquals("onGameEvent(20,)", Launch.lastSaid());
    }

    @Test
    public void theGameGetsItsGameInfo() {
        Launch.start();
        LLWBridge.gameEvent(LLWEventDefine.DOINITGAMEINFO, "");
        // The payload is gameconfig.json from the assets exactly as stored, the same text
        // AppUtilsTest reads.
        assertEquals("onGameEvent(18,{\"gameId\": 10001, \"version\": 100001})", Launch.lastSaid());
    }

    @Test
    public void copyVibrateOpenAUrlAndDownloadAnApp() {
        AppActivity game = Launch.start().get();
        LLWBridge.gameEvent(LLWEventDefine.DOCOPYSTR, "room 42");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("room 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        LLWBridge.gameEvent(LLWEventDefine.DOVIBRATESHORT, "");
        // A short vibration lasts 30 ms.
        assertEquals(30, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // The url is taken from the JSON payload and opened with ACTION_VIEW. The download
        // payload's title and url then show up as a DownloadManager entry.
        LLWBridge.gameEvent(LLWEventDefine.DOCLICKURL, "{\"url\":\"https://shop.example/item\"}");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.example/item", view.getDataString());

        LLWBridge.gameEvent(LLWEventDefine.DODOWNLOADAPP,
                "{\"title\":\"Demo\",\"pkg\":\"com.demo.app\",\"url\":\"https://shop.example/demo.apk\"}");
        DownloadManager downloads = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor download = downloads.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        assertEquals("Demo", download.getString(download.getColumnIndex(DownloadManager.COLUMN_TITLE)));
        assertEquals("https://shop.example/demo.apk", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    @Test
    public void douyinStoreCommentAndSharedRoomInfo() {
        AppActivity game = Launch.start().get();
        // Without the target package installed, the jump shows a not-installed toast and starts
        // nothing; once the package is installed, it opens the profile deep link.
        LLWBridge.gameEvent(LLWEventDefine.JUMPTODOUYIN, "");
        assertEquals("未安装此应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
        install(game, "com.ss.android.ugc.aweme", 1);
        LLWBridge.gameEvent(LLWEventDefine.JUMPTODOUYIN, "");
        assertEquals("snssdk1128://user/profile/10000000000", shadowOf(game).getNextStartedActivity().getDataString());

        // For the store comment, store version 83999 starts nothing, while 84000 opens a comment
        // link for this app's package inside the store.
        install(game, "com.heytap.market", 83999);
        LLWBridge.gameEvent(LLWEventDefine.DOOPPOREMARK, "");
        assertNull(shadowOf(game).getNextStartedActivity());
        install(game, "com.heytap.market", 84000);
        LLWBridge.gameEvent(LLWEventDefine.DOOPPOREMARK, "");
        Intent comment = shadowOf(game).getNextStartedActivity();
        assertEquals("com.heytap.market", comment.getPackage());
        assertEquals("oaps://mk/developer/comment?pkg=org.cocos2d.demo", comment.getDataString());

        SharedPreferences share = game.getSharedPreferences("shareInfo", Context.MODE_PRIVATE);
        share.edit().putString("teamId", "t1").putString("roomId", "r1").commit();
        // The room info is read from the shareInfo preferences, returned as JSON and then cleared,
        // so a second request answers an empty object.
        LLWBridge.gameEvent(LLWEventDefine.DOOPTINFO, "");
        assertEquals("onGameEvent(33,{\"teamId\":\"t1\",\"roomId\":\"r1\"})", Launch.lastSaid());
        assertTrue(share.getAll().isEmpty());
        LLWBridge.gameEvent(LLWEventDefine.DOOPTINFO, "");
        assertEquals("onGameEvent(33,{})", Launch.lastSaid());
    }
}
