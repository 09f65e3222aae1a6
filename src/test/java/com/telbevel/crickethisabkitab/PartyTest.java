/*
 * Checks the party screens: creating a party from the hub with its field checks, editing one from
 * the list without touching its balances, and deleting one only when it has no match entries. rows
 * counts the list adapter's items, which include a message row before the parties, so one party
 * gives 2. stored fetches a party's saved model, or null when none matches. add opens the
 * add-party screen from the list and returns it so its result can be handed back.
 */
package com.telbevel.crickethisabkitab;

import static com.telbevel.crickethisabkitab.MatchBookFlow.message;
import static com.telbevel.crickethisabkitab.MatchBookFlow.ok;
import static com.telbevel.crickethisabkitab.MatchBookFlow.row;
import static com.telbevel.crickethisabkitab.MatchBookFlow.stored;
import static com.telbevel.crickethisabkitab.MatchBookFlow.text;
import static com.telbevel.crickethisabkitab.MatchBookFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telbevel.crickethisabkitab.model.match.MatchSodaModel;
import com.telbevel.crickethisabkitab.model.party.PartyModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Add and edit a party (AddPartyActivity), the party list and its delete. */
@RunWith(RobolectricTestRunner.class)
public class PartyTest {

    @Before
    public void setUp() {
        AppFlow.resetState();
    }

    private static int rows(PartyListActivity list) {
        return ((RecyclerView) list.findViewById(R.id.recyclerViewParty)).getAdapter().getItemCount();
    }

    private static AddPartyActivity add(PartyListActivity list) {
        AppFlow.click(list, R.id.btnAddNewParty);
        return AppFlow.follow(list, AddPartyActivity.class);
    }

    @Test
    public void addAPartyFromTheHub() {
        BetCalculatorActivity hub = AppFlow.hubFromHome();
        AppFlow.click(hub, R.id.materialCardParty);
        PartyListActivity list = AppFlow.follow(hub, PartyListActivity.class);

        // Cancel on an empty list: the list reloads and still holds only its message row.
        AddPartyActivity form = add(list);
        // Cancelling saves nothing. Handing the result back reloads the list, which still has just
        // its message row.
        AppFlow.dialog().findViewById(R.id.btnCancel).performClick();
        AppFlow.returnResult(list, form);
        assertEquals(1, rows(list));

        form = add(list);
        Dialog dialog = AppFlow.dialog();
        // Saving with an empty name sets an error on the name field. The one party row already in
        // the table after reset stays the only one.
        dialog.findViewById(R.id.btnAdd).performClick();
        assertEquals("Please add party name.", ((EditText) dialog.findViewById(R.id.txtInputPartyName)).getError().toString());
        assertEquals(1, MatchBookFlow.count("SELECT * FROM PartyTBL"));

        // Spaces around the name are dropped on save, so the list and stored() both see the bare
        // name.
        type(dialog, R.id.txtInputPartyName, " Ramesh ");
        // A lone decimal point is rejected as a commission value, and nothing is saved.
        type(dialog, R.id.txtInputTestCommission, ".");
        dialog.findViewById(R.id.btnAdd).performClick();
        assertEquals("Please add a valid commission.", ((EditText) dialog.findViewById(R.id.txtInputTestCommission)).getError().toString());
        assertEquals(1, MatchBookFlow.count("SELECT * FROM PartyTBL"));
        type(dialog, R.id.txtInputMatchCommission, "2");
        type(dialog, R.id.txtInputTestCommission, "1.5");
        // Choosing K for session sets the session flag to 1, while the match flag, left untouched,
        // reads 0. The session commission was left empty and is stored as 0.0.
        dialog.findViewById(R.id.btnKSession).performClick();
        dialog.findViewById(R.id.btnAdd).performClick();
        AppFlow.idle();
        assertEquals(hub.getString(R.string.party_record_insert_msg_alert_success), message());
        ok();
        AppFlow.returnResult(list, form);

        assertEquals(2, rows(list));
        assertEquals("Ramesh", text(row(list.getWindow().getDecorView(), R.id.recyclerViewParty, 1), R.id.txtPartyName));
        PartyModel party = stored("Ramesh");
        assertEquals(2.0, party.getMatchCommission(), 0);
        assertEquals(1.5, party.getTestCommission(), 0);
        assertEquals(0.0, party.getSessionCommission(), 0);
        assertEquals(0, party.getIsMatchCommissionGet());
        assertEquals(1, party.getIsSessionCommissionGet());

        // The same name again, in other letter case, is refused.
        add(list);
        dialog = AppFlow.dialog();
        // The check against existing names ignores letter case, so the upper-case spelling gets
        // the error and is not saved.
        type(dialog, R.id.txtInputPartyName, "RAMESH");
        dialog.findViewById(R.id.btnAdd).performClick();
        assertEquals("Party Name already exist!!!", ((EditText) dialog.findViewById(R.id.txtInputPartyName)).getError().toString());
        assertNull(stored("RAMESH"));
    }

    @Test
    public void editAPartyFromTheList() {
        MatchBookFlow.party("Amit", 2, 0, 3, 0);
        // A balance from a declared game: the edit keeps it.
        MatchBookFlow.db().getWritableDatabase().execSQL("UPDATE PartyTBL SET Amount = 630, SessionCommiRS = -34,"
                + " MatchCommiRS = 10, TestCommiRS = 5, TotalAmount = 611 WHERE PartyName = 'Amit'");
        PartyListActivity list = AppFlow.open(PartyListActivity.class, new Intent());

        row(list.getWindow().getDecorView(), R.id.recyclerViewParty, 1).performClick();
        AddPartyActivity form = AppFlow.follow(list, AddPartyActivity.class);
        Dialog dialog = AppFlow.dialog();
        assertEquals("Amit", text(dialog.getWindow().getDecorView(), R.id.txtInputPartyName));
        // The name field has no key listener, so an edit cannot change the party's name.
        assertNull(((EditText) dialog.findViewById(R.id.txtInputPartyName)).getKeyListener());
        // Only the match commission and its K flag change. The test commission, the date and each
        // balance column must come back as they were.
        type(dialog, R.id.txtInputMatchCommission, "1.5");
        dialog.findViewById(R.id.btnKMatch).performClick();
        dialog.findViewById(R.id.btnAdd).performClick();
        AppFlow.idle();
        assertEquals(list.getString(R.string.party_record_update_msg_alert_success), message());
        ok();
        AppFlow.returnResult(list, form);

        PartyModel party = stored("Amit");
        assertEquals(1.5, party.getMatchCommission(), 0);
        assertEquals(1, party.getIsMatchCommissionGet());
        assertEquals(3.0, party.getTestCommission(), 0);
        assertEquals("01 Jan,2024 10:00 AM", party.getPartyDate());
        assertEquals(630.0, party.getAmount(), 0);
        assertEquals(-34.0, party.getSessionCommissionRS(), 0);
        assertEquals(10.0, party.getMatchCommissionRS(), 0);
        assertEquals(5.0, party.getTestCommissionRS(), 0);
        assertEquals(611.0, party.getTotalAmount(), 0);
        // The list holds the message row plus the one party.
        assertEquals(2, rows(list));
    }

    @Test
    public void deleteAPartyButNotOneWithEntries() {
        MatchBookFlow.party("Amit", 2, 0, 0, 0);
        MatchBookFlow.party("Bunty", 1, 0, 0, 0);
        // An entry for the first party is inserted directly, which is enough for the list to
        // refuse that party's delete below.
        MatchSodaModel soda = new MatchSodaModel();
        soda.setMatchID(1);
        soda.setPartyID(stored("Amit").getPartyID());
        soda.setTeamCode("Team1");
        MatchBookFlow.db().addMatchSodaData(soda);
        PartyListActivity list = AppFlow.open(PartyListActivity.class, new Intent());

        // Row 2 is the second party, which has no entries. The user is asked about it by name, and
        // it is then removed.
        row(list.getWindow().getDecorView(), R.id.recyclerViewParty, 2).findViewById(R.id.imgDelete).performClick();
        assertEquals("Are you sure to delete Bunty?", message());
        ok();
        assertEquals(list.getString(R.string.party_deleted_success), message());
        assertNull(stored("Bunty"));
        // The message row and the first party remain.
        assertEquals(2, rows(list));

        // The first party has an entry, so after confirming, the delete is refused with a message
        // and the row stays.
        row(list.getWindow().getDecorView(), R.id.recyclerViewParty, 1).findViewById(R.id.imgDelete).performClick();
        ok();
        assertEquals(list.getString(R.string.can_not_delete_party_record_exists), message());
        assertNotNull(stored("Amit"));
        assertEquals(2, rows(list));
    }
}
