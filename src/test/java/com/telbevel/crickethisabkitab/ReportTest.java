/*
 * Builds two declared games through the real screens, the match book from MatchBookFlow and a
 * session made by declaredSession. It then checks the game picker, the per-party report and one
 * party's entry report. declaredSession chains the add-session form, two sessionSoda entries and
 * the free declare screen, handing each result back so the next screen reloads. game finds a
 * picker row by its text, so the tests do not depend on the order of the two games. Each party's
 * report total adds its declared amounts and commissions over the picked games only.
 */
package com.telbevel.crickethisabkitab;

import static com.telbevel.crickethisabkitab.AppFlow.joinedTexts;
import static com.telbevel.crickethisabkitab.AppFlow.press;
import static com.telbevel.crickethisabkitab.MatchBookFlow.message;
import static com.telbevel.crickethisabkitab.MatchBookFlow.ok;
import static com.telbevel.crickethisabkitab.MatchBookFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The report over picked declared games (SelectGameActivity -> ReportActivity, one row per
 * party: amount plus commission) and one party's sodas in those games (PartyReportActivity).
 *
 * The games: India v Pakistan (MatchBookFlow's book) declared for Pakistan, accounts Amit 1000 - 20,
 * Bunty 445 + 5, SELF -1445 + 15; session "6 India", Amit YES 50 1000 x 1, Bunty NO 52 500 x 0.9,
 * parties without session commission, declared at run 51: Amit -1000, Bunty -500, SELF +1500.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ReportTest {

    @Before
    public void setUp() {
        AppFlow.resetState();
    }

    /**
     * Positions are adapter positions in the screen's list, and position 0 is the message row in
     * these lists.
     */
    static View row(Activity screen, int list, int position) {
        return MatchBookFlow.row(screen.getWindow().getDecorView(), list, position);
    }

    /** Add session form, two sodas through the entry form, declared at run 51 on the free screen. */
    private static void declaredSession(SessionActivity sessions) {
        AppFlow.click(sessions, R.id.btnAddNewSession);
        AddSessionActivity add = AppFlow.follow(sessions, AddSessionActivity.class);
        type(AppFlow.dialog(), R.id.inputEditTeamName, "India");
        type(AppFlow.dialog(), R.id.inputEditSessionName, "6");
        press(R.id.btnAddAddSession);
        ok();
        AppFlow.returnResult(sessions, add);
        // Row 1 is the new session, the only one in the list, and opening it gives the session's
        // entry book.
        row(sessions, R.id.recyclerViewSession, 1).performClick();
        AppFlow.idle();
        SessionSodaActivity book = AppFlow.follow(sessions, SessionSodaActivity.class);
        sessionSoda(book, "Amit", R.id.btnYesAddSessionSoda, "50", "1000", "1");
        sessionSoda(book, "Bunty", R.id.btnNoAddSessionSoda, "52", "500", "0.9");
        // Declaring at run 51 settles both entries and writes the accounts the report reads.
        AppFlow.click(book, R.id.txtDeclareSession);
        DeclareSessionActivityFree declare = AppFlow.follow(book, DeclareSessionActivityFree.class);
        type(AppFlow.dialog(), R.id.inputEdtAmountDeclareSessionFree, "51");
        press(R.id.btnDeclareSessionFree);
        ok();
        AppFlow.returnResult(book, declare);
        // Both results are handed back in order: the declare screen to the book, then the book to
        // the session list.
        AppFlow.returnResult(sessions, book);
    }

    private static void sessionSoda(SessionSodaActivity book, String party, int yesOrNo, String run, String amount, String rate) {
        AppFlow.click(book, R.id.btnAddNewSessionSoda);
        AddSessionSodaActivity add = AppFlow.follow(book, AddSessionSodaActivity.class);
        Dialog form = AppFlow.dialog();
        MatchBookFlow.pickParty(form, party);
        // yesOrNo is the id of the YES or NO button to press.
        form.findViewById(yesOrNo).performClick();
        type(form, R.id.inputEdtRunAddSessionSoda, run);
        type(form, R.id.inputEdtAmountAddSessionSoda, amount);
        type(form, R.id.inputEdtRateAddSessionSoda, rate);
        press(R.id.btnAddAddSessionSoda);
        ok();
        AppFlow.returnResult(book, add);
    }

    /** The game list's row whose texts hold the given text. */
    private static View game(SelectGameActivity select, String text) {
        // Only positions 1 and 2 are searched, which covers the two games these tests declare. A
        // missing game fails the test at once.
        for (int i = 1; i < 3; i++) {
            if (joinedTexts(row(select, R.id.recyclerViewSelectGame, i)).contains(text)) return row(select, R.id.recyclerViewSelectGame, i);
        }
        throw new AssertionError("no game " + text);
    }

    @Test
    public void pickedGamesGiveEachPartysTotalAndThePartysSodas() {
        BetCalculatorActivity hub = AppFlow.hubFromHome();
        AppFlow.click(hub, R.id.materialCardMatch);
        MatchBookFlow.declaredIndiaPakistan(AppFlow.follow(hub, MatchActivity.class));
        AppFlow.click(hub, R.id.materialCardSession);
        declaredSession(AppFlow.follow(hub, SessionActivity.class));

        AppFlow.click(hub, R.id.materialCardReport);
        SelectGameActivity select = AppFlow.follow(hub, SelectGameActivity.class);
        // Each picker row shows the game's own total. The match shows -1,430, the Pakistan-side
        // figure of its book, and the session shows 1,500, the amount the SELF row gains.
        assertTrue(joinedTexts(game(select, "Match")).startsWith("India vs Pakistan( -1,430 )|Game: Match|"));
        assertTrue(joinedTexts(game(select, "Session")).startsWith("6 India( 1,500 )|Game: Session|"));
        // With nothing checked, the report is refused with a message and no screen is started.
        AppFlow.click(select, R.id.txtShowReport); // nothing picked yet
        assertEquals("Please Select at least  one Record to ShowReport.", message());
        ok();
        assertNull(shadowOf(select).getNextStartedActivity());

        AppFlow.click(select, R.id.txtSelectAll);
        AppFlow.click(select, R.id.txtShowReport);
        ReportActivity report = AppFlow.follow(select, ReportActivity.class);
        // Amit 1000 - 20 - 1000, Bunty 445 + 5 - 500, SELF -1445 + 15 + 1500.
        assertEquals("Amit ( -20 )|Bunty ( -50 )|SELF ( 70 )", joinedTexts(report.findViewById(R.id.recyclerViewReport)));
        // Position 0 is the list's message row, and clicking it starts no screen.
        row(report, R.id.recyclerViewReport, 0).performClick(); // the message row
        AppFlow.idle();
        assertNull(shadowOf(report).getNextStartedActivity());

        row(report, R.id.recyclerViewReport, 1).performClick();
        AppFlow.idle();
        PartyReportActivity amit = AppFlow.follow(report, PartyReportActivity.class);
        assertEquals("Amit", amit.getSupportActionBar().getTitle());
        // The party report opens on the match tab, whose first line is the party's L India entry
        // of 1,000 at 80.
        assertTrue(joinedTexts(amit.findViewById(R.id.recyclerViewMatchSodaList)).startsWith("1|L India|1,000 * 80.0|"));
        ((TabLayout) amit.findViewById(R.id.tabsPartyReport)).getTabAt(1).select();
        AppFlow.idle();
        // Selecting the second tab hides the match entry list and shows the session entries, here
        // the YES entry at run 50.
        assertEquals(View.GONE, amit.findViewById(R.id.recyclerViewMatchSodaList).getVisibility());
        assertTrue(joinedTexts(amit.findViewById(R.id.recyclerViewSessionSodaList)).startsWith("1|Run = 50 YES|1,000 * 1.00|"));
    }

    @Test
    public void onlyThePickedGamesCountAndSelfHasNoPartyReport() {
        MatchBookFlow.declaredIndiaPakistan(MatchBookFlow.openMatches());
        declaredSession(AppFlow.open(SessionActivity.class, new Intent()));
        SelectGameActivity select = AppFlow.open(SelectGameActivity.class, new Intent());

        // Select all, then take the match off again: the report is the session's alone.
        AppFlow.click(select, R.id.txtSelectAll);
        // Clicking the match row's check box after Select All unticks it, so only the session is
        // reported.
        game(select, "Match").findViewById(R.id.checkBoxReport).performClick();
        AppFlow.click(select, R.id.txtShowReport);
        ReportActivity report = AppFlow.follow(select, ReportActivity.class);
        // These are the session results alone, -1,000, -500 and +1,500, with no match amounts or
        // commissions added.
        assertEquals("Amit ( -1,000 )|Bunty ( -500 )|SELF ( 1,500 )", joinedTexts(report.findViewById(R.id.recyclerViewReport)));

        // Row 3 is SELF, which has no party report, so the click shows a message and starts
        // nothing.
        row(report, R.id.recyclerViewReport, 3).performClick();
        AppFlow.idle();
        assertEquals("Please select a valid party to see its report.", message());
        assertNull(shadowOf(report).getNextStartedActivity());
    }
}
