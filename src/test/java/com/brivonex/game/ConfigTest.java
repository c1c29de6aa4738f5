/*
 * Checks how Config copies JSON into the static fields of LLWConfig and the ad module's IDDefine.
 * It covers both the values the application applies at start and direct calls to
 * setCommonLibConfig and setGromore with partial or odd JSON. These are shared statics, so each
 * assert reads whatever the last setter left.
 */
package com.brivonex.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivonex.config.LLWConfig;
import com.brivonex.gromore.IDDefine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Configuration, read by the Application before the launcher starts. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void theApplicationAppliesLlwconfigJson() {
        // These are the values of assets/llwconfig.json as GameApplication applies them, and
        // Robolectric creates that application before the test runs.
        assertArrayEquals(new String[]{"gromore"}, LLWConfig.Ads);
        assertArrayEquals(new String[]{"identity"}, LLWConfig.Analytics);
        assertArrayEquals(new String[0], LLWConfig.Accounts);
        assertArrayEquals(new String[0], LLWConfig.Markets);
        assertArrayEquals(new String[0], LLWConfig.Others);
        assertEquals("android.demo", LLWConfig.CHANNELID);
        assertEquals(10001, LLWConfig.GAMEID);
        assertEquals(100001, LLWConfig.VERSION);
        assertEquals(4, LLWConfig.PLATTYPE);
        assertTrue(LLWConfig.GuestLogin);
        assertEquals("demo_app_id", IDDefine.ADAPPID);
        assertEquals("demo_banner_id", IDDefine.BANNERID);
        assertEquals("demo_inter_id", IDDefine.InterID);
        assertEquals("demo_fullscreen_id", IDDefine.FullScreenID);
        assertEquals("demo_reward_id", IDDefine.VideoIDOther);
        assertEquals("demo_splash_id", IDDefine.SplashID);
        assertEquals("demo_native_id", IDDefine.NativeID);
    }

    @Test
    public void missingValuesOverwriteButNeverClearGuestLoginAndUnknownKeysArePassedOver() throws Exception {
        Config.getInstance().setCommonLibConfig(new JSONObject(
                "{\"Ads\":[5,\"gromore\"],\"Analytics\":[],\"Accounts\":[],\"Markets\":[],\"Others\":[],\"GuestLogin\":false}"));
        // A number in the Ads array comes out as its string, so 5 becomes "5". Keys absent from
        // the object reset CHANNELID to an empty string and GAMEID to 0, while GuestLogin false
        // leaves true in place.
        assertArrayEquals(new String[]{"5", "gromore"}, LLWConfig.Ads);
        assertEquals("", LLWConfig.CHANNELID);
        assertEquals(0, LLWConfig.GAMEID);
        assertTrue(LLWConfig.GuestLogin);

        // The unknown key is skipped without an error, and the known key still applies.
        Config.getInstance().setGromore(new JSONObject("{\"NoSuchId\":\"x\",\"BANNERID\":\"b2\"}"));
        assertEquals("b2", IDDefine.BANNERID);
    }

    @Test
    public void aMissingSectionChangesNothingAndAMissingArrayStopsTheSettersThere() throws Exception {
        Config.getInstance().setCommonLibConfig(null);
        assertEquals(10001, LLWConfig.GAMEID);
        // Markets is absent here: Ads is set but GAMEID keeps 10001 despite the 7, so the setters
        // after the missing array do not run.
        Config.getInstance().setCommonLibConfig(new JSONObject(
                "{\"Ads\":[\"x\"],\"Analytics\":[],\"Accounts\":[],\"Others\":[],\"GAMEID\":7}"));
        assertArrayEquals(new String[]{"x"}, LLWConfig.Ads);
        assertEquals(10001, LLWConfig.GAMEID);
    }
}
