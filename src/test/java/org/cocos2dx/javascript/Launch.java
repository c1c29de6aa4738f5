package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brivonex.gromore.GromoreSplash;
import com.brivonex.toutiao.R;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches the app as Android does (the Application, then the launcher GromoreSplash, then the
 * activity its intent names) and reads what the game was told through the engine stand-in.
 */
final class Launch {

    private Launch() {
    }

    /**
     * setup() runs create, start, resume and visible, so whatever the launcher shows or requests
     * at launch has already happened when this returns.
     */
    static GromoreSplash splash() {
        return Robolectric.buildActivity(GromoreSplash.class).setup().get();
    }

    /** Ticks the box of the agreement dialog and taps OK. */
    static void accept(Dialog agreement) {
        // The box must be ticked first: OK alone only toasts and requests no permissions.
        agreement.findViewById(R.id.cb_check).performClick();
        agreement.findViewById(R.id.ok_btn).performClick();
    }

    /** Grants every permission the launcher asked for, and answers its request. */
    static void grant(GromoreSplash splash) {
        // Null, and a NullPointerException below, if the launcher has not asked for permissions
        // yet.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Grants through the shadow application so later permission checks pass; a later launch
        // relies on this to skip the request.
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        // Left as zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every permission reads as
        // granted.
        int[] results = new int[request.requestedPermissions.length];
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Starts the activity that the launcher's newest intent, past its permission requests, resolves to. */
    static ActivityController<AppActivity> game(GromoreSplash splash) {
        Intent intent = null;
        // Drains the queue, keeping the first intent taken that is not a permission request, so no
        // intent is left for a later read.
        for (Intent next = shadowOf(splash).getNextStartedActivity(); next != null; next = shadowOf(splash).getNextStartedActivity()) {
            if (intent == null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                intent = next;
            }
        }
        ComponentName component = intent == null ? null : intent.resolveActivity(splash.getPackageManager());
        // A missing intent gives a null component, so the error reads "opens null".
        if (component == null || !component.getClassName().equals(AppActivity.class.getName())) {
            throw new AssertionError("the launcher's intent opens " + component);
        }
        // Built from the launcher's own intent so the game sees whatever the launcher put in it.
        return Robolectric.buildActivity(AppActivity.class, intent).setup();
    }

    /** A first launch: agreement accepted, permissions granted, the game open. */
    static ActivityController<AppActivity> start() {
        GromoreSplash splash = splash();
        // Works only on a first launch in the test: once the agreement is stored, no new dialog
        // appears.
        accept(ShadowDialog.getLatestDialog());
        grant(splash);
        return game(splash);
    }

    /** Runs the main looper until the condition holds, for answers that come from OkHttp's threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s of the message; each round runs what other threads
        // posted to the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("no answer in 10 s");
        }
    }

    static String lastSaid() {
        List<String> said = gameSaid();
        // An empty log gives "" rather than an exception.
        return said.isEmpty() ? "" : said.get(said.size() - 1);
    }

    /** The messages logged under the tag, in order. */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the ad SDK stand-in loaded and showed, in order. */
    static List<String> ads() {
        return logged(TTAdSdk.TAG);
    }

    /** What the engine stand-in was given, in order. */
    static List<String> gameSaid() {
        // Pending main-looper tasks run first, so calls the app posted there are logged before the
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return logged(Cocos2dxJavascriptJavaBridge.TAG);
    }
}
