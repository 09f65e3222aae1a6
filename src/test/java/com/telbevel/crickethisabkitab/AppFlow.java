package com.telbevel.crickethisabkitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telbevel.crickethisabkitab.utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Test helper: walks the app the way a user does. It opens the screens that the app itself
 * starts (the Intent an Activity sent), hands results back to the screen that asked for them,
 * and lets the main looper run the Firestore stand-in's callbacks.
 */
public final class AppFlow {

    private AppFlow() {
    }

    /** Constant holds process-wide state that outlives an Activity; each test starts unpaid and fresh. */
    public static void resetState() {
        Constant.isActive = false;
        Constant.isPaidVersion = false;
        Constant.MATCHANDSESSIONCOUNTER = 0;
        BetCalculatorActivity.isActive = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.POST_NOTIFICATIONS,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The add and declare screens blink a text forever: with free-running frames idle() never
        // ends, so frames run only as idle() moves the clock on.
        ShadowChoreographer.setPaused(true);
    }

    public static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Opens the Activity that from started last, checking that it is of the given type. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    /** The dialog on top, as the add and declare screens draw their forms in one. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** Hands the result that from's finished child set back to from, as Android does. */
    public static void returnResult(Activity from, Activity child) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }
}
