package com.telbevel.crickethisabkitab;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevel.crickethisabkitab.fragment.match.MatchListFragment;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import org.robolectric.RuntimeEnvironment;

/**
 * Steps of the match book as a user takes them: parties, the match list, the match book's entry
 * form and the declare form, each through the app's own screens and dialogs.
 */
final class MatchBookFlow {

    private MatchBookFlow() {
    }

    static DBHelper db() {
        return new DBHelper(RuntimeEnvironment.getApplication());
    }

    /** A party as the party form stores it; flags are 0 for L and 1 for K. */
    static void party(String name, double matchCommi, int matchK, double testCommi, int testK) {
        PartyModel party = new PartyModel();
        party.setPartyName(name);
        party.setPartyDate("01 Jan,2024 10:00 AM");
        party.setMatchCommission(matchCommi);
        party.setIsMatchCommissionGet(matchK);
        party.setTestCommission(testCommi);
        party.setIsTestMatchCommissionGet(testK);
        db().insertPartyData(party);
    }

    static PartyModel stored(String name) {
        return db().getPartySingleInfo(name);
    }

    static int count(String sql) {
        try (Cursor c = db().getReadableDatabase().rawQuery(sql, null)) {
            return c.getCount();
        }
    }

    /** Presses the positive button of the dialog on top (confirmations and result messages). */
    static void ok() {
        ((AlertDialog) AppFlow.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
    }

    /** The message of the dialog on top. */
    static String message() {
        return HomeActionsTest.message(AppFlow.dialog());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Dialog form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    static View row(View root, int recyclerId, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) root.findViewById(recyclerId)).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static View matchList(MatchActivity matches) {
        for (Fragment fragment : matches.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MatchListFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no match list");
    }

    /** The Add match form: team names, ODI or Test, commission switch. */
    static void addMatch(MatchActivity matches, String team1, String team2, boolean test, boolean commission) {
        AppFlow.click(matches, R.id.btnAddNewMatch);
        AddMatchActivity add = AppFlow.follow(matches, AddMatchActivity.class);
        Dialog form = AppFlow.dialog();
        type(form, R.id.inputEditTeamName1, team1);
        type(form, R.id.inputEditTeamName2, team2);
        form.findViewById(test ? R.id.btnKTestAddMatch : R.id.btnLTestAddMatch).performClick();
        ((CompoundButton) form.findViewById(R.id.switchCommission)).setChecked(commission);
        form.findViewById(R.id.btnAddMatch).performClick();
        AppFlow.idle();
        ok();
        AppFlow.returnResult(matches, add);
    }

    /** Taps a running match in the list, which opens its book. */
    static MatchSodaActivity openBook(MatchActivity matches, int position) {
        row(matchList(matches), R.id.recyclerViewMatch, position).performClick();
        AppFlow.idle();
        return AppFlow.follow(matches, MatchSodaActivity.class);
    }

    /** Chooses a name in the entry form's searchable party spinner, as typed into its search. */
    static void pickParty(Dialog form, String name) {
        form.findViewById(R.id.container_card_view).performClick();
        type(form, R.id.search_edit_text, name);
        ((ListView) form.findViewById(R.id.spinner_list_view)).performItemClick(null, 0, 0);
        AppFlow.idle();
    }

    /** One entry through the Add entry form; team is the id of the team button to press. */
    static void addSoda(MatchSodaActivity book, String party, int team, boolean lagai, String rate, String amount) {
        AppFlow.click(book, R.id.btnAddNewMatchSoda);
        AddMatchSodaActivity add = AppFlow.follow(book, AddMatchSodaActivity.class);
        Dialog form = AppFlow.dialog();
        pickParty(form, party);
        form.findViewById(team).performClick();
        form.findViewById(lagai ? R.id.btnLAddMatchSoda : R.id.btnKAddMatchSoda).performClick();
        type(form, R.id.inputEdtRateAddMatchSoda, rate);
        type(form, R.id.inputEdtAmountAddMatchSoda, amount);
        form.findViewById(R.id.btnAddMatchSoda).performClick();
        AppFlow.idle();
        ok();
        AppFlow.returnResult(book, add);
    }

    /** The book's row of one party, found by its name. */
    static View partyRow(MatchSodaActivity book, String party) {
        RecyclerView list = book.findViewById(R.id.recyclerViewMatchSoda);
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            View row = row(book.getWindow().getDecorView(), R.id.recyclerViewMatchSoda, i);
            if (party.equals(text(row, R.id.txtPartyNameMatchSoda))) {
                return row;
            }
        }
        throw new AssertionError("no row for " + party);
    }

    /** Left, centre and right amounts of a book row or of the book's totals, as shown. */
    static String amounts(View root) {
        return text(root, R.id.txtAmountLeft) + " | " + text(root, R.id.txtAmountCenter) + " | " + text(root, R.id.txtAmountRight);
    }

    /** Declare on the book's toolbar; returns the declare screen that opened, its form on top. */
    static <T extends Activity> T openDeclare(MatchSodaActivity book, Class<T> screen) {
        AppFlow.click(book, R.id.txtDeclareMatch);
        return AppFlow.follow(book, screen);
    }

    /** Presses Declare and OK, and hands the results back through the book to the match list. */
    static void declare(Activity declare, int declareButton, MatchSodaActivity book, MatchActivity matches) {
        AppFlow.dialog().findViewById(declareButton).performClick();
        AppFlow.idle();
        ok();
        AppFlow.returnResult(book, declare);
        AppFlow.returnResult(matches, book);
    }

    /**
     * The book most tests use: India v Pakistan with commission; Amit (match commission 2, L)
     * takes L India 1000 at 80, Bunty (1, K) takes K Pakistan 500 at 90.
     */
    static MatchSodaActivity indiaPakistanBook(MatchActivity matches) {
        party("Amit", 2, 0, 0, 0);
        party("Bunty", 1, 1, 0, 0);
        addMatch(matches, "India", "Pakistan", false, true);
        MatchSodaActivity book = openBook(matches, 1);
        addSoda(book, "Amit", R.id.btnTeam1, true, "80", "1000");
        addSoda(book, "Bunty", R.id.btnTeam2, false, "90", "500");
        return book;
    }

    /** indiaPakistanBook declared for Pakistan on the free screen; the match list shows its history tab. */
    static void declaredIndiaPakistan(MatchActivity matches) {
        MatchSodaActivity book = indiaPakistanBook(matches);
        DeclareMatchActivityFree declare = openDeclare(book, DeclareMatchActivityFree.class);
        AppFlow.dialog().findViewById(R.id.radioBtnTeam2DeclareMatchFree).performClick();
        declare(declare, R.id.btnDeclareMatchFree, book, matches);
    }

    /** Amount, commission and total of a party's balance in PartyTBL (match or test commission). */
    static String balance(String name, boolean test) {
        PartyModel party = stored(name);
        return party.getAmount() + " " + (test ? party.getTestCommissionRS() : party.getMatchCommissionRS()) + " " + party.getTotalAmount();
    }

    static MatchActivity openMatches() {
        return AppFlow.open(MatchActivity.class, new Intent());
    }
}
