/*
 * Exercises AppUtils and Utils directly on a Robolectric activity at tvdpi density. It covers the
 * stored device id, id lookup in a JSON string, screen and dp sizes, asset reads, the user
 * agreement dialog and array concatenation.
 */
package com.brivonex.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.brivonex.commonlib.LLWApi;
import com.brivonex.commonlib.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The utilities' own rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tvdpi")
public class AppUtilsTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity, while utils is the
     * shared singleton.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AppUtils utils = AppUtils.getInstance();

    @Test
    public void idsSizesAndAssets() {
        // The id is "uuid" plus the value kept under key uuid in the commonlib preferences, and a
        // second call returns the same value.
        String uuid = utils.getUUID(activity);
        assertEquals("uuid" + activity.getSharedPreferences("commonlib", 0).getString("uuid", ""), uuid);
        assertEquals(uuid, utils.getUUID(activity));

        // An empty string falls back to the third argument, while valid JSON without the requested
        // key gives an empty string.
        assertEquals("o1", utils.getAdId("{\"oaid\":\"o1\"}", "oaid", "imei1"));
        assertEquals("imei1", utils.getAdId("", "oaid", "imei1"));
        assertEquals("", utils.getAdId("{\"oaid\":\"o1\"}", "vaid", "imei1"));

        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, utils.getScreenSize(activity, AppUtils.HEIGHT));
        // Selector 2 yields 0 rather than a size.
        assertEquals(0, utils.getScreenSize(activity, 2));
        // tvdpi: density 1.33125
        assertEquals(15, utils.Dp2Px(11, activity));
        // At density 1.33125, 11 dp is 14.64 px and comes back as 15, so Dp2Px rounds rather than
        // truncates; 28 px is 21.03 dp and comes back as 21.
        assertEquals(21, utils.Px2Dp(28, activity));

        // A missing asset gives null instead of throwing, and an existing one comes back as its
        // exact text.
        assertNull(utils.getAssetContent(activity, "missing.json"));
        assertEquals("{\"gameId\": 10001, \"version\": 100001}", utils.getAssetContent(activity, "gameconfig.json"));
    }

    @Test
    public void theAgreementDialogAnswersOnlyWithTheBoxTicked() {
        List<Integer> answers = new ArrayList<>();
        utils.alertUserAgreement(activity, new LLWApi.LLWCallback() {
            @Override
            public void onFinished(int ret, JSONObject response) {
                answers.add(ret);
            }

            @Override
            public void onError(String errMsg) {
            }
        });
        Dialog agreement = ShadowDialog.getLatestDialog();
        // OK alone only shows a toast asking for agreement and does not call back. After ticking,
        // OK answers ret 1, closes the dialog and stores true under userAgreementResult.
        agreement.findViewById(R.id.ok_btn).performClick();
        assertEquals("请先同意用户协议和隐私条款", ShadowToast.getTextOfLatestToast());
        assertTrue(answers.isEmpty());
        agreement.findViewById(R.id.cb_check).performClick();
        agreement.findViewById(R.id.ok_btn).performClick();
        assertEquals(List.of(1), answers);
        assertFalse(agreement.isShowing());
        assertTrue(activity.getSharedPreferences("userAgreementResult", 0).getBoolean("userAgreementResult", false));
    }

    @Test
    public void concatKeepsOrder() {
        // Arrays are joined in argument order, and an empty one adds nothing.
        assertArrayEquals(new String[]{"a", "b", "c", "d"},
                Utils.getInstance().concatAll(new String[]{"a"}, new String[]{"b", "c"}, new String[0], new String[]{"d"}));
        assertArrayEquals(new String[]{"a", "b"}, Utils.getInstance().concat(new String[]{"a"}, new String[]{"b"}));
    }
}
