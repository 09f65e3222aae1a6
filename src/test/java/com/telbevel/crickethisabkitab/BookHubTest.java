/*
 * Drives the book hub under Robolectric and reads back what it leaves in Firestore and in the
 * Intents its cards start. Each test starts from the state AppFlow.resetState sets. The tests
 * check that a new device is registered as active and unpaid and that each card opens its screen.
 * Offline, the hub must hide its loader and show the internet alert. An inactive record must block
 * every card but Settings.
 */
package com.telbevel.crickethisabkitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.telbevel.crickethisabkitab.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The book hub ("Bet calculator" card), its device record in DeviceList and its six cards. */
@RunWith(RobolectricTestRunner.class)
public class BookHubTest {

    /**
     * Runs before every test, so paid or active flags left in Constant by one test cannot change
     * the next; it also pauses frames so that AppFlow.idle ends.
     */
    @Before
    public void setUp() {
        AppFlow.resetState();
    }

    /**
     * The listener fires only when the main looper runs, so the idle() before returning is what
     * fills the list; without it every caller would see zero documents.
     */
    private static List<Map<String, Object>> devices() {
        List<Map<String, Object>> found = new ArrayList<>();
        FirebaseFirestore.getInstance().collection("DeviceList").get().addOnCompleteListener(task -> {
            for (QueryDocumentSnapshot document : task.getResult()) {
                found.add(document.getData());
            }
        });
        AppFlow.idle();
        return found;
    }

    /**
     * getNextStartedActivity takes the Intent off the queue, so each call sees only what its own
     * click started, and null means the click opened nothing.
     */
    private static String opens(BetCalculatorActivity hub, int card) {
        AppFlow.click(hub, card);
        Intent started = shadowOf(hub).getNextStartedActivity();
        return started == null ? null : started.getComponent().getShortClassName();
    }

    @Test
    public void aNewDeviceIsRegisteredActiveAndEveryCardOpensItsScreen() {
        BetCalculatorActivity hub = AppFlow.hubFromHome();

        // Exactly one document means opening the hub registered this device once, keyed by the
        // code that creatingFiles keeps in its file.
        List<Map<String, Object>> devices = devices();
        assertEquals(1, devices.size());
        assertEquals(CommonUtils.creatingFiles(hub), devices.get(0).get("NewDeviceId"));
        assertEquals(true, devices.get(0).get("isActive"));
        assertEquals(false, devices.get(0).get("IsPaidVersion"));

        assertEquals(".MatchActivity", opens(hub, R.id.materialCardMatch));
        assertEquals(".SessionActivity", opens(hub, R.id.materialCardSession));
        assertEquals(".PartyListActivity", opens(hub, R.id.materialCardParty));
        assertEquals(".SelectGameActivity", opens(hub, R.id.materialCardReport));
        assertEquals(".PartyListHawalaActivity", opens(hub, R.id.materialCardHawala));
        assertEquals(".SettingsActivity", opens(hub, R.id.materialCardSettings));
    }

    @Test
    public void offlineTheHubDropsItsLoaderAndShowsTheInternetAlert() {
        AppFlow.offline();
        BetCalculatorActivity hub = AppFlow.open(BetCalculatorActivity.class, new Intent());

        assertEquals(View.GONE, hub.findViewById(R.id.relativeProgressBar).getVisibility());
        assertEquals("No internet connection", HomeActionsTest.title(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void aDeviceMarkedInactiveOpensOnlyTheSettings() {
        // Written before the hub opens, so the hub finds this device as inactive instead of
        // registering a new one; the checks below expect it to keep the single record and add
        // LastOpenDate to it.
        AppFlow.deviceRecord(false, false, 0);

        BetCalculatorActivity hub = AppFlow.open(BetCalculatorActivity.class, new Intent());

        assertNull(opens(hub, R.id.materialCardMatch));
        assertNull(opens(hub, R.id.materialCardParty));
        assertNull(opens(hub, R.id.materialCardHawala));
        assertEquals(".SettingsActivity", opens(hub, R.id.materialCardSettings));
        List<Map<String, Object>> devices = devices();
        assertEquals(1, devices.size());
        assertEquals(false, devices.get(0).get("isActive"));
        assertEquals(true, devices.get(0).containsKey("LastOpenDate"));
    }
}
