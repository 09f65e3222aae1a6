/*
 * Tests the hawala screens: the parties' balance list, one party's entry list and the add/edit
 * form. Parties come from a declared match or from MatchBookFlow.party. Entries go through fill,
 * and AppFlow.returnResult hands each form's result back so the list screens reload. Checks read
 * the rows' joined texts, the parties' stored TotalAmount and raw HawalaTBL dumps, so they cover
 * both what is shown and what is stored. The edit test tracks how changing L/K, amount or receiver
 * moves each party's total, using the sign rule in the class comment.
 */
package com.telbevel.crickethisabkitab;

import static com.telbevel.crickethisabkitab.AppFlow.joinedTexts;
import static com.telbevel.crickethisabkitab.MatchBookFlow.message;
import static com.telbevel.crickethisabkitab.MatchBookFlow.ok;
import static com.telbevel.crickethisabkitab.MatchBookFlow.text;
import static com.telbevel.crickethisabkitab.MatchBookFlow.type;
import static com.telbevel.crickethisabkitab.ReportTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.telbevel.crickethisabkitab.utils.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Hawala. The parties' balances (PartyListHawalaActivity), one party's entries
 * (HawalaActivity), adding an entry and editing one (AddHawalaActivity). An entry moves its amount
 * between the two totals: L is stored negative; the sender's total gains the stored amount, the
 * receiver's loses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HawalaTest {

    @Before
    public void setUp() {
        AppFlow.resetState();
    }

    /**
     * The party's TotalAmount as stored in PartyTBL.
     */
    private static double total(String party) {
        return MatchBookFlow.stored(party).getTotalAmount();
    }

    /**
     * Dumps HawalaTBL as one "id from to remarks amount date" line per entry, or "" when empty;
     * getDouble prints amounts like "500.0".
     */
    private static String entries() {
        StringBuilder rows = new StringBuilder();
        try (Cursor c = MatchBookFlow.db().getReadableDatabase().rawQuery(
                "SELECT HawalaID, FromBookieID, ToBookieID, Remarks, Amount, HawalaDate FROM HawalaTBL", null)) {
            while (c.moveToNext()) {
                rows.append(c.getInt(0)).append(' ').append(c.getInt(1)).append(' ').append(c.getInt(2)).append(' ')
                        .append(c.getString(3)).append(' ').append(c.getDouble(4)).append(' ').append(c.getString(5)).append('\n');
            }
        }
        return rows.toString();
    }

    /** One party's hawala list, opened as the party list opens it. */
    private static HawalaActivity hawalaOf(String party) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HawalaActivity.class);
        intent.putExtra("partyModel", MatchBookFlow.stored(party));
        intent.putExtra("requestCode", 103);
        return AppFlow.open(HawalaActivity.class, intent);
    }

    /** Fills the open hawala form: the other party, L or K, amount and remarks, then Add or Save. */
    private static void fill(String party, boolean lagai, String amount, String remarks) {
        Dialog form = AppFlow.dialog();
        MatchBookFlow.pickParty(form, party);
        form.findViewById(lagai ? R.id.btnLPartyHawala : R.id.btnKPartyHawala).performClick();
        type(form, R.id.inputEdtHawalaRate, amount);
        type(form, R.id.inputEdtRemarks, remarks);
        form.findViewById(R.id.btnAddAddHawala).performClick();
        AppFlow.idle();
    }

    /**
     * The count includes the leading message row, so 1 means no entries.
     */
    private static int listed(HawalaActivity hawala) {
        return ((RecyclerView) hawala.findViewById(R.id.recyclerViewHawala)).getAdapter().getItemCount();
    }

    private static AddHawalaActivity add(HawalaActivity hawala) {
        AppFlow.click(hawala, R.id.btnAddHawala);
        return AppFlow.follow(hawala, AddHawalaActivity.class);
    }

    @Test
    public void balancesAndAHawalaFromOnePartyToAnother() {
        BetCalculatorActivity hub = AppFlow.hubFromHome();
        AppFlow.click(hub, R.id.materialCardMatch);
        MatchActivity matches = AppFlow.follow(hub, MatchActivity.class);
        MatchBookFlow.declaredIndiaPakistan(matches);

        AppFlow.click(hub, R.id.materialCardHawala);
        PartyListHawalaActivity parties = AppFlow.follow(hub, PartyListHawalaActivity.class);
        // Balances after the declared India-Pakistan match; joinedTexts joins the row texts with
        // '|'.
        assertEquals("Amit|980|Bunty|450|SELF|-1,430", joinedTexts(parties.findViewById(R.id.recyclerViewParty)));
        row(parties, R.id.recyclerViewParty, 0).performClick(); // the message row
        AppFlow.idle();
        assertNull(shadowOf(parties).getNextStartedActivity());
        // Row 3 is SELF, which is refused with a dialog instead of opening a list.
        row(parties, R.id.recyclerViewParty, 3).performClick();
        AppFlow.idle();
        assertEquals("Hawala cannot be added for the Self party.", message());
        ok();

        row(parties, R.id.recyclerViewParty, 1).performClick();
        AppFlow.idle();
        HawalaActivity hawala = AppFlow.follow(parties, HawalaActivity.class);
        assertEquals("Amit", hawala.getSupportActionBar().getTitle());
        assertEquals(1, listed(hawala)); // the message row alone
        AddHawalaActivity add = add(hawala);
        View form = AppFlow.dialog().getWindow().getDecorView();
        // The form shows the sender and his current total.
        assertEquals("Amit 980", text(form, R.id.txtFromPartyName) + " " + text(form, R.id.txtAmountAddHawala));
        // L 300 is stored as -300: Amit gets 980 - 300 = 680 and Bunty 450 + 300 = 750.
        fill("Bunty", true, "300", "cash");
        assertEquals("Hawala entry saved successfully.", message());
        ok();
        // Hands the form's result back so Amit's list reloads with the new entry.
        AppFlow.returnResult(hawala, add);

        assertTrue(joinedTexts(row(hawala, R.id.recyclerViewHawala, 1)).startsWith("To ->  Bunty -300|cash|"));
        assertEquals(680.0, total("Amit"), 0);
        assertEquals(750.0, total("Bunty"), 0);
        // Returning to the party list reloads the balances.
        AppFlow.returnResult(parties, hawala);
        assertEquals("Amit|680|Bunty|750|SELF|-1,430", joinedTexts(parties.findViewById(R.id.recyclerViewParty)));
    }

    @Test
    public void anEditTakesTheOldEntryOffBothPartiesAndPutsTheNewOneOn() {
        MatchBookFlow.party("Amit", 0, 0, 0, 0);
        MatchBookFlow.party("Bunty", 0, 0, 0, 0);
        MatchBookFlow.party("Chintu", 0, 0, 0, 0);
        HawalaActivity amit = hawalaOf("Amit");
        AddHawalaActivity add = add(amit);
        fill("Bunty", true, "300", "cash");
        ok();
        AppFlow.returnResult(amit, add);
        // Kept to show that edits keep the entry's original date.
        String date = MatchBookFlow.db().getHawalaList("SELECT * FROM HawalaTBL").get(0).getHawalaDate();

        // Bunty's list shows the entry he received; a tap opens it to edit, from Amit's side.
        HawalaActivity bunty = hawalaOf("Bunty");
        assertTrue(joinedTexts(row(bunty, R.id.recyclerViewHawala, 1)).startsWith("From ->  Amit -300|cash|"));
        row(bunty, R.id.recyclerViewHawala, 1).performClick();
        AppFlow.idle();
        AddHawalaActivity edit = AppFlow.follow(bunty, AddHawalaActivity.class);
        View form = AppFlow.dialog().getWindow().getDecorView();
        assertEquals("Amit", text(form, R.id.txtFromPartyName));
        assertTrue(joinedTexts(form.findViewById(R.id.searchableSpinnerPartyNameAddHawala)).contains("Bunty"));
        // The stored -300 opens as L with 300.
        assertTrue(((Checkable) form.findViewById(R.id.btnLPartyHawala)).isChecked());
        assertEquals("300|cash|Save", text(form, R.id.inputEdtHawalaRate) + "|" + text(form, R.id.inputEdtRemarks)
                + "|" + text(form, R.id.btnAddAddHawala));
        // Same parties, K 500: Amit -300 + 300 + 500, Bunty 300 - 300 - 500.
        fill("Bunty", false, "500", "cash");
        assertEquals("Hawala entry saved successfully.", message());
        ok();
        AppFlow.returnResult(bunty, edit);
        // K is stored positive, and the date stays as first saved.
        assertEquals("From ->  Amit 500|cash|" + date, joinedTexts(row(bunty, R.id.recyclerViewHawala, 1)));
        assertEquals(500.0, total("Amit"), 0);
        assertEquals(-500.0, total("Bunty"), 0);

        // To Chintu instead: Bunty's share goes back to him, Chintu takes it.
        row(bunty, R.id.recyclerViewHawala, 1).performClick();
        AppFlow.idle();
        edit = AppFlow.follow(bunty, AddHawalaActivity.class);
        // Same amount, new receiver: Bunty goes -500 + 500 = 0, Chintu 0 - 500 = -500, and Amit
        // stays at 500.
        fill("Chintu", false, "500", "cash");
        ok();
        AppFlow.returnResult(bunty, edit);
        // The entry no longer involves Bunty, so only the message row is left.
        assertEquals(1, listed(bunty));
        // One row, still id 1, from party 2 to party 4: the edit updated the row in place.
        assertEquals("1 2 4 cash 500.0 " + date + "\n", entries());
        assertEquals(500.0, total("Amit"), 0);
        assertEquals(0.0, total("Bunty"), 0);
        assertEquals(-500.0, total("Chintu"), 0);
    }

    @Test
    public void theStoredDefaultPartyIsNotTakenWhenItIsTheSenderHimself() {
        MatchBookFlow.party("Amit", 0, 0, 0, 0);
        MatchBookFlow.party("Bunty", 0, 0, 0, 0);
        // The party form keeps the last party added as the forms' default party.
        new Preference(RuntimeEnvironment.getApplication()).storePartyNameDefault("Bunty");
        HawalaActivity bunty = hawalaOf("Bunty");
        add(bunty);
        View form = AppFlow.dialog().getWindow().getDecorView();
        // The stored default is the sender himself, so the picker stays on its placeholder.
        assertTrue(joinedTexts(form.findViewById(R.id.searchableSpinnerPartyNameAddHawala)).contains("Select Party Name"));
        type(AppFlow.dialog(), R.id.inputEdtHawalaRate, "300");
        AppFlow.dialog().findViewById(R.id.btnAddAddHawala).performClick();
        AppFlow.idle();
        // Saving with no party picked only shows a toast: no entry is written and Bunty's total is
        // unchanged.
        assertEquals(bunty.getString(R.string.alert_valid_party_name_select), ShadowToast.getTextOfLatestToast());
        assertEquals("", entries());
        assertEquals(0.0, total("Bunty"), 0);
    }
}
