/*
 * Tests the delete-records screen against a fixed data set. setUp writes parties, open and
 * declared matches and sessions, their sodas, account rows and one hawala entry straight into
 * SQLite through DBHelper. Each test taps an option, checks that the confirm's message is the
 * option's string, answers it, and reads tables back as sorted id lists. One test reaches the
 * screen from Settings and wipes everything. The other runs the single-kind options in order,
 * starting with a cancel, so each step's expected ids depend on the steps before it.
 */
package com.telbevel.crickethisabkitab;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AlertDialog;

import com.telbevel.crickethisabkitab.utils.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings' delete records, each kind behind a confirm. */
@RunWith(RobolectricTestRunner.class)
public class DeleteRecordsTest {

    /**
     * Seeds the data and reads it back; each use opens the database and closes it again.
     */
    private DBHelper dbHelper;

    /** Party 2, an open match 1 and a declared match 2, an open session 1 and a declared session 2, each with a soda;
     * account rows of the declared games and one hawala entry. */
    @Before
    public void setUp() {
        AppFlow.resetState();
        // Created after resetState so it works on the reset database.
        dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = dbHelper.openDataBase();
        db.execSQL("INSERT INTO PartyTBL (PartyID, PartyName, TotalAmount) VALUES (2, 'Ramesh', 500)");
        // Gives SELF (PartyID 1) non-zero commissions and totals, so the wipe can show them
        // zeroed.
        db.execSQL("UPDATE PartyTBL SET MatchCommi = 2, Amount = -500, SessionCommiRS = 5, MatchCommiRS = -3, TestCommiRS = -2,"
                + " TotalAmount = -500 WHERE PartyID = 1");
        // Match 1 is open (isActive 1) and match 2 is declared; the history delete must remove
        // only match 2.
        db.execSQL("INSERT INTO MatchTBL (MatchID, Team1, Team2, isActive) VALUES (1, 'India', 'Australia', 1), (2, 'England', 'Pakistan', 0)");
        db.execSQL("INSERT INTO MatchSodaTBL (MatchID, PartyID, Bhav, Amount, Win, TeamCode) VALUES (1, 2, 90, 1000, 1, 'Team1'), (2, 2, 80, 500, 0, 'Team2')");
        db.execSQL("INSERT INTO SessionTBL (SessionID, SessionName, TeamName, isActive) VALUES (1, '6 over', 'India', 1), (2, '10 over', 'England', 0)");
        db.execSQL("INSERT INTO SessionSodaTBL (SessionID, PartyID, Run, Amount, Thay) VALUES (1, 2, 45, 1000, 1), (2, 2, 60, 500, 0)");
        // Two account rows belong to declared match 2 (isMatch 1) and two to declared session 2
        // (isMatch 0, MatchID 0).
        db.execSQL("INSERT INTO AccountTBL (MatchID, PartyID, SessionID, isMatch, Amount) VALUES (2, 2, 0, 1, 400), (2, 1, 0, 1, -400), (0, 2, 2, 0, 100), (0, 1, 2, 0, -100)");
        db.execSQL("INSERT INTO HawalaTBL (FromBookieID, ToBookieID, Remarks, Amount) VALUES (2, 1, 'cash', 200)");
        db.close();
    }

    /**
     * Returns one column of every row in ascending order, joined with commas, or "" for an empty
     * table. The table and column are pasted into the SQL, so idColumn may be an expression, as
     * the wipe test passes.
     */
    private String rows(String table, String idColumn) {
        SQLiteDatabase db = dbHelper.openDataBase();
        StringBuilder ids = new StringBuilder();
        try (Cursor cursor = db.rawQuery("SELECT " + idColumn + " FROM " + table + " ORDER BY 1", null)) {
            while (cursor.moveToNext()) {
                ids.append(ids.length() > 0 ? "," : "").append(cursor.getString(0));
            }
        }
        db.close();
        return ids.toString();
    }

    /** Clicks a row of the screen and answers its confirm. */
    private void delete(DeleteRecordsActivity screen, int row, int message, int button) {
        AppFlow.click(screen, row);
        AlertDialog confirm = (AlertDialog) AppFlow.dialog();
        assertEquals(screen.getString(message), HomeActionsTest.message(confirm));
        confirm.getButton(button).performClick();
        AppFlow.idle();
    }

    @Test
    public void deleteAllRecordsFromSettingsKeepsOnlySelf() {
        SettingsActivity settings = AppFlow.open(SettingsActivity.class, new Intent().putExtra("title", "Settings"));
        AppFlow.click(settings, R.id.txtDeleteRecords);
        DeleteRecordsActivity screen = AppFlow.follow(settings, DeleteRecordsActivity.class);

        delete(screen, R.id.txtDeleteAllRecords, R.string.delete_all_record_msg, DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.all_record_history_deleted_success), ShadowToast.getTextOfLatestToast());
        // SELF alone survives, with its amounts zeroed but the MatchCommi of 2 set in setUp kept.
        assertEquals("1", rows("PartyTBL", "PartyID"));
        assertEquals("SELF 2.0 0.0 0.0 0.0 0.0 0.0", rows("PartyTBL",
                "PartyName || ' ' || MatchCommi || ' ' || Amount || ' ' || SessionCommiRS || ' ' || MatchCommiRS || ' ' || TestCommiRS || ' ' || TotalAmount"));
        assertEquals("", rows("MatchTBL", "MatchID") + rows("MatchSodaTBL", "MatchID") + rows("SessionTBL", "SessionID")
                + rows("SessionSodaTBL", "SessionID") + rows("AccountTBL", "AccountID") + rows("HawalaTBL", "HawalaID"));
    }

    @Test
    public void eachKindDeletesOnlyItsOwnRecordsAndCancelDeletesNothing() {
        DeleteRecordsActivity screen = AppFlow.open(DeleteRecordsActivity.class, new Intent());

        // Cancelling leaves both matches in place.
        delete(screen, R.id.txtDeleteMatchRecord, R.string.delete_all_match_msg, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1,2", rows("MatchTBL", "MatchID"));

        delete(screen, R.id.txtMatchHistoryDelete, R.string.delete_match_history_records, DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", rows("MatchTBL", "MatchID"));
        assertEquals("1", rows("MatchSodaTBL", "MatchID"));
        // The declared match's account rows are gone; the two remaining rows are the session's,
        // with MatchID 0.
        assertEquals("0,0", rows("AccountTBL", "MatchID"));

        delete(screen, R.id.txtSessionHistoryDelete, R.string.delete_session_history_records, DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", rows("SessionTBL", "SessionID"));
        assertEquals("1", rows("SessionSodaTBL", "SessionID"));
        // The session history delete removes the last account rows.
        assertEquals("", rows("AccountTBL", "AccountID"));

        delete(screen, R.id.txtDeleteMatchRecord, R.string.delete_all_match_msg, DialogInterface.BUTTON_POSITIVE);
        assertEquals("", rows("MatchTBL", "MatchID") + rows("MatchSodaTBL", "MatchID"));
        // The all-match delete clears the open match and its soda but leaves sessions alone.
        assertEquals("1", rows("SessionTBL", "SessionID"));

        delete(screen, R.id.txtDeleteSessionRecords, R.string.delete_all_session_msg, DialogInterface.BUTTON_POSITIVE);
        assertEquals("", rows("SessionTBL", "SessionID") + rows("SessionSodaTBL", "SessionID"));
        // The single-kind deletes never touch parties or hawala entries.
        assertEquals("1,2", rows("PartyTBL", "PartyID"));
        assertEquals("1", rows("HawalaTBL", "HawalaID"));
    }
}
