/*
 * Robolectric tests that declare a match winner and then read SQLite back to check the closed
 * match, the AccountTBL rows and each party's stored balance. Every test starts from
 * AppFlow.resetState, builds its book through MatchBookFlow, reads the declare form's "Self"
 * figure, declares, and compares table dumps made by rows. The first test declares the prebuilt
 * India-Pakistan book on the free screen. The second marks the device record paid, builds a
 * test-match book with a draw option and declares the draw on the paid screen.
 */
package com.telbevel.crickethisabkitab;

import static com.telbevel.crickethisabkitab.MatchBookFlow.amounts;
import static com.telbevel.crickethisabkitab.MatchBookFlow.balance;
import static com.telbevel.crickethisabkitab.MatchBookFlow.partyRow;
import static com.telbevel.crickethisabkitab.MatchBookFlow.row;
import static com.telbevel.crickethisabkitab.MatchBookFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Declare a match (the free screen, and the paid one for a device whose DeviceList record
 * says IsPaidVersion) and settle the accounts: AccountTBL rows and the balances in PartyTBL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DeclareMatchTest {

    @Before
    public void setUp() {
        // The exact table dumps below assume a fresh state before every test.
        AppFlow.resetState();
    }

    /**
     * Renders a query's result as text: each row's columns as strings joined by single spaces, one
     * line per row ending in '\n', and "" when nothing matches. For example, a closed match gives
     * "0 Team2 -1430\n". The try-with-resources closes the cursor even when an assertion later
     * fails.
     */
    private static String rows(String sql) {
        StringBuilder rows = new StringBuilder();
        try (Cursor c = MatchBookFlow.db().getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    rows.append(i == 0 ? "" : " ").append(c.getString(i));
                }
                rows.append('\n');
            }
        }
        return rows.toString();
    }

    @Test
    public void theFreeScreenSettlesEachParty() {
        MatchActivity matches = MatchBookFlow.openMatches();
        MatchSodaActivity book = MatchBookFlow.indiaPakistanBook(matches);

        DeclareMatchActivityFree declare = MatchBookFlow.openDeclare(book, DeclareMatchActivityFree.class);
        Dialog form = AppFlow.dialog();
        // The form opens with Team1 selected and shows SELF's result for that outcome; picking
        // Team2 changes it to -1,430, which becomes the declared amount.
        assertEquals("Self: 1,295", text(form.getWindow().getDecorView(), R.id.txtFinalAmountDeclareMatchFree));
        form.findViewById(R.id.radioBtnTeam2DeclareMatchFree).performClick();
        assertEquals("Self: -1,430", text(form.getWindow().getDecorView(), R.id.txtFinalAmountDeclareMatchFree));
        MatchBookFlow.declare(declare, R.id.btnDeclareMatchFree, book, matches);
        assertFalse(form.findViewById(R.id.btnDeclareMatchFree).isEnabled()); // a second tap settles nothing

        // The match is closed (isActive 0), and its Amount is SELF's final figure from the form.
        assertEquals("0 Team2 -1430\n", rows("SELECT isActive, WinnerTeam, Amount FROM MatchTBL"));
        // Pakistan won: each party's account is the negated "if Team2 wins" amount plus its
        // commission, the commission apart; SELF's row mirrors the parties.
        assertEquals("2 1 1000 -20\n3 1 445 5\n1 1 -1445 15\n",
                rows("SELECT PartyID, isMatch, Amount, CommiAmount FROM AccountTBL ORDER BY AccountID"));
        // Each balance string ends with the sum of its first two values: 1000 - 20 = 980, 445 + 5
        // = 450, and -1445 + 15 = -1430.
        assertEquals("1000.0 -20.0 980.0", balance("Amit", false));
        assertEquals("445.0 5.0 450.0", balance("Bunty", false));
        assertEquals("-1445.0 15.0 -1430.0", balance("SELF", false));

        // After declaring, the match list sits on tab 1, whose row 1 shows the teams with SELF's
        // result.
        assertEquals(1, matches.tabLayout.getSelectedTabPosition());
        assertEquals("India VS Pakistan ( -1,430 )",
                text(row(matches.historyFragment.getView(), R.id.recyclerViewMatch, 1), R.id.txtTeamNameMatchHistory));
    }

    @Test
    public void aPaidDeviceDeclaresATestMatchDrawnOnThePaidScreen() {
        // A device record marked paid leads from the hub to the paid declare screen.
        AppFlow.deviceRecord(true, true, 0);
        BetCalculatorActivity hub = AppFlow.open(BetCalculatorActivity.class, new Intent());
        AppFlow.click(hub, R.id.materialCardMatch);
        MatchActivity matches = AppFlow.follow(hub, MatchActivity.class);

        MatchBookFlow.party("Amit", 0, 0, 3, 0);
        MatchBookFlow.party("Bunty", 0, 0, 2, 1);
        MatchBookFlow.addMatch(matches, "Eng", "Aus", true, true);
        MatchSodaActivity book = MatchBookFlow.openBook(matches, 1);
        MatchBookFlow.addSoda(book, "Amit", R.id.btnTeam1Draw, true, "150", "2000");
        MatchBookFlow.addSoda(book, "Bunty", R.id.btnTeam2Draw, false, "60", "1000");
        MatchBookFlow.addSoda(book, "Amit", R.id.btnTeam3Draw, false, "200", "500");
        // Amit: L Eng 2000 at 150 (+3000 | -1940 | -1940), K Draw 500 at 200 (+500 | +500 | -985).
        assertEquals("3,500 | -1,440 | -2,925", amounts(partyRow(book, "Amit")));
        // Bunty, test commission 2 stored as -2 (K): K Aus 1000 at 60 (+980 | -600 | +980).
        assertEquals("980 | -600 | 980", amounts(partyRow(book, "Bunty")));
        // The book's totals are the column sums of the party rows: 3,500 + 980 = 4,480, -1,440 -
        // 600 = -2,040, and -2,925 + 980 = -1,945.
        assertEquals("4,480 | -2,040 | -1,945", amounts(book.getWindow().getDecorView()));

        DeclareMatchActivity declare = MatchBookFlow.openDeclare(book, DeclareMatchActivity.class);
        Dialog form = AppFlow.dialog();
        // Team3 is the draw, so SELF's figure is the book's third column, -1,945.
        form.findViewById(R.id.radioBtnTeam3Draw).performClick();
        assertEquals("Self: -1,945", text(form.getWindow().getDecorView(), R.id.txtFinalAmountDeclareMatch));
        MatchBookFlow.declare(declare, R.id.btnDeclareMatch, book, matches);
        assertFalse(form.findViewById(R.id.btnDeclareMatch).isEnabled()); // a second tap settles nothing

        assertEquals("0 Team3 -1945\n", rows("SELECT isActive, WinnerTeam, Amount FROM MatchTBL"));
        // SELF's row is the negated sum of the parties: -(3000 - 1000) = -2000 and -(-75 + 20) =
        // 55, giving a total of -1945.
        assertEquals("3000.0 -75.0 2925.0", balance("Amit", true));
        assertEquals("-1000.0 20.0 -980.0", balance("Bunty", true));
        assertEquals("-2000.0 55.0 -1945.0", balance("SELF", true));
        // Declaring a test match leaves SELF's stored match commission at 0.
        assertEquals(0.0, MatchBookFlow.stored("SELF").getMatchCommissionRS(), 0);
    }
}
