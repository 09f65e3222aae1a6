/*
 * Robolectric tests for the settings screen reached from the hub. The first two tests flip the
 * Yes/No party spinner choice, then open the match soda, session soda and hawala forms to check
 * which party picker each shows. The third finds the Firestore device document the hub wrote, adds
 * purchase fields to it and checks the profile screen's values. setUp clears two static flags and
 * seeds two parties, so the spinners have content.
 */
package com.telbevel.crickethisabkitab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.telbevel.crickethisabkitab.model.match.MatchModel;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.model.session.SessionModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Settings from the book hub: the party spinner style the soda screens then show, and the user profile. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private DBHelper dbHelper;

    @Before
    public void setUp() {
        AppFlow.resetState();
        // Fields on Constant are static and survive between tests in the same run, so they are
        // reset here.
        Constant.isSpinnerShow = false;
        Constant.isPermissionReadGrant = false;
        dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
        // Suresh is inserted last, and the plain spinner test expects him as its last item.
        for (String name : new String[]{"Ramesh", "Suresh"}) {
            PartyModel party = new PartyModel();
            party.setPartyName(name);
            dbHelper.insertPartyData(party);
        }
    }

    private SettingsActivity openSettings(BetCalculatorActivity hub) {
        AppFlow.click(hub, R.id.materialCardSettings);
        return AppFlow.follow(hub, SettingsActivity.class);
    }

    /** The add match soda, add session soda and add hawala forms, opened with the extras their callers send. */
    private Dialog[] sodaForms() {
        // Each form is opened with the extras its caller sends, and the dialog on top is captured
        // right after each open. The array order therefore matches the rows of SPINNERS.
        MatchModel match = new MatchModel(0, 0, 0, 0, 1, "India", "Australia", "", "01 Jan,2024 10:00 AM", "");
        match.setMatchID(dbHelper.addMatchData(match));
        AppFlow.open(AddMatchSodaActivity.class, new Intent().putExtra("matchModel", match).putExtra("requestCode", 7));
        Dialog matchSoda = AppFlow.dialog();
        SessionModel session = new SessionModel(0, "10 over", "India", "01 Jan,2024 10:00 AM", 0, 1, 0, 0);
        session.setSessionID(dbHelper.addSessionName(session));
        AppFlow.open(AddSessionSodaActivity.class, new Intent().putExtra("sessionModel", session).putExtra("requestCode", 4));
        Dialog sessionSoda = AppFlow.dialog();
        PartyModel ramesh = dbHelper.getPartyList("SELECT * FROM PartyTBL WHERE PartyName = 'Ramesh'").get(0);
        AppFlow.open(AddHawalaActivity.class, new Intent().putExtra("partyModel", ramesh));
        return new Dialog[]{matchSoda, sessionSoda, AppFlow.dialog()};
    }

    /**
     * For each form, in sodaForms order: the plain spinner's container, the searchable spinner,
     * and the plain spinner.
     */
    private static final int[][] SPINNERS = {
            {R.id.linearSpinnerPartyName, R.id.searchableSpinnerPartyName, R.id.spinnerPartyName},
            {R.id.linearSpinnerPartyNameAddSessionSoda, R.id.searchableSpinnerPartyNameAddSessionSoda, R.id.spinnerPartyNameAddSessionSoda},
            {R.id.linearSpinnerPartyNameAddHawala, R.id.searchableSpinnerPartyNameAddHawala, R.id.spinnerPartyNameAddHawala}};

    @Test
    public void yesShowsThePlainPartySpinnerInTheSodaAndHawalaForms() {
        SettingsActivity settings = openSettings(AppFlow.hubFromHome());
        // No is selected on a fresh install.
        assertTrue(((RadioButton) settings.findViewById(R.id.btnNo)).isChecked());
        AppFlow.click(settings, R.id.btnYes);

        Dialog[] forms = sodaForms();
        for (int i = 0; i < forms.length; i++) {
            assertEquals(View.VISIBLE, forms[i].findViewById(SPINNERS[i][0]).getVisibility());
            assertEquals(View.GONE, forms[i].findViewById(SPINNERS[i][1]).getVisibility());
            Spinner spinner = forms[i].findViewById(SPINNERS[i][2]);
            assertEquals("Suresh", spinner.getAdapter().getItem(spinner.getAdapter().getCount() - 1));
        }
    }

    @Test
    public void theChoiceIsKeptAndNoBringsBackTheSearchableSpinner() {
        // Opening twice with the same "title" extra shows that Yes is still checked on a new
        // instance.
        Intent fromHub = new Intent().putExtra("title", "Settings");
        AppFlow.click(AppFlow.open(SettingsActivity.class, fromHub), R.id.btnYes);
        SettingsActivity again = AppFlow.open(SettingsActivity.class, fromHub);
        assertTrue(((RadioButton) again.findViewById(R.id.btnYes)).isChecked());
        AppFlow.click(again, R.id.btnNo);

        Dialog[] forms = sodaForms();
        for (int i = 0; i < forms.length; i++) {
            assertEquals(View.GONE, forms[i].findViewById(SPINNERS[i][0]).getVisibility());
            assertEquals(View.VISIBLE, forms[i].findViewById(SPINNERS[i][1]).getVisibility());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheDeviceRecordTheHubKeeps() {
        BetCalculatorActivity hub = AppFlow.hubFromHome();
        // creatingFiles returns the device code. The hub stores a DeviceList document under
        // NewDeviceId, which the query then finds once idle has run.
        String code = CommonUtils.creatingFiles(hub);
        FirebaseFirestore store = FirebaseFirestore.getInstance();
        Task<QuerySnapshot> query = store.collection("DeviceList").whereEqualTo("NewDeviceId", code).get();
        AppFlow.idle();
        QueryDocumentSnapshot record = query.getResult().iterator().next();
        // A purchase, as recorded on the device's document under the names the hub wrote.
        Map<String, Object> purchase = new HashMap<>();
        // The purchase fields go onto that same document, where the profile screen reads them.
        purchase.put("PurchaseDate", "01 Jan,2024");
        purchase.put("PurchaseDuration", "12 Months");
        purchase.put("ExpireDate", "01 Jan,2025");
        store.collection("DeviceList").document(record.getId()).update(purchase);
        AppFlow.idle();

        SettingsActivity settings = openSettings(hub);
        AppFlow.click(settings, R.id.txtProfile);
        UserProfileActivity profile = AppFlow.follow(settings, UserProfileActivity.class);
        assertEquals(code, text(profile, R.id.txtNewDeviceId));
        assertEquals(CommonUtils.getMacAddress(hub), text(profile, R.id.txtDeviceId));
        assertEquals(CommonUtils.getVersionCode(hub), text(profile, R.id.txtAppVersion));
        // The device is not paid, so the paid field shows the "no" string.
        assertEquals(hub.getString(R.string.no), text(profile, R.id.txtPaidVersion));
        assertEquals("01 Jan,2024", text(profile, R.id.txtPurchaseDate));
        assertEquals("12 Months", text(profile, R.id.txtPurChaseDuration));
        assertEquals("01 Jan,2025", text(profile, R.id.txtExpiryDate));
    }
}
