/*
 * Exercises the match list screen end to end: adding a match from the hub, editing one, deleting
 * one with its entries, and sharing a book as text. Each test drives the real dialogs through
 * AppFlow and MatchBookFlow. It then checks both the list row the user sees and the MatchTBL row
 * read back by the match helper. That helper returns a cursor already on the first row and fails
 * the test if the table is empty, so callers read columns directly and close it with
 * try-with-resources.
 */
package com.telbevel.crickethisabkitab;

import static com.telbevel.crickethisabkitab.MatchBookFlow.addMatch;
import static com.telbevel.crickethisabkitab.MatchBookFlow.count;
import static com.telbevel.crickethisabkitab.MatchBookFlow.matchList;
import static com.telbevel.crickethisabkitab.MatchBookFlow.message;
import static com.telbevel.crickethisabkitab.MatchBookFlow.ok;
import static com.telbevel.crickethisabkitab.MatchBookFlow.row;
import static com.telbevel.crickethisabkitab.MatchBookFlow.text;
import static com.telbevel.crickethisabkitab.MatchBookFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Add, edit, delete and share a match (MatchActivity's MatchListFragment tab, AddMatchActivity). */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    @Before
    public void setUp() {
        AppFlow.resetState();
    }

    private static Cursor match() {
        // Columns 0 to 5 are Team1, Team2, Team3, isTest, isCommi and isActive, in that order, and
        // the index reads below rely on it.
        Cursor c = MatchBookFlow.db().getReadableDatabase().rawQuery("SELECT Team1, Team2, Team3, isTest, isCommi, isActive FROM MatchTBL", null);
        assertTrue(c.moveToFirst());
        return c;
    }

    @Test
    public void addAMatchFromTheHub() {
        BetCalculatorActivity hub = AppFlow.hubFromHome();
        AppFlow.click(hub, R.id.materialCardMatch);
        MatchActivity matches = AppFlow.follow(hub, MatchActivity.class);

        AppFlow.click(matches, R.id.btnAddNewMatch);
        AddMatchActivity add = AppFlow.follow(matches, AddMatchActivity.class);
        Dialog form = AppFlow.dialog();
        type(form, R.id.inputEditTeamName1, "India");
        // With only the first team filled, the save is refused and the error lands on the second
        // team field; no match row is written.
        form.findViewById(R.id.btnAddMatch).performClick();
        AppFlow.idle();
        assertEquals("Please enter the team name", ((EditText) form.findViewById(R.id.inputEditTeamName2)).getError().toString());
        assertEquals(0, count("SELECT * FROM MatchTBL"));

        type(form, R.id.inputEditTeamName2, "Pakistan");
        ((CompoundButton) form.findViewById(R.id.switchCommission)).setChecked(true);
        // The commission switch, turned on before saving, is what the isCommi column reads as 1.
        form.findViewById(R.id.btnAddMatch).performClick();
        AppFlow.idle();
        ok();
        // The result is handed back to the list screen so it reloads before the row is read.
        AppFlow.returnResult(matches, add);

        View row = row(matchList(matches), R.id.recyclerViewMatch, 1);
        assertEquals("India VS Pakistan", text(row, R.id.txtTeamNameMatchList));
        // A match saved without the test flag is labelled ODI / T20. It is stored with isTest 0,
        // an empty Team3 and isActive 1.
        assertEquals("ODI / T20", text(row, R.id.txtMatchTypeMatchList));
        try (Cursor c = match()) {
            assertEquals("India", c.getString(0));
            assertEquals("", c.getString(2));
            assertEquals(0, c.getInt(3));
            assertEquals(1, c.getInt(4));
            assertEquals(1, c.getInt(5));
        }
    }

    @Test
    public void editingAMatchKeepsItsTypeLocked() {
        MatchActivity matches = MatchBookFlow.openMatches();
        // The match is added as a test match without commission, so the edit below can show both
        // the locked type and a commission change.
        addMatch(matches, "Eng", "Aus", true, false);

        row(matchList(matches), R.id.recyclerViewMatch, 1).findViewById(R.id.imgEditMatchList).performClick();
        AddMatchActivity edit = AppFlow.follow(matches, AddMatchActivity.class);
        Dialog form = AppFlow.dialog();
        assertEquals("Aus", text(form.getWindow().getDecorView(), R.id.inputEditTeamName2));
        // The K test option comes back checked and both test-type buttons are disabled, so an edit
        // can change names and commission but not the match type.
        assertTrue(((CompoundButton) form.findViewById(R.id.btnKTestAddMatch)).isChecked());
        assertFalse(form.findViewById(R.id.btnLTestAddMatch).isEnabled());
        assertFalse(form.findViewById(R.id.btnKTestAddMatch).isEnabled());
        type(form, R.id.inputEditTeamName2, "Australia");
        ((CompoundButton) form.findViewById(R.id.switchCommission)).setChecked(true);
        form.findViewById(R.id.btnAddMatch).performClick();
        AppFlow.idle();
        ok();
        AppFlow.returnResult(matches, edit);

        assertEquals("Eng VS Australia", text(row(matchList(matches), R.id.recyclerViewMatch, 1), R.id.txtTeamNameMatchList));
        try (Cursor c = match()) {
            assertEquals("Australia", c.getString(1));
            // For a test match Team3 is stored as Draw, unlike the empty Team3 of a non-test
            // match.
            assertEquals("Draw", c.getString(2));
            assertEquals(1, c.getInt(3));
            assertEquals(1, c.getInt(4));
        }
        // The table still has one row: saving from the edit form updates the match in place.
        assertEquals(1, count("SELECT * FROM MatchTBL"));
    }

    @Test
    public void deletingAMatchDeletesItsEntries() {
        MatchBookFlow.party("Amit", 0, 0, 0, 0);
        MatchActivity matches = MatchBookFlow.openMatches();
        addMatch(matches, "Eng", "Aus", false, false);
        MatchSodaActivity book = MatchBookFlow.openBook(matches, 1);
        // One entry is made so the delete has child rows to remove.
        MatchBookFlow.addSoda(book, "Amit", R.id.btnTeam1, true, "50", "100");
        book.finish();

        row(matchList(matches), R.id.recyclerViewMatch, 1).findViewById(R.id.imgDeleteMatchList).performClick();
        ok();
        assertEquals(matches.getString(R.string.match_deleted_success), message());
        assertEquals(0, count("SELECT * FROM MatchTBL"));
        // The match's entries are removed along with it.
        assertEquals(0, count("SELECT * FROM MatchSodaTBL"));
    }

    @Test
    public void shareSendsTheBookWithAPartyAddedFromTheEntryForm() {
        MatchActivity matches = MatchBookFlow.openMatches();
        addMatch(matches, "Eng", "Aus", false, false);
        MatchSodaActivity book = MatchBookFlow.openBook(matches, 1);

        // The party is made from the entry form's "Add New Party", after the list was opened.
        AppFlow.click(book, R.id.btnAddNewMatchSoda);
        AddMatchSodaActivity entry = AppFlow.follow(book, AddMatchSodaActivity.class);
        Dialog form = AppFlow.dialog();
        // Picking the Add New Party item in the party picker opens the add-party screen on top of
        // the entry form.
        MatchBookFlow.pickParty(form, book.getString(R.string.add_new_party));
        AddPartyActivity newParty = AppFlow.follow(entry, AddPartyActivity.class);
        type(AppFlow.dialog(), R.id.txtInputPartyName, "Chintu");
        AppFlow.dialog().findViewById(R.id.btnAdd).performClick();
        AppFlow.idle();
        ok();
        // Returning the new party's result to the entry form lets its picker hold the new name.
        // The entry is then saved with rate 50 and amount 100.
        AppFlow.returnResult(entry, newParty);
        type(form, R.id.inputEdtRateAddMatchSoda, "50");
        type(form, R.id.inputEdtAmountAddMatchSoda, "100");
        form.findViewById(R.id.btnAddMatchSoda).performClick();
        AppFlow.idle();
        ok();
        AppFlow.returnResult(book, entry);
        book.finish();

        row(matchList(matches), R.id.recyclerViewMatch, 1).findViewById(R.id.imgShareMatchList).performClick();
        // Share starts a chooser whose wrapped intent carries the book as EXTRA_TEXT.
        Intent chooser = shadowOf(matches).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Receiving apps read the text as a String.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // An L entry of 100 at 50 with no commission gives +50 if the team wins and -100 if not.
        // That pair appears both in the party block and in the final total.
        assertTrue(shared, shared.contains("Party Name:- Chintu\n1. L Eng   100 X 50.0\n50 "));
        assertTrue(shared, shared.endsWith("************* Final Total ***********\n50                                     -100"));
    }
}
