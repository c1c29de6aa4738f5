/*
 * Opens the game centre from a launched game and drives the WebActivity that the show event
 * starts. WebActivity's methods answer the page by loading javascript: URLs, so the webview's last
 * loaded URL shows each answer.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brivonex.define.LLWEventDefine;
import com.brivonex.gamebridge.LLWBridge;

import org.cocos2d.demo.R;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The game centre, and the return from it to the game. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    private static final String URL = "https://centre.example/games";

    private ActivityController<AppActivity> game;

    /**
     * Mirrors leaving the game: the show event starts an intent, the game is paused, and that same
     * intent builds the WebActivity. The game field is kept so that a test can resume it.
     */
    private ActivityController<WebActivity> openCentre() {
        game = Launch.start();
        LLWBridge.gameEvent(LLWEventDefine.DOSHOWGAMECENTER, URL);
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        game.pause();
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    private static String page(WebActivity centre) {
        return shadowOf((WebView) centre.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void theCentreShowsTheUrlAndClosingItTellsTheGameOnReturn() {
        ActivityController<WebActivity> centre = openCentre();
        assertEquals(URL, page(centre.get()));
        // Closing finishes the centre, and resuming the game afterwards makes AppActivity send
        // event 31 with an empty payload.
        centre.get().closeGameCenter();
        assertTrue(centre.get().isFinishing());
        centre.pause();
        game.resume();
        assertEquals("onGameEvent(31,)", Launch.lastSaid());
    }

    @Test
    public void thePageLogsInWatchesVideosAndStartsAndClosesItsGame() throws Exception {
        WebActivity centre = openCentre().get();
        // With no saved user info, the login shows a toast and calls loginRet with an empty
        // object.
        centre.gameLogin("L1");
        assertEquals("请先登录微信", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:if(window.loginRet) {window.loginRet({});}", page(centre));

        // the user info that the WeChat login module saves
        centre.getSharedPreferences("userInfo", 0).edit().putString("responseInfo", "{\"openid\":\"o1\",\"nickname\":\"n1 100%\","
                + "\"headimgurl\":\"h1\",\"gameId\":\"10001\",\"version\":\"100001\",\"channelId\":\"android.demo\",\"imei\":\"i1\"}").commit();
        centre.gameLogin("L1");
        String call = page(centre);
        // The JSON starts after loginRet(, which is 9 characters long, and ends before the closing
        // );}.
        JSONObject login = new JSONObject(call.substring(call.indexOf("loginRet(") + 9, call.lastIndexOf(");}")));
        assertEquals("o1", login.getString("openid"));
        // The percent sign in the nickname survives, and gameId, saved as a string, arrives as the
        // number 10001. The login id passed in is added, and the login also sets bind in the
        // userInfo preferences.
        assertEquals("n1 100%", login.getString("nickname"));
        assertEquals(10001, login.getInt("gameId"));
        assertEquals("L1", login.getString("loginid"));
        assertTrue(centre.getSharedPreferences("userInfo", 0).getBoolean("bind", false));

        // The video answer carries an ecpm of 0, the order id given and the reward ad id.
        centre.showVideo("order1");
        assertEquals("javascript:if(window.showVideoRet) {window.showVideoRet({\"ecpm\":0,\"orderid\":\"order1\",\"adid\":\"demo_reward_id\"});}",
                page(centre));
        centre.initGame();
        assertEquals("javascript:if(window.initGame) {window.initGame();}", page(centre));
        centre.closeGame();
        assertEquals("javascript:if(window.closeGame) {window.closeGame();}", page(centre));
    }
}
