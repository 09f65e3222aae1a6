/*
 * Robolectric tests that drive the session screens much as a user would, then check both what the
 * screens show and what DBHelper stored. Each test starts from AppFlow.resetState and a new
 * DBHelper. Data comes in one of two ways: typed into the dialog on top with type and press, or
 * written straight to the database by the private helpers session, party, soda and standardBook.
 * Screens are chained with AppFlow.follow, which picks up the activity that was started, and back,
 * which hands a child's result to its caller. Row text is read through row, which scrolls and
 * idles before asking the layout manager for the view.
 */
package com.telbevel.crickethisabkitab;

import static com.telbevel.crickethisabkitab.AppFlow.joinedTexts;
import static com.telbevel.crickethisabkitab.AppFlow.press;
import static com.telbevel.crickethisabkitab.MatchBookFlow.message;
import static com.telbevel.crickethisabkitab.MatchBookFlow.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telbevel.crickethisabkitab.fragment.sessionsoda.CheckGraphFragment;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.model.session.SessionModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.declaresession.AccountModel;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sessions, session sodas with the book and the run graph, declaring a session
 * (free and paid screens) and the session history, run through the app's own screens.
 *
 * The book in most tests: party Amit (session commission 2, L) and Bala (1, K, so stored as -1);
 * Amit YES at run 50, 1000 x 1; Bala NO at run 52, 500 x 0.9. By the code's rules (the book's
 * side: a YES soda gains amount x bhav when the final run reaches its run, else loses the amount;
 * a NO soda the other way round; amount x commission / 100 always added):
 * run below 50: (-1000 + 20) + (500 - 5) = -485; 50-51: (1000 + 20) + 495 = 1515;
 * 52 and up: 1020 + (-450 - 5) = 565.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionBookTest {

    /**
     * Opened fresh for each test on the Robolectric application; used both to seed rows and to
     * read back what the screens wrote.
     */
    private DBHelper db;

    @Before
    public void setUp() {
        AppFlow.resetState();
        db = new DBHelper(RuntimeEnvironment.getApplication());
    }

    // ---- Sessions -------------------------------------------------------------------------------

    @Test
    public void addEditShareAndDeleteASession() {
        // The party is created through the hub's own screens, so its session commission of 2 comes
        // from the add party form and not from the party helper.
        BetCalculatorActivity hub = AppFlow.hubFromHome();
        // A party through the app: hub -> Party card -> Add new party.
        AppFlow.click(hub, R.id.materialCardParty);
        PartyListActivity partyList = AppFlow.follow(hub, PartyListActivity.class);
        AppFlow.click(partyList, R.id.btnAddNewParty);
        AppFlow.follow(partyList, AddPartyActivity.class);
        type(R.id.txtInputPartyName, "Amit");
        type(R.id.txtInputSessionCommission, "2");
        press(R.id.btnAdd);
        ok();

        AppFlow.click(hub, R.id.materialCardSession);
        SessionActivity sessions = AppFlow.follow(hub, SessionActivity.class);
        // A new session list shows its empty message instead of rows.
        assertTrue(joinedTexts(sessions.getWindow().getDecorView()).contains("No session found"));

        AppFlow.click(sessions, R.id.btnAddNewSession);
        AddSessionActivity add = AppFlow.follow(sessions, AddSessionActivity.class);
        // With the team name empty, Add puts an error on that field and saves nothing (the next
        // assert checks the table), while the commission switch starts switched on.
        press(R.id.btnAddAddSession); // no team name yet
        assertEquals("Please enter the team name",
                String.valueOf(((TextView) AppFlow.dialog().findViewById(R.id.inputEditTeamName)).getError()));
        assertTrue(db.getAllActiveSessionList("SELECT * FROM SessionTBL").isEmpty());
        assertTrue(((android.widget.Checkable) AppFlow.dialog().findViewById(R.id.switchCommission)).isChecked());
        type(R.id.inputEditTeamName, "India");
        type(R.id.inputEditSessionName, "6");
        press(R.id.btnAddAddSession);
        assertEquals("Session added successfully.", message());
        ok();
        // The session list only shows the new row after its result handling has run, which back
        // triggers.
        back(sessions, add);
        RecyclerView list = sessions.findViewById(R.id.recyclerViewSession);
        // joinedTexts joins a row's texts with "|", and the session name comes before the team
        // name.
        assertTrue(joinedTexts(row(list, 1)).startsWith("6 India|"));
        SessionModel saved = db.getAllActiveSessionList("SELECT * FROM SessionTBL").get(0);
        // A new session keeps the switch state as isCommission 1 and is stored active.
        assertEquals(1, saved.getIsCommission());
        assertEquals(1, saved.getIsActive());

        // The edit icon reopens AddSessionActivity with the session's values filled in, so the
        // name field reads "6".
        row(list, 1).findViewById(R.id.imgEditSessionList).performClick();
        AppFlow.idle();
        AddSessionActivity edit = AppFlow.follow(sessions, AddSessionActivity.class);
        assertEquals("6", text(R.id.inputEditSessionName));
        type(R.id.inputEditSessionName, "10");
        // Toggling the switch off makes the update store isCommission 0, which is checked below.
        press(R.id.switchCommission);
        press(R.id.btnAddAddSession);
        assertEquals("Session updated successfully.", message());
        ok();
        back(sessions, edit);
        assertTrue(joinedTexts(row(list, 1)).startsWith("10 India|"));
        SessionModel edited = db.getAllActiveSessionList("SELECT * FROM SessionTBL").get(0);
        // Editing updates the same row: the id and the creation date stay unchanged.
        assertEquals(saved.getSessionID(), edited.getSessionID());
        assertEquals(saved.getSessionDate(), edited.getSessionDate());
        assertEquals(0, edited.getIsCommission());

        // A YES soda at run 50, 1000 x 1.0, written straight to the database so that the share
        // text has an entry to list.
        soda(edited.getSessionID(), party("Amit"), 1, 50, 1000, 1.0, 0.0);
        row(list, 1).findViewById(R.id.imgShareSessionList).performClick();
        AppFlow.idle();
        // Sharing starts a chooser, and the actual ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(sessions).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT); // as receiving apps read it
        // Expected layout: team name padded out to the session name, a blank line, then one block
        // per party with numbered lines of run, side and amount * rate.
        assertTrue(shared, shared.contains("India                                              10\n"
                + "\nParty Name:- Amit\n1. Run = 50 YES      1,000 * 1.00 \n"));

        // Delete first asks for confirmation (ok), then reports success; the soda table check
        // shows the session's sodas are removed with it.
        row(list, 1).findViewById(R.id.imgDeleteSessionList).performClick();
        AppFlow.idle();
        ok();
        assertEquals("Session deleted successfully.", message());
        assertTrue(db.getAllActiveSessionList("SELECT * FROM SessionTBL").isEmpty());
        assertTrue(db.getAllDetailOfSession("SELECT * FROM SessionSodaTBL").isEmpty());
    }

    // ---- Session sodas, the book and the run graph ----------------------------------------------

    @Test
    public void recordEditAndDeleteSessionSodas() {
        // Commission is on for this session; Amit gets commission 2 as L (k = 0) and Bala
        // commission 1 as K (k = 1).
        SessionModel session = session("India", "6", 1);
        party("Amit", 2, 0);
        party("Bala", 1, 1);
        SessionSodaActivity book = openBook(session);

        // In the party spinner, position 2 picks Amit and 3 picks Bala. The amount is left empty,
        // so Add sets the field error and the form stays open until the amount is typed.
        AddSessionSodaActivity add = addSoda(book, 2, true, "50", "", "1"); // amount forgotten
        assertEquals("Enter Amount First", String.valueOf(
                ((TextView) AppFlow.dialog().findViewById(R.id.inputEdtAmountAddSessionSoda)).getError()));
        type(R.id.inputEdtAmountAddSessionSoda, "1000");
        press(R.id.btnAddAddSessionSoda);
        assertEquals("Session entry added successfully.", message());
        ok();
        back(book, add);
        add = addSoda(book, 3, false, "52", "500", "0.9");
        ok();
        back(book, add);

        RecyclerView entries = book.findViewById(R.id.recyclerViewSessionSoda);
        // Sodas are grouped under a party row showing name, index, run and side, amount * rate and
        // time. The time is read back from the database because the screen stamps it at save time.
        assertEquals("Amit|1|Run = 50 YES|1,000 * 1.00|" + timeOf(1), joinedTexts(row(entries, 1)));
        assertEquals("Bala|2|Run = 52 NO|500 * 0.90|" + timeOf(2), joinedTexts(row(entries, 2)));
        List<SessionSodaModel> sodas = db.getAllDetailOfSession("SELECT * FROM SessionSodaTBL ORDER BY SessionSodaID");
        // Each soda stores its party's session commission, with K parties negated, exactly as
        // standardBook passes them.
        assertEquals(2.0, sodas.get(0).getCommission(), 0);  // L: the party's commission
        assertEquals(-1.0, sodas.get(1).getCommission(), 0); // K: negated

        // Later (the soda dated 09:15 AM) the user edits Bala's soda: the amount changes, the date
        // the soda was taken stays.
        sodas.get(1).setSessionSodaDate("09:15 AM");
        db.updateSessionDetailData(sodas.get(1));
        book = openBook(session);
        entries = book.findViewById(R.id.recyclerViewSessionSoda);
        // Party row 2 (Bala) holds a single soda at index 0; clicking it opens the edit form.
        soda(entries, 2, 0).performClick();
        AppFlow.idle();
        AddSessionSodaActivity edit = AppFlow.follow(book, AddSessionSodaActivity.class);
        assertEquals("500", text(R.id.inputEdtAmountAddSessionSoda));
        type(R.id.inputEdtAmountAddSessionSoda, "600");
        press(R.id.btnAddAddSessionSoda);
        assertEquals("Session entry updated successfully.", message());
        ok();
        back(book, edit);
        SessionSodaModel edited = db.getAllDetailOfSession("SELECT * FROM SessionSodaTBL WHERE PartyID = " + party("Bala")).get(0);
        assertEquals(600.0, edited.getAmount(), 0);
        assertEquals(52, edited.getRun());
        // The edit changes only the amount: the run, the NO side (thay 0) and the original time
        // all stay.
        assertEquals(0, edited.getThay());
        assertEquals("09:15 AM", edited.getSessionSodaDate());
        assertEquals("Bala|2|Run = 52 NO|600 * 0.90|09:15 AM", joinedTexts(row(entries, 2)));

        // Once Amit's only soda is deleted, Bala moves up to party row 1 and its index becomes 1.
        soda(entries, 1, 0).findViewById(R.id.imgDeleteSessionSoda).performClick();
        AppFlow.idle();
        ok();
        assertEquals(1, db.getAllDetailOfSession("SELECT * FROM SessionSodaTBL").size());
        assertEquals("Bala|1|Run = 52 NO|600 * 0.90|09:15 AM", joinedTexts(row(entries, 1)));
    }

    @Test
    public void runGraphShowsTheBookForEveryRunAndHidesWhenTheLastSodaGoes() {
        // The graph values at each run follow the book in the class note.
        SessionModel session = standardBook(1);
        SessionSodaActivity book = openBook(session);
        ((TabLayout) book.findViewById(R.id.tabsSessionSoda)).getTabAt(1).select();
        AppFlow.idle();
        RecyclerView graph = book.findViewById(R.id.recyclerViewCheckGraph);
        // With soda runs 50 and 52, the graph spans 46 to 56 (four runs either side), one row per
        // run after the message row at position 0.
        assertEquals(1 + 11, graph.getAdapter().getItemCount()); // runs 46..56 under the message row
        assertEquals("Run = 46|-485", joinedTexts(row(graph, 1)));
        assertEquals("Run = 49|-485", joinedTexts(row(graph, 4)));
        assertEquals("Run = 50|1,515", joinedTexts(row(graph, 5)));
        assertEquals("Run = 51|1,515", joinedTexts(row(graph, 6)));
        assertEquals("Run = 52|565", joinedTexts(row(graph, 7)));
        assertEquals("Run = 56|565", joinedTexts(row(graph, 11)));

        // Deleting the sodas from the entry tab rebuilds the graph; without sodas it is hidden.
        TabLayout tabs = book.findViewById(R.id.tabsSessionSoda);
        tabs.getTabAt(0).select();
        AppFlow.idle();
        RecyclerView entries = book.findViewById(R.id.recyclerViewSessionSoda);
        // Bala's soda is removed first, so at run 50 only Amit is left: 1000 won plus 20
        // commission gives 1,020.
        soda(entries, 2, 0).findViewById(R.id.imgDeleteSessionSoda).performClick();
        AppFlow.idle();
        ok();
        tabs.getTabAt(1).select();
        AppFlow.idle();
        assertEquals("Run = 50|1,020", joinedTexts(row(graph, 5)));
        tabs.getTabAt(0).select();
        AppFlow.idle();
        // Removing Amit's soda as well leaves no sodas, and the graph list is hidden.
        soda(entries, 1, 0).findViewById(R.id.imgDeleteSessionSoda).performClick();
        AppFlow.idle();
        ok();
        tabs.getTabAt(1).select();
        AppFlow.idle();
        assertEquals(View.GONE, graph.getVisibility());
    }

    @Test
    public void aBookWithoutSodasShowsNoEntriesAndAGraphWithoutArgumentsShowsOnlyItsMessageRow() {
        SessionSodaActivity book = openBook(session("India", "6", 1));
        assertEquals(View.GONE, book.findViewById(R.id.recyclerViewSessionSoda).getVisibility());
        // With no sodas the declare link is not clickable.
        assertFalse(book.findViewById(R.id.txtDeclareSession).isClickable());

        // Added without arguments, the fragment has no book to plot, so its adapter holds only the
        // message row.
        CheckGraphFragment graph = new CheckGraphFragment();
        book.getSupportFragmentManager().beginTransaction().add(android.R.id.content, graph).commitNow();
        assertEquals(1, ((RecyclerView) graph.requireView().findViewById(R.id.recyclerViewCheckGraph)).getAdapter().getItemCount());
    }

    // ---- Declaring a session --------------------------------------------------------------------

    @Test
    public void declareASessionAndSettleTheAccounts() {
        SessionModel session = standardBook(1);
        // Reaching the book by clicking the session row gives SessionSodaActivity the extras its
        // real caller sends.
        SessionActivity sessions = AppFlow.open(SessionActivity.class, new Intent());
        row(sessions.findViewById(R.id.recyclerViewSession), 1).performClick();
        AppFlow.idle();
        SessionSodaActivity book = AppFlow.follow(sessions, SessionSodaActivity.class);
        // No paid device record is set in this test, so the declare link opens the free screen.
        AppFlow.click(book, R.id.txtDeclareSession);
        DeclareSessionActivityFree declare = AppFlow.follow(book, DeclareSessionActivityFree.class);
        Dialog form = AppFlow.dialog();
        // A missing run only shows a toast; the session stays active.
        press(R.id.btnDeclareSessionFree); // no run yet
        assertEquals("Please enter the run.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getAllActiveSessionList("SELECT * FROM SessionTBL WHERE isActive = 1").size());

        type(R.id.inputEdtAmountDeclareSessionFree, "51");
        // Run 51 falls in the 50–51 band of the class note, so the total shows 1,515.
        assertEquals("SELF = 1,515", text(R.id.txtFinalAmountDeclareSessionFree));
        press(R.id.btnDeclareSessionFree);
        assertEquals("Session declared successfully.", message());
        // After one declare the button is disabled, which keeps the same session from being
        // declared twice.
        assertFalse(form.findViewById(R.id.btnDeclareSessionFree).isEnabled()); // declared once only
        ok();
        // Returning from the declare screen finishes the book. Returning from the book then
        // switches the session list to its history tab (1), where the declared session appears.
        back(book, declare);
        assertTrue(book.isFinishing());
        back(sessions, book);
        assertEquals(1, ((TabLayout) sessions.findViewById(R.id.tabsSession)).getSelectedTabPosition());
        assertTrue(joinedTexts(row(sessions.findViewById(R.id.recyclerViewSessionHistory), 1)).startsWith("6 India"));

        // The declared row becomes inactive and keeps the final run and the book total.
        SessionModel declared = db.getAllActiveSessionList("SELECT * FROM SessionTBL").get(0);
        assertEquals(0, declared.getIsActive());
        assertEquals(51, declared.getRun());
        assertEquals(1515.0, declared.getAmount(), 1e-9);
        // Each party's account is the negation of what the book gains on it: Amit -1000 and -20,
        // Bala -500 and +5. SELF carries the sum the other way (1500 and 15), so that 1500 + 15 =
        // 1515.
        assertAccounts(session, "Amit", -1000, -20, "Bala", -500, 5, "SELF", 1500, 15);
        // The party balances add these accounts up, and the total is amount plus commission.
        assertBalance("Amit", -1000, -20, -1020);
        assertBalance("Bala", -500, 5, -495);
        assertBalance("SELF", 1500, 15, 1515);
    }

    @Test
    public void aBookRebuiltAfterRotationStillDeclares() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionSodaActivity.class);
        intent.putExtra("sessionModel", standardBook(1));
        ActivityController<SessionSodaActivity> first = Robolectric.buildActivity(SessionSodaActivity.class, intent).setup();
        AppFlow.idle();
        Bundle state = new Bundle();
        // Saving state and destroying the first activity copies a rotation. The second instance is
        // built from the saved bundle with the same intent.
        first.pause().saveInstanceState(state).stop().destroy();
        SessionSodaActivity book = Robolectric.buildActivity(SessionSodaActivity.class, intent).setup(state).get();
        AppFlow.idle();
        AppFlow.click(book, R.id.txtDeclareSession);
        // Reaching the declare screen shows the rebuilt book still has a session it can declare.
        AppFlow.follow(book, DeclareSessionActivityFree.class);
    }

    @Test
    public void paidDeviceDeclaresOnThePaidScreenAndASessionWithoutCommissionChargesNone() {
        // This marks the device as paid, which sends the declare link to DeclareSessionActivity.
        // standardBook(0) then creates the session with commission off.
        AppFlow.deviceRecord(true, true, 0);
        SessionModel session = standardBook(0);

        BetCalculatorActivity hub = AppFlow.open(BetCalculatorActivity.class, new Intent());
        AppFlow.click(hub, R.id.materialCardSession);
        SessionActivity sessions = AppFlow.follow(hub, SessionActivity.class);
        row(sessions.findViewById(R.id.recyclerViewSession), 1).performClick();
        AppFlow.idle();
        SessionSodaActivity book = AppFlow.follow(sessions, SessionSodaActivity.class);
        AppFlow.click(book, R.id.txtDeclareSession);
        // The paid screen reuses the free screen's field ids but hides the banner.
        DeclareSessionActivity declare = AppFlow.follow(book, DeclareSessionActivity.class);
        assertEquals(View.GONE, AppFlow.dialog().findViewById(R.id.imgBannerAddMsgDeclareSessionFree).getVisibility());

        // Final run 49: neither soda's run is reached; the commission of 2 stored on a soda does
        // not count in a session without commission.
        type(R.id.inputEdtAmountDeclareSessionFree, "49");
        // At 49 the book loses Amit's 1000 on YES and keeps Bala's 500 on NO: -1000 + 500 = -500.
        // With commission off, neither soda's stored commission is added.
        assertEquals("SELF = -500", text(R.id.txtFinalAmountDeclareSessionFree));
        press(R.id.btnDeclareSessionFree);
        ok();
        back(book, declare);
        // Every commission is 0, and SELF holds the book's -500.
        assertAccounts(session, "Amit", 1000, 0, "Bala", -500, 0, "SELF", -500, 0);
        assertBalance("Amit", 1000, 0, 1000);
        assertBalance("SELF", -500, 0, -500);
    }

    // ---- Session history ------------------------------------------------------------------------

    @Test
    public void historyShowsRecallsAndDeletesDeclaredSessions() {
        SessionModel first = standardBook(1);
        // First declare at 51 gives Amit -1000 and -20, as in the declare test.
        declare(first, "51");
        SessionModel second = session("Australia", "10", 1);
        // The second session has Amit on NO at run 80, 300 x 1, commission 2. Declared at 90 the
        // run is reached, so the book pays 300 and takes 6 commission. Amit's account is +300 and
        // -6, and together with the first session this makes -700, -26 and -726.
        soda(second.getSessionID(), party("Amit"), 0, 80, 300, 1.0, 2.0);
        declare(second, "90");
        assertBalance("Amit", -1000 + 300, -20 - 6, -726);

        SessionActivity sessions = AppFlow.open(SessionActivity.class, new Intent());
        TabLayout tabs = sessions.findViewById(R.id.tabsSession);
        tabs.getTabAt(1).select();
        AppFlow.idle();
        RecyclerView history = sessions.findViewById(R.id.recyclerViewSessionHistory);
        // The history list holds a row at position 0 plus the two declared sessions.
        assertEquals(3, history.getAdapter().getItemCount());

        // View: the soda book, read-only, with the declared run.
        rowOf(history, "6 India").performClick();
        AppFlow.idle();
        SessionSodaActivity view = AppFlow.follow(sessions, SessionSodaActivity.class);
        assertTrue(joinedTexts(view.findViewById(R.id.toolbarSessionSoda)).contains("Run = 51"));
        assertEquals(View.GONE, view.findViewById(R.id.txtDeclareSession).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btnAddNewSessionSoda).getVisibility());
        assertTrue(joinedTexts(view.findViewById(R.id.recyclerViewSessionSoda)).contains("Amit|1|Run = 50 YES|1,000 * 1.00"));

        // Recall the first: its accounts go and the balances are back to what the second left.
        rowOf(history, "6 India").findViewById(R.id.imgUndo).performClick();
        AppFlow.idle();
        ok();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(joinedTexts(row(sessions.findViewById(R.id.recyclerViewSession), 1)).startsWith("6 India"));
        assertEquals(1, db.getAllActiveSessionList("SELECT * FROM SessionTBL WHERE isActive = 1 AND SessionID = " + first.getSessionID()).size());
        assertTrue(accounts(first).isEmpty());
        assertBalance("Amit", 300, -6, 294);
        assertBalance("Bala", 0, 0, 0);
        assertBalance("SELF", -300, 6, -294);

        // Delete the second from the history: session, sodas and accounts go.
        tabs.getTabAt(1).select();
        AppFlow.idle();
        // Deleting from history removes the session row, its sodas and its accounts.
        rowOf(history, "10 Australia").findViewById(R.id.imgDelete).performClick();
        AppFlow.idle();
        ok();
        assertEquals("Session deleted successfully.", message());
        assertTrue(db.getAllActiveSessionList("SELECT * FROM SessionTBL WHERE SessionID = " + second.getSessionID()).isEmpty());
        assertTrue(db.getAllDetailOfSession("SELECT * FROM SessionSodaTBL WHERE SessionID = " + second.getSessionID()).isEmpty());
        assertTrue(accounts(second).isEmpty());
    }

    @Test
    public void historyDeletesADeclaredSessionWithoutSodas() {
        SessionModel session = session("England", "20", 1);
        // Marking the session inactive through updateSessionName puts it into history without any
        // sodas or accounts, so the delete is tested on an empty declared session.
        session.setIsActive(0);
        db.updateSessionName(session);
        SessionActivity sessions = AppFlow.open(SessionActivity.class, new Intent());
        ((TabLayout) sessions.findViewById(R.id.tabsSession)).getTabAt(1).select();
        AppFlow.idle();
        rowOf(sessions.findViewById(R.id.recyclerViewSessionHistory), "20 England").findViewById(R.id.imgDelete).performClick();
        AppFlow.idle();
        ok();
        assertEquals("Session deleted successfully.", message());
        assertTrue(db.getAllActiveSessionList("SELECT * FROM SessionTBL").isEmpty());
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Types into a field of the dialog on top and lets the form react. */
    private static void type(int id, String text) {
        // Idling after typing lets text watchers, such as the declare total, update before a test
        // reads the field.
        MatchBookFlow.type(AppFlow.dialog(), id, text);
        AppFlow.idle();
    }

    /** The text of a field of the dialog on top. */
    private static String text(int id) {
        return MatchBookFlow.text(AppFlow.dialog().getWindow().getDecorView(), id);
    }

    /**
     * The caller processes the child's result, such as reloading its list, only once idle has run.
     */
    private static void back(Activity caller, Activity child) {
        AppFlow.returnResult(caller, child);
        AppFlow.idle();
    }

    /**
     * The layout manager only returns views that have been laid out. So the list is scrolled to
     * the position and idled first; otherwise the result could be null.
     */
    private static View row(View list, int position) {
        RecyclerView recyclerView = (RecyclerView) list;
        recyclerView.scrollToPosition(position);
        AppFlow.idle();
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static View rowOf(RecyclerView list, String start) {
        // Starts at 1 because position 0 of these lists is the message or header row. Throws an
        // AssertionError when no row's text starts with the given prefix.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            if (joinedTexts(row(list, i)).startsWith(start)) return row(list, i);
        }
        throw new AssertionError("no row " + start);
    }

    /** The soda row at index i of the party row at position p of the entry list. */
    private static View soda(RecyclerView entries, int p, int i) {
        // Each party row holds its own nested soda list, which row is used on again.
        return row(row(entries, p).findViewById(R.id.recyclerViewSoda), i);
    }

    private SessionSodaActivity openBook(SessionModel session) {
        // Opens the book directly with the session in "sessionModel" and requestCode 4, without
        // going through the session list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionSodaActivity.class);
        intent.putExtra("sessionModel", session);
        intent.putExtra("requestCode", 4);
        return AppFlow.open(SessionSodaActivity.class, intent);
    }

    /** Add entry -> the party at spinner position, Yes or No, run, amount, rate -> Add. */
    private static AddSessionSodaActivity addSoda(SessionSodaActivity book, int party, boolean yes, String run, String amount, String rate) {
        // Returns the form activity so the caller can pass it to back once the result dialog is
        // dismissed. An empty amount string leaves that field blank.
        AppFlow.click(book, R.id.btnAddNewSessionSoda);
        AddSessionSodaActivity add = AppFlow.follow(book, AddSessionSodaActivity.class);
        // Tapping the card opens the searchable party picker, whose list view takes the spinner
        // position.
        press(R.id.container_card_view);
        ListView parties = AppFlow.dialog().findViewById(R.id.spinner_list_view);
        parties.performItemClick(null, party, party);
        press(yes ? R.id.btnYesAddSessionSoda : R.id.btnNoAddSessionSoda);
        type(R.id.inputEdtRunAddSessionSoda, run);
        type(R.id.inputEdtAmountAddSessionSoda, amount);
        type(R.id.inputEdtRateAddSessionSoda, rate);
        press(R.id.btnAddAddSessionSoda);
        return add;
    }

    /** Declares on the free screen as SessionSodaActivity opens it. */
    private void declare(SessionModel session, String run) {
        // Opened with requestCode 5; the run is typed, then Declare is pressed and the result
        // dialog confirmed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeclareSessionActivityFree.class);
        intent.putExtra("sessionModel", session);
        intent.putExtra("requestCode", 5);
        AppFlow.open(DeclareSessionActivityFree.class, intent);
        type(R.id.inputEdtAmountDeclareSessionFree, run);
        press(R.id.btnDeclareSessionFree);
        ok();
    }

    private String timeOf(int sodaId) {
        // The screens stamp the current time on a new soda, so tests read it back by id (1, 2, …
        // in each test's database).
        return db.getAllDetailOfSession("SELECT * FROM SessionSodaTBL WHERE SessionSodaID = " + sodaId).get(0).getSessionSodaDate();
    }

    private SessionModel session(String team, String name, int commission) {
        // Inserts an active session with run and amount 0, then stores the id returned by
        // addSessionName on the model.
        SessionModel session = new SessionModel();
        session.setTeamName(team);
        session.setSessionName(name);
        session.setSessionDate(CommonUtils.getCurrentDateTime());
        session.setIsCommission(commission);
        session.setIsActive(1);
        session.setAmount(0.0);
        session.setRun(0);
        session.setSessionID(db.addSessionName(session));
        return session;
    }

    /**
     * k goes to IsSessionCommissionGet: 1 is a K party, whose commission the class note says is
     * stored negated on sodas. Returns the new party's id.
     */
    private int party(String name, double sessionCommission, int k) {
        PartyModel party = new PartyModel();
        party.setPartyName(name);
        party.setPartyDate(CommonUtils.getCurrentDateTime());
        party.setSessionCommission(sessionCommission);
        party.setIsSessionCommissionGet(k);
        return db.insertPartyData(party);
    }

    private int party(String name) {
        // Looks up a party already inserted by name and returns its id.
        return db.getPartySingleInfo(name).getPartyID();
    }

    private void soda(int sessionId, int partyId, int yes, int run, double amount, double bhav, double commission) {
        // yes is stored as thay (1 YES, 0 NO). The commission is stored as given, and the time is
        // fixed at 10:00 AM.
        SessionSodaModel soda = new SessionSodaModel();
        soda.setSessionID(sessionId);
        soda.setPartyID(partyId);
        soda.setThay(yes);
        soda.setRun(run);
        soda.setAmount(amount);
        soda.setBhav(bhav);
        soda.setCommission(commission);
        soda.setSessionSodaDate("10:00 AM");
        db.addSessionDetailData(soda);
    }

    /** Amit YES 50 1000 x 1 and Bala NO 52 500 x 0.9 with their commissions (see the class note). */
    private SessionModel standardBook(int commission) {
        // commission only sets the session's isCommission flag. The soda commissions (2 and -1)
        // are stored either way.
        SessionModel session = session("India", "6", commission);
        soda(session.getSessionID(), party("Amit", 2, 0), 1, 50, 1000, 1.0, 2.0);
        soda(session.getSessionID(), party("Bala", 1, 1), 0, 52, 500, 0.9, -1.0);
        return session;
    }

    private void assertAccounts(SessionModel session, Object... expected) {
        // expected holds triples of party name, amount and commission.
        Map<String, double[]> rows = new HashMap<>();
        for (AccountModel account : accounts(session)) {
            // Every account for the session must be a session account (isMatch 0).
            assertEquals(0, account.getIsMatch());
            rows.put(account.getPartyName(), new double[]{account.getAmount(), account.getCommiAmount()});
        }
        // Accounts are keyed by party name, so the count check fails on any account not listed in
        // expected.
        assertEquals(expected.length / 3, rows.size());
        for (int i = 0; i < expected.length; i += 3) {
            double[] row = rows.get((String) expected[i]);
            assertEquals(expected[i] + " amount", ((Number) expected[i + 1]).doubleValue(), row[0], 1e-9);
            assertEquals(expected[i] + " commission", ((Number) expected[i + 2]).doubleValue(), row[1], 1e-9);
        }
    }

    private List<AccountModel> accounts(SessionModel session) {
        // Joins AccountTBL to PartyTBL to get each account's party name, filtered to this session.
        return db.getAccountDetail("SELECT AT.AccountID, AT.MatchID, AT.PartyID, AT.SessionID, AT.isMatch, AT.Amount, PT.PartyName, "
                + "AT.CommiAmount FROM AccountTBL AT, PartyTBL PT WHERE AT.PartyID = PT.PartyID AND AT.SessionID = " + session.getSessionID());
    }

    private void assertBalance(String name, double amount, double commission, double total) {
        // Checks the running totals kept on the party row: amount, session commission and their
        // total.
        PartyModel party = db.getPartySingleInfo(name);
        assertEquals(name + " amount", amount, party.getAmount(), 1e-9);
        assertEquals(name + " commission", commission, party.getSessionCommissionRS(), 1e-9);
        assertEquals(name + " total", total, party.getTotalAmount(), 1e-9);
    }
}
