/*
 * Runs DBHelper against the application context. The tests read the bundled PartyTBL row 1, write
 * and read back a new party, call createDataBase on a fresh install, and check through
 * SQLiteDebug's dump that repeated queries add no open connection pools.
 */
package com.telbevel.crickethisabkitab.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDebug;

import com.telbevel.crickethisabkitab.model.party.PartyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void bundledDatabaseHasSelfAndKeepsANewParty() {
        DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
        ArrayList<PartyModel> self = dbHelper.getPartyList("SELECT * FROM PartyTBL WHERE PartyID = 1");
        assertEquals(1, self.size());
        assertEquals(Constant.KBOOKNAME, self.get(0).getPartyName());

        PartyModel party = new PartyModel();
        party.setPartyName("Ramesh");
        party.setMatchCommission(2.5);
        party.setIsTestMatchCommissionGet(1);
        int id = dbHelper.insertPartyData(party);
        // Row 1 already holds the book's own party, so a new id must be greater than 1.
        assertTrue(id > 1);

        // Excluding row 1 leaves only the party just inserted, since the database starts fresh in
        // each test.
        ArrayList<PartyModel> parties = dbHelper.getPartyList("SELECT * FROM PartyTBL WHERE PartyID != 1 ORDER BY PartyName ASC");
        assertEquals(1, parties.size());
        assertEquals(id, parties.get(0).getPartyID());
        assertEquals("Ramesh", parties.get(0).getPartyName());
        // A delta of 0 requires exactly 2.5 back.
        assertEquals(2.5, parties.get(0).getMatchCommission(), 0);
        assertEquals(1, parties.get(0).getIsTestMatchCommissionGet());
    }

    @Test
    public void createDataBaseOnFirstRunCopiesTheBundledFile() throws IOException {
        DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
        dbHelper.createDataBase();
        assertEquals(1, dbHelper.getPartyList("SELECT * FROM PartyTBL WHERE PartyID = 1").size());
    }

    @Test
    public void callsLeaveNoDatabaseConnectionOpen() {
        DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
        dbHelper.getPartyList("SELECT * FROM PartyTBL");
        // The baseline is taken after one call, so a connection the first query opens and keeps is
        // not counted; only growth over the next three calls fails.
        int open = openDatabases();
        for (int i = 0; i < 3; i++) {
            dbHelper.getPartyList("SELECT * FROM PartyTBL");
        }
        assertEquals(open, openDatabases());
    }

    /** The open SQLiteDatabase objects, as SQLiteDebug's dump lists them. */
    private static int openDatabases() {
        StringWriter out = new StringWriter();
        SQLiteDebug.dump(line -> out.write(line + "\n"), new String[0]);
        // Counts pool headings: limit -1 keeps trailing empty pieces, so n occurrences give n+1
        // pieces; for example, two pools split into 3.
        return out.toString().split("Connection pool for", -1).length - 1;
    }
}
