/*
 * Tests the free-use gate. The device record that AppFlow.deviceRecord writes decides whether the
 * hub's report and hawala cards open their screens or show a purchase dialog instead. setUp stores
 * the contact number and the purchase message as documents that the dialogs and WhatsApp links
 * read. purchaseDialogOn asserts that no activity started and checks the dialog's title and
 * message, while opens asserts which screen started. One test shows that adding a match raises the
 * record's FixCounter, and another that the home card's gate also depends on the network country.
 */
package com.telbevel.crickethisabkitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Past 20 matches and sessions the unpaid book shows the purchase dialog. */
@RunWith(RobolectricTestRunner.class)
public class FreeUseLimitTest {

    @Before
    public void setUp() {
        AppFlow.resetState();
        // Cleared so the WhatsApp number comes from the DisplayMessage/Mobile document stored
        // next.
        Constant.MOBILE_NUMBER = "";
        AppFlow.put("DisplayMessage/Mobile", "Message", "919812345678");
        AppFlow.put("DisplayMessage/PaidVersionMessage", "Message", "Buy the full version");
    }

    /**
     * Sets the network country on Robolectric's shadow TelephonyManager, which the home card's
     * gate depends on.
     */
    private static void networkCountry(String iso) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso(iso);
    }

    /** Clicks a card and checks that the purchase dialog came up instead of a screen. */
    private static AlertDialog purchaseDialogOn(Activity activity, int card, String title, String message) {
        // Clearing the shadow's dialogs first means AppFlow.dialog can only return the dialog
        // raised by this click.
        ShadowDialog.reset();
        AppFlow.click(activity, card);
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) AppFlow.dialog();
        assertEquals(title, HomeActionsTest.title(dialog));
        assertEquals(message, HomeActionsTest.message(dialog));
        return dialog;
    }

    private static void opens(Activity activity, int card, Class<? extends Activity> screen) {
        AppFlow.click(activity, card);
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pastTwentyTheFreeBookShowsThePurchaseDialogForReportAndHawala() {
        // An unpaid record with a count of 21, which is past the limit.
        AppFlow.deviceRecord(true, false, 21);
        HomeActionsTest.installWhatsApp();
        BetCalculatorActivity hub = AppFlow.hubFromHome();

        String fullVersion = hub.getString(R.string.full_version);
        purchaseDialogOn(hub, R.id.materialCardReport, hub.getString(R.string.report), fullVersion)
                .getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        purchaseDialogOn(hub, R.id.materialCardHawala, hub.getString(R.string.hawala), fullVersion)
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        Intent whatsApp = shadowOf(hub).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=919812345678&text=Unique Code - " + CommonUtils.creatingFiles(hub),
                whatsApp.getDataString());
        // The match card is never gated, even past the limit.
        opens(hub, R.id.materialCardMatch, MatchActivity.class);
    }

    @Test
    public void atTwentyOrInThePaidBookReportAndHawalaOpen() {
        // A count of exactly 20 is not past the limit, and a paid record opens the screens even at
        // 35.
        AppFlow.deviceRecord(true, false, 20);
        BetCalculatorActivity hub = AppFlow.open(BetCalculatorActivity.class, new Intent());
        opens(hub, R.id.materialCardReport, SelectGameActivity.class);
        opens(hub, R.id.materialCardHawala, PartyListHawalaActivity.class);

        AppFlow.deviceRecord(true, true, 35);
        hub = AppFlow.open(BetCalculatorActivity.class, new Intent());
        opens(hub, R.id.materialCardReport, SelectGameActivity.class);
        opens(hub, R.id.materialCardHawala, PartyListHawalaActivity.class);
    }

    @Test
    public void theTwentyFirstMatchAddedThroughTheBookClosesTheReport() {
        AppFlow.deviceRecord(true, false, 20);
        BetCalculatorActivity hub = AppFlow.open(BetCalculatorActivity.class, new Intent());
        AppFlow.click(hub, R.id.materialCardMatch);
        MatchActivity matches = AppFlow.follow(hub, MatchActivity.class);
        AppFlow.click(matches, R.id.btnAddNewMatch);
        AppFlow.follow(matches, AddMatchActivity.class);
        Dialog form = AppFlow.dialog();
        MatchBookFlow.type(form, R.id.inputEditTeamName1, "India");
        MatchBookFlow.type(form, R.id.inputEditTeamName2, "Australia");
        form.findViewById(R.id.btnAddMatch).performClick();
        AppFlow.idle();
        MatchBookFlow.ok();

        // Reads the device record back and idles so the task has a result.
        Task<DocumentSnapshot> record = FirebaseFirestore.getInstance().document(AppFlow.DEVICE_RECORD).get();
        AppFlow.idle();
        // Adding one match through the book took the counter from 20 to 21, which now gates the
        // report.
        assertEquals(21L, record.getResult().get("FixCounter"));
        purchaseDialogOn(hub, R.id.materialCardReport, hub.getString(R.string.report), hub.getString(R.string.full_version));
    }

    @Test
    public void homeBookCardShowsThePurchaseDialogOnlyOnAnIndianNetworkAndUnpaid() {
        AppFlow.deviceRecord(true, false, 21);
        networkCountry("in");
        MainActivity home = AppFlow.open(MainActivity.class, new Intent());
        // An unpaid record on an "in" network shows the purchase dialog with the Firestore
        // message; a "us" network, or a paid record on "in", opens the book.
        purchaseDialogOn(home, R.id.materialCardBetCalculator, home.getString(R.string.purchase), "Buy the full version");

        networkCountry("us");
        opens(home, R.id.materialCardBetCalculator, BetCalculatorActivity.class);

        AppFlow.deviceRecord(true, true, 21);
        networkCountry("in");
        home = AppFlow.open(MainActivity.class, new Intent());
        opens(home, R.id.materialCardBetCalculator, BetCalculatorActivity.class);
    }
}
