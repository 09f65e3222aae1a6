/*
 * Drives the match book screens through Robolectric and checks both the figures on screen and the
 * rows written to MatchSodaTBL. Each test resets shared state, builds parties, a match and entries
 * through MatchBookFlow's UI helpers, then reads amounts from the party rows, the totals strip and
 * the database. The sodas helper turns the table into one line per entry in insertion order, so
 * one string comparison checks party, rate, amount, side, team and stored commission together.
 */
package com.telbevel.crickethisabkitab;

import static com.telbevel.crickethisabkitab.MatchBookFlow.amounts;
import static com.telbevel.crickethisabkitab.MatchBookFlow.count;
import static com.telbevel.crickethisabkitab.MatchBookFlow.message;
import static com.telbevel.crickethisabkitab.MatchBookFlow.ok;
import static com.telbevel.crickethisabkitab.MatchBookFlow.partyRow;
import static com.telbevel.crickethisabkitab.MatchBookFlow.text;
import static com.telbevel.crickethisabkitab.MatchBookFlow.type;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Record, edit and delete match entries (sodas) and read the book per party
 * (MatchSodaActivity, AddMatchSodaActivity). A row reads: if Team1 wins | Draw | if Team2 wins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MatchBookTest {

    @Before
    public void setUp() {
        AppFlow.resetState();
    }

    /**
     * Columns come out in SELECT order, separated by single spaces; doubles print with a decimal
     * point, so an amount of 1000 reads 1000.0. The try block closes the cursor before the text is
     * returned.
     */
    private static String sodas() {
        StringBuilder rows = new StringBuilder();
        try (Cursor c = MatchBookFlow.db().getReadableDatabase().rawQuery(
                "SELECT PartyID, Bhav, Amount, Win, TeamCode, Commision FROM MatchSodaTBL ORDER BY MatchSodaID", null)) {
            while (c.moveToNext()) {
                rows.append(c.getInt(0)).append(' ').append(c.getDouble(1)).append(' ').append(c.getDouble(2)).append(' ')
                        .append(c.getInt(3)).append(' ').append(c.getString(4)).append(' ').append(c.getDouble(5)).append('\n');
            }
        }
        return rows.toString();
    }

    @Test
    public void entriesMakeEachPartysBookAndTheTotals() {
        // The book holds one L entry and one K entry from two parties, so the checks below can
        // test each party's row on its own and then their sum.
        MatchSodaActivity book = MatchBookFlow.indiaPakistanBook(MatchBookFlow.openMatches());

        // Amit, L India 1000 at 80, commission 2 taken off his loss: +800 if India wins, -980 if not.
        assertEquals("800 | 0 | -980", amounts(partyRow(book, "Amit")));
        // Bunty, K Pakistan 500 at 90, commission 1 stored as -1 (K): +500-5 if India wins, -450 if not.
        assertEquals("495 | 0 | -450", amounts(partyRow(book, "Bunty")));
        // The totals add the party columns: 800 + 495 = 1,295 on the India side and -980 + -450 =
        // -1,430 on the Pakistan side, with the draw column at 0.
        assertEquals("1,295 | 0 | -1,430", amounts(book.getWindow().getDecorView()));
        // Both rates equal the totals' ratio rounded to two places: 1,295 / 1,430 ≈ 0.91, and the
        // inverse, 1,430 / 1,295 ≈ 1.10.
        assertEquals("0.91", text(book.getWindow().getDecorView(), R.id.txtBhavLeftMatchSoda));
        assertEquals("1.10", text(book.getWindow().getDecorView(), R.id.txtBhavRight));
        // Party IDs start at 2 because one party row is already in the table before the test adds
        // any. Win is 1 for the L entry and 0 for the K entry, and the K entry's commission is
        // kept negative.
        assertEquals("2 80.0 1000.0 1 Team1 2.0\n3 90.0 500.0 0 Team2 -1.0\n", sodas());
    }

    @Test
    public void editAndDeleteAnEntry() {
        MatchBookFlow.party("Amit", 2, 0, 0, 0);
        MatchActivity matches = MatchBookFlow.openMatches();
        MatchBookFlow.addMatch(matches, "India", "Pakistan", false, true);
        MatchSodaActivity book = MatchBookFlow.openBook(matches, 1);
        MatchBookFlow.addSoda(book, "Amit", R.id.btnTeam1, true, "80", "1000");
        assertEquals("800 | 0 | -980", amounts(partyRow(book, "Amit")));

        // Each party row holds its own nested list of entries. Position 0 is that party's first
        // entry, and clicking it opens the entry form for editing.
        RecyclerView entries = partyRow(book, "Amit").findViewById(R.id.recyclerViewMatchSodaChild);
        entries.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppFlow.idle();
        AddMatchSodaActivity edit = AppFlow.follow(book, AddMatchSodaActivity.class);
        Dialog form = AppFlow.dialog();
        // The form opens with the stored amount, shown with a thousands separator.
        assertEquals("1,000", text(form.getWindow().getDecorView(), R.id.inputEdtAmountAddMatchSoda));
        type(form, R.id.inputEdtAmountAddMatchSoda, "2000");
        // Switching the side to K turns the L entry into a K entry. The stored Win flag then reads
        // 0, while the commission stays 2.0.
        form.findViewById(R.id.btnKAddMatchSoda).performClick();
        form.findViewById(R.id.btnAddMatchSoda).performClick();
        AppFlow.idle();
        ok();
        // Handing the edit screen's result back makes the book reload, so the party row below
        // shows the saved change.
        AppFlow.returnResult(book, edit);
        // K India 2000 at 80: -1600+40 if India wins, +2000 if not.
        assertEquals("-1,560 | 0 | 2,000", amounts(partyRow(book, "Amit")));
        assertEquals("2 80.0 2000.0 0 Team1 2.0\n", sodas());

        entries = partyRow(book, "Amit").findViewById(R.id.recyclerViewMatchSodaChild);
        // The delete asks for confirmation, which ok() accepts. The entry then leaves the table
        // and the totals drop to zero.
        entries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDeleteMatchSodaAdapter).performClick();
        ok();
        assertEquals(0, count("SELECT * FROM MatchSodaTBL"));
        assertEquals("0 | 0 | 0", amounts(book.getWindow().getDecorView()));
        // The book's list still holds one item after the only party loses its last entry.
        assertEquals(1, ((RecyclerView) book.findViewById(R.id.recyclerViewMatchSoda)).getAdapter().getItemCount());
    }

    @Test
    public void anEntryWithoutPartyAmountOrRateIsNotSaved() {
        MatchBookFlow.party("Amit", 2, 0, 0, 0);
        MatchActivity matches = MatchBookFlow.openMatches();
        MatchBookFlow.addMatch(matches, "India", "Pakistan", false, true);
        MatchSodaActivity book = MatchBookFlow.openBook(matches, 1);

        AppFlow.click(book, R.id.txtDeclareMatch);
        assertEquals(book.getString(R.string.there_is_no_match_list_record), message());
        ok();

        AppFlow.click(book, R.id.btnAddNewMatchSoda);
        AppFlow.follow(book, AddMatchSodaActivity.class);
        Dialog form = AppFlow.dialog();
        // The same button view is clicked for each attempt, so each check below sees the form
        // reject one missing field while the others are filled.
        View add = form.findViewById(R.id.btnAddMatchSoda);
        type(form, R.id.inputEdtRateAddMatchSoda, "80");
        type(form, R.id.inputEdtAmountAddMatchSoda, "1000");
        // With rate and amount filled but no party picked, the form stops at the party check and
        // reports it in a toast rather than as a field error.
        add.performClick();
        assertEquals(book.getString(R.string.alert_valid_party_name_select), ShadowToast.getTextOfLatestToast());

        MatchBookFlow.pickParty(form, "Amit");
        type(form, R.id.inputEdtAmountAddMatchSoda, "");
        add.performClick();
        assertEquals(book.getString(R.string.enter_amount_first), ((EditText) form.findViewById(R.id.inputEdtAmountAddMatchSoda)).getError().toString());

        type(form, R.id.inputEdtAmountAddMatchSoda, "1000");
        type(form, R.id.inputEdtRateAddMatchSoda, "");
        add.performClick();
        assertEquals(book.getString(R.string.enter_rate_first), ((EditText) form.findViewById(R.id.inputEdtRateAddMatchSoda)).getError().toString());
        // None of the three rejected attempts wrote a row.
        assertEquals(0, count("SELECT * FROM MatchSodaTBL"));
    }
}
