package com.telbevel.crickethisabkitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: walks the app the way a user does. It opens the screens that the app itself
 * starts (the Intent an Activity sent), hands results back to the screen that asked for them,
 * and lets the main looper run the Firestore stand-in's callbacks.
 */
public final class AppFlow {

    /** The Firestore document deviceRecord writes: this device's entry in DeviceList. */
    static final String DEVICE_RECORD = "DeviceList/device1";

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

    /** No active network, as the app's connectivity checks see it. */
    public static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Home, then its "Bet calculator" card: the book hub as a user reaches it. */
    public static BetCalculatorActivity hubFromHome() {
        MainActivity home = open(MainActivity.class, new Intent());
        click(home, R.id.materialCardBetCalculator);
        return follow(home, BetCalculatorActivity.class);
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

    /** Clicks a view of the dialog on top and lets the app answer. */
    public static void press(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    /** Hands the result that from's finished child set back to from, as Android does. */
    public static void returnResult(Activity from, Activity child) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * Writes this device's DeviceList document (at DEVICE_RECORD), found by the app through its
     * NewDeviceId, with the counter of matches and sessions the app keeps in FixCounter.
     */
    public static void deviceRecord(boolean active, boolean paid, long fixCounter) {
        put(DEVICE_RECORD, "NewDeviceId", CommonUtils.creatingFiles(RuntimeEnvironment.getApplication()),
                "isActive", active, "IsPaidVersion", paid, "FixCounter", fixCounter);
    }

    /** A map of the given keys and values, alternating. */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Sets the Firestore document at path to the given keys and values and lets its listeners run. */
    public static void put(String path, Object... keyValues) {
        FirebaseFirestore.getInstance().document(path).set(map(keyValues));
        idle();
    }

    /** The texts the visible TextViews under view show, in layout order, empty ones left out. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The visible texts under view, each trimmed, '|'-joined. */
    public static String joinedTexts(View view) {
        List<String> trimmed = new ArrayList<>();
        for (String text : texts(view)) {
            trimmed.add(text.trim());
        }
        return String.join("|", trimmed);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
