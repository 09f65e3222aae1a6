package com.telbevel.crickethisabkitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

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

import java.util.HashMap;
import java.util.Map;

/** J21: past 20 matches and sessions the unpaid book shows the purchase dialog. */
@RunWith(RobolectricTestRunner.class)
public class FreeUseLimitTest {

    private static final String RECORD = "DeviceList/device1";

    @Before
    public void setUp() {
        AppFlow.resetState();
        Constant.MOBILE_NUMBER = "";
        HomeActionsTest.putDocument("DisplayMessage/Mobile", "Message", "919812345678");
        HomeActionsTest.putDocument("DisplayMessage/PaidVersionMessage", "Message", "Buy the full version");
    }

    /** This device's DeviceList document with the counter the app keeps in FixCounter. */
    private static void deviceRecord(long fixCounter, boolean paid) {
        Map<String, Object> record = new HashMap<>();
        record.put("NewDeviceId", CommonUtils.creatingFiles(RuntimeEnvironment.getApplication()));
        record.put("isActive", true);
        record.put("IsPaidVersion", paid);
        record.put("FixCounter", fixCounter);
        FirebaseFirestore.getInstance().document(RECORD).set(record);
        AppFlow.idle();
    }

    private static void networkCountry(String iso) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso(iso);
    }

    /** Clicks a card and checks that the purchase dialog came up instead of a screen. */
    private static AlertDialog purchaseDialogOn(Activity activity, int card, String title, String message) {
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
        deviceRecord(21, false);
        HomeActionsTest.installWhatsApp();
        MainActivity home = AppFlow.open(MainActivity.class, new Intent());
        AppFlow.click(home, R.id.materialCardBetCalculator);
        BetCalculatorActivity hub = AppFlow.follow(home, BetCalculatorActivity.class);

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
        opens(hub, R.id.materialCardMatch, MatchActivity.class);
    }

    @Test
    public void atTwentyOrInThePaidBookReportAndHawalaOpen() {
        deviceRecord(20, false);
        BetCalculatorActivity hub = AppFlow.open(BetCalculatorActivity.class, new Intent());
        opens(hub, R.id.materialCardReport, SelectGameActivity.class);
        opens(hub, R.id.materialCardHawala, PartyListHawalaActivity.class);

        deviceRecord(35, true);
        hub = AppFlow.open(BetCalculatorActivity.class, new Intent());
        opens(hub, R.id.materialCardReport, SelectGameActivity.class);
        opens(hub, R.id.materialCardHawala, PartyListHawalaActivity.class);
    }

    @Test
    public void theTwentyFirstMatchAddedThroughTheBookClosesTheReport() {
        deviceRecord(20, false);
        BetCalculatorActivity hub = AppFlow.open(BetCalculatorActivity.class, new Intent());
        AppFlow.click(hub, R.id.materialCardMatch);
        MatchActivity matches = AppFlow.follow(hub, MatchActivity.class);
        AppFlow.click(matches, R.id.btnAddNewMatch);
        AppFlow.follow(matches, AddMatchActivity.class);
        Dialog form = AppFlow.dialog();
        ((EditText) form.findViewById(R.id.inputEditTeamName1)).setText("India");
        ((EditText) form.findViewById(R.id.inputEditTeamName2)).setText("Australia");
        form.findViewById(R.id.btnAddMatch).performClick();
        AppFlow.idle();
        ((AlertDialog) AppFlow.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFlow.idle();

        Task<DocumentSnapshot> record = FirebaseFirestore.getInstance().document(RECORD).get();
        AppFlow.idle();
        assertEquals(21L, record.getResult().get("FixCounter"));
        purchaseDialogOn(hub, R.id.materialCardReport, hub.getString(R.string.report), hub.getString(R.string.full_version));
    }

    @Test
    public void homeBookCardShowsThePurchaseDialogOnlyOnAnIndianNetworkAndUnpaid() {
        deviceRecord(21, false);
        networkCountry("in");
        MainActivity home = AppFlow.open(MainActivity.class, new Intent());
        purchaseDialogOn(home, R.id.materialCardBetCalculator, home.getString(R.string.purchase), "Buy the full version");

        networkCountry("us");
        opens(home, R.id.materialCardBetCalculator, BetCalculatorActivity.class);

        deviceRecord(21, true);
        networkCountry("in");
        home = AppFlow.open(MainActivity.class, new Intent());
        opens(home, R.id.materialCardBetCalculator, BetCalculatorActivity.class);
    }
}
