/*
 * Five tappable rows share one confirm helper. Each row passes a message string, a success string
 * and a Runnable holding its deletes. confirmDelete runs that Runnable only when the positive
 * button is pressed, then shows the success toast; Cancel closes the dialog and changes nothing.
 * Every delete goes through the one DBHelper created in onCreate.
 */
package com.telbevel.crickethisabkitab;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.telbevel.crickethisabkitab.model.match.MatchModel;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.model.session.SessionModel;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

/**
 * Settings' delete records screen. Each row clears one kind of record after a confirm: everything
 * (the SELF party stays, its balance set to 0), all matches with their sodas, all sessions with
 * their sodas, or only the declared matches or sessions with their sodas and account rows.
 */
public class DeleteRecordsActivity extends AppCompatActivity {

    /**
     * Created in onCreate and used by every delete Runnable; the clicks that run those Runnables
     * can only happen after onCreate.
     */
    private DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_records);
        MaterialToolbar toolbar = findViewById(R.id.toolbarDelete);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> finish());
        dbHelper = new DBHelper(this);

        // Account, hawala and soda rows are deleted before the match and session rows they belong
        // to, and the party table last. SELF is then read back by Constant.KBOOKID and has its
        // fields zeroed.
        findViewById(R.id.txtDeleteAllRecords).setOnClickListener(view -> confirmDelete(R.string.delete_all_record_msg, R.string.all_record_history_deleted_success, () -> {
            dbHelper.deleteTableAllDataAccountTable();
            dbHelper.deleteTableAllDataHawalaTable();
            dbHelper.deleteTableAllDataMatchSodaTable();
            dbHelper.deleteTableAllDataMatchTable();
            dbHelper.deleteTableAllDataSessionSodaTable();
            dbHelper.deleteTableAllDataSessionTable();
            dbHelper.deleteTableAllDataPartyTable();
            // SELF stays with its name and commissions; its balance goes with the records.
            PartyModel self = dbHelper.getPartyFromPartyID(Constant.KBOOKID);
            self.setAmount(0);
            self.setSessionCommissionRS(0);
            self.setMatchCommissionRS(0);
            self.setTestCommissionRS(0);
            self.setTotalAmount(0);
            // Writes the zeroed fields back; without this the changes above stay only in the
            // in-memory object.
            dbHelper.updatePartyRecord(self);
        }));
        // Sodas go before the matches. Account and hawala rows and party balances are left
        // untouched by this option.
        findViewById(R.id.txtDeleteMatchRecord).setOnClickListener(view -> confirmDelete(R.string.delete_all_match_msg, R.string.match_deleted_success, () -> {
            dbHelper.deleteTableAllDataMatchSodaTable();
            dbHelper.deleteTableAllDataMatchTable();
        }));
        findViewById(R.id.txtDeleteSessionRecords).setOnClickListener(view -> confirmDelete(R.string.delete_all_session_msg, R.string.session_deleted_success, () -> {
            dbHelper.deleteTableAllDataSessionSodaTable();
            dbHelper.deleteTableAllDataSessionTable();
        }));
        findViewById(R.id.txtMatchHistoryDelete).setOnClickListener(view -> confirmDelete(R.string.delete_match_history_records, R.string.all_match_history_deleted_success, () -> {
            // isActive = 0 selects declared matches only, so running matches keep all their data.
            // For each match, its sodas and account rows are deleted before the match row.
            for (MatchModel matchModel : dbHelper.getAllActiveMatch("select * from MatchTBL where isActive = 0")) {
                dbHelper.deleteMatchSodaRecordHistory(matchModel);
                dbHelper.deleteMatchHistoryAccountRecord(matchModel);
                dbHelper.deleteMatchRecord(matchModel);
            }
        }));
        findViewById(R.id.txtSessionHistoryDelete).setOnClickListener(view -> confirmDelete(R.string.delete_session_history_records, R.string.all_session_history_deleted_success, () -> {
            // Same pattern for sessions: only isActive = 0 rows, and children before the session
            // row.
            for (SessionModel sessionModel : dbHelper.getAllActiveSessionList("select * from SessionTBL where isActive = 0")) {
                dbHelper.deleteSessionSoda(sessionModel);
                dbHelper.deleteSessionHistoryAccountTable(sessionModel);
                dbHelper.deleteSession(sessionModel);
            }
        }));
    }

    /**
     * message is the dialog text and deleted is the toast text, both string resource ids. delete
     * runs on the main thread inside the button click, and the toast shows after it returns.
     */
    private void confirmDelete(int message, int deleted, Runnable delete) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_records)
                .setMessage(message)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    delete.run();
                    Toast.makeText(this, deleted, Toast.LENGTH_LONG).show();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
