/*
 * Checks the history tab of the matches screen for a match declared through
 * MatchBookFlow.declaredIndiaPakistan. The tests open the match read-only, undo the declaration,
 * delete it, and list rows whose stored dates use another locale's month names. declaredMatch
 * leaves the history tab on top, so the tests reach its rows through historyFragment's view, where
 * the declared match sits at position 1.
 */
package com.telbevel.crickethisabkitab;

import static com.telbevel.crickethisabkitab.MatchBookFlow.balance;
import static com.telbevel.crickethisabkitab.MatchBookFlow.count;
import static com.telbevel.crickethisabkitab.MatchBookFlow.matchList;
import static com.telbevel.crickethisabkitab.MatchBookFlow.message;
import static com.telbevel.crickethisabkitab.MatchBookFlow.ok;
import static com.telbevel.crickethisabkitab.MatchBookFlow.row;
import static com.telbevel.crickethisabkitab.MatchBookFlow.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telbevel.crickethisabkitab.model.match.MatchModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The match history (MatchActivity's HistoryFragment tab): view, recall, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MatchHistoryTest {

    @Before
    public void setUp() {
        AppFlow.resetState();
    }

    /** The India v Pakistan book declared for Pakistan on the free screen; the history tab is on top. */
    private static MatchActivity declaredMatch() {
        MatchActivity matches = MatchBookFlow.openMatches();
        MatchBookFlow.declaredIndiaPakistan(matches);
        return matches;
    }

    @Test
    public void viewADeclaredMatchThenRecallIt() {
        MatchActivity matches = declaredMatch();
        View history = matches.historyFragment.getView();

        // Opening a declared match shows its book in a read-only state. The winning team's name is
        // the title, only the Pakistan-side total is visible, and the declare and add controls are
        // hidden.
        row(history, R.id.recyclerViewMatch, 1).performClick();
        AppFlow.idle();
        MatchSodaActivity view = AppFlow.follow(matches, MatchSodaActivity.class);
        assertEquals("Pakistan", text(view.getWindow().getDecorView(), R.id.txtTitleWinnerTeam));
        assertEquals("-1,430", text(view.getWindow().getDecorView(), R.id.txtAmountRight));
        assertEquals(View.INVISIBLE, view.findViewById(R.id.txtAmountLeft).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.txtDeclareMatch).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btnAddNewMatchSoda).getVisibility());
        view.finish();

        // Undo reverses the declaration: each balance reads back as zero, the account rows are
        // removed and the match is active again.
        row(history, R.id.recyclerViewMatch, 1).findViewById(R.id.imgUndoMatchHistory).performClick();
        ok();
        assertEquals("0.0 0.0 0.0", balance("Amit", false));
        assertEquals("0.0 0.0 0.0", balance("Bunty", false));
        assertEquals("0.0 0.0 0.0", balance("SELF", false));
        assertEquals(0, count("SELECT * FROM AccountTBL"));
        assertEquals(1, count("SELECT * FROM MatchTBL WHERE isActive = 1"));
        // After the undo the screen switches to the first tab, where the match is listed again.
        assertEquals(0, matches.tabLayout.getSelectedTabPosition());
        assertEquals("India VS Pakistan", text(row(matchList(matches), R.id.recyclerViewMatch, 1), R.id.txtTeamNameMatchList));
    }

    @Test
    public void historyListsMatchesDatedInAnotherLanguage() {
        // Declared while the device was set to French; it is English now.
        for (String date : new String[]{"05 janv.,2024 10:00 AM", "12 avr.,2024 11:00 AM"}) {
            // Both matches are written straight to the database with a winner set, bypassing the
            // add form.
            MatchModel match = new MatchModel();
            match.setTeam1("India");
            match.setTeam2("Pakistan");
            match.setMatchDate(date);
            match.setWinnerTeam("Pakistan");
            MatchBookFlow.db().addMatchData(match);
        }
        MatchActivity matches = MatchBookFlow.openMatches();
        // Selecting the second tab and idling lets the history fragment load its list.
        matches.tabLayout.getTabAt(1).select();
        AppFlow.idle();
        // The three items are the two matches plus the list's first item, which in these screens
        // is a message row rather than a record.
        assertEquals(3, ((RecyclerView) matches.historyFragment.requireView().findViewById(R.id.recyclerViewMatch)).getAdapter().getItemCount());
    }

    @Test
    public void deleteADeclaredMatch() {
        MatchActivity matches = declaredMatch();

        // Deleting from history removes the match together with its entries and the account rows
        // its declaration made.
        row(matches.historyFragment.getView(), R.id.recyclerViewMatch, 1).findViewById(R.id.imgDeleteMatchHistory).performClick();
        ok();
        assertEquals(matches.getString(R.string.match_deleted_success), message());
        assertEquals(0, count("SELECT * FROM MatchTBL"));
        assertEquals(0, count("SELECT * FROM MatchSodaTBL"));
        assertEquals(0, count("SELECT * FROM AccountTBL"));
    }
}
