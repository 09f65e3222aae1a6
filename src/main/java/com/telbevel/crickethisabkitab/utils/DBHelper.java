/*
 * Stores matches, sessions, the soda rows tied to each, parties, account entries and hawala
 * transfers in one SQLite file that is copied from the app's assets on first use. The query and
 * update methods each call openDataBase first and close its handle at once, which only ensures the
 * copied file exists. They then work through the SQLiteOpenHelper handle, and opening through the
 * helper is what runs onCreate or onUpgrade to append IsTestMatchCommiGet to PartyTBL. Models are
 * filled by reading cursor columns by position, so each table's column order is part of the
 * contract. A closed match or session is recalled in three steps: set isActive back to 1, subtract
 * its AccountTBL entries from the party balances, then delete those entries. The balance update
 * reads those entries, so it must run before the delete.
 */
package com.telbevel.crickethisabkitab.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.telbevel.crickethisabkitab.model.hawala.HawalaModel;
import com.telbevel.crickethisabkitab.model.match.MatchModel;
import com.telbevel.crickethisabkitab.model.match.MatchSodaModel;
import com.telbevel.crickethisabkitab.model.party.PartyModel;
import com.telbevel.crickethisabkitab.model.reporrt.ReportModel;
import com.telbevel.crickethisabkitab.model.session.SessionModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.declaresession.AccountModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Wraps the bundled SQLite file CKTDB.sqlite at schema version 2. Every public method first calls
 * openDataBase and closes the handle it returns, so the asset copy happens before the helper opens
 * the file. Most methods close their handle before returning.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Static, so every instance shares the context of the most recently constructed helper. The
     * path helpers and the asset copy read it, so a helper must be constructed before any of them
     * runs.
     */
    private static Context myContext;
    /**
     * Shared handle used by the list-reading methods. Each assigns it from getReadableDatabase and
     * closes it in its finally block, and close() closes it again if it was ever set.
     */
    private SQLiteDatabase myDataBase;
    private static final String DB_NAME = "CKTDB.sqlite";

    /**
     * Folder under the app's data directory. getDatabasePath joins dataDir, this folder and
     * DB_NAME into dataDir/databases/CKTDB.sqlite.
     */
    private static final String DB_PATH = "/databases/";

    public DBHelper(Context context) {
        // The version passed here decides which helper hook runs when the file is opened. A file
        // whose stored version is 0 goes through onCreate, and one at 1 goes through onUpgrade.
        // Both hooks append the same PartyTBL column.
        super(context, DB_NAME, null, 2);
        myContext = context;
    }

    /**
     * Builds the absolute path that the asset copy writes to and that checkDataBase probes. It
     * does not create the folder.
     */
    private static String getDatabasePath() {
        return myContext.getApplicationInfo().dataDir + DB_PATH
                + DB_NAME;
    }

    /**
     * Closes the shared list handle if one was assigned, then lets the helper close its own cached
     * handle.
     */
    @Override
    public synchronized void close() {
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }


    public void createDataBase() throws IOException {
        // The copy happens only when opening the file read-write fails. An existing file is kept
        // as it is, whatever asset it came from.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // The asset copy makes the database file first; opening through the helper then adds
            // the column to the copied PartyTBL.
            try {
                this.CopyDataBaseFromAsset();
            } catch (IOException e) {
                // The IOException is rethrown as an Error, so callers catching Exception or
                // IOException will not catch it.
                throw new Error("Error copying database");
            }
            this.getReadableDatabase();
        }
    }

    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;

        try {
            String myPath = getDatabasePath();
            // OPEN_READWRITE is used without CREATE_IF_NECESSARY, so a missing file throws
            // SQLiteException instead of quietly creating an empty database.
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);

        } catch (SQLiteException e) {
            // database does not exist yet
        }

        if (checkDB != null) {
            checkDB.close();
        }

        // True only when the open succeeded. The probe handle is closed in that case, so it does
        // not keep the file open.
        return checkDB != null;
    }

    private void CopyDataBaseFromAsset() throws IOException {
        // Reads the bundled file from the root of the assets folder, by its file name.
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        String outFileName = getDatabasePath();
        // mkdir makes only this last folder level. The app's dataDir above it already exists for
        // an installed app.
        File f = new File(myContext.getApplicationInfo().dataDir + DB_PATH);
        if (!f.exists()) {
            f.mkdir();
        }
        // FileOutputStream truncates any existing file, so the copy replaces whatever was at the
        // path.
        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. Each pass writes only the count
        // actually read, so a final partial chunk of, say, 300 bytes is written as 300 bytes, not
        // 1024.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public SQLiteDatabase openDataBase() throws SQLException {
        // Checks the file at the platform's database path for this name. On the standard app
        // layout that is the same file CopyDataBaseFromAsset writes.
        File dbFile = myContext.getDatabasePath(DB_NAME);

        if (!dbFile.exists()) {
            try {
                this.CopyDataBaseFromAsset();
                System.out.println("Copying success from Assets folder");
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }

        // CREATE_IF_NECESSARY makes an empty file if none exists. NO_LOCALIZED_COLLATORS skips the
        // locale setup the platform would otherwise add to the file. The handle is returned open,
        // and every caller in this class closes it straight away.
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the helper opens a file whose stored version is 0. It assumes PartyTBL already
        // exists from the asset copy. The new column lands after TotalAmount, which is why the
        // party readers take it from cursor index 13.
        db.execSQL("ALTER TABLE PartyTBL  ADD COLUMN IsTestMatchCommiGet INTEGER DEFAULT 0");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Applies the same column addition when a file at version 1 moves to 2. Existing PartyTBL
        // rows take the default of 0.
        db.execSQL("ALTER TABLE PartyTBL  ADD COLUMN IsTestMatchCommiGet INTEGER DEFAULT 0");
    }

    //add Match Data
    public int addMatchData(MatchModel matchModel)
    {
        // Opening and closing here guarantees the asset copy is in place before the helper opens
        // the file. The same first step repeats in every data method below.
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Team1", matchModel.getTeam1());
        values.put("Team2", matchModel.getTeam2());
        values.put("Team3", matchModel.getTeam3());
        values.put("isTest", matchModel.getIsTest());
        values.put("isCommi", matchModel.getIsCommission());
        values.put("isActive", matchModel.getIsActive());
        values.put("MatchDate", matchModel.getMatchDate());
        values.put("WinnerTeam", matchModel.getWinnerTeam());
        values.put("Amount", matchModel.getAmount());

        // insert returns the new MatchID, or -1 when the insert fails. The int cast keeps only the
        // low 32 bits of the long row id.
        int id =(int) db.insert("MatchTBL", null,values);
        db.close();
        return id;
    }

    //update Match Data
    public int updateMatchData(MatchModel matchModel)
    {
        openDataBase().close();
        int i = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Team1", matchModel.getTeam1());
        values.put("Team2", matchModel.getTeam2());
        values.put("Team3", matchModel.getTeam3());
        values.put("isTest", matchModel.getIsTest());
        values.put("isCommi", matchModel.getIsCommission());
        values.put("isActive", matchModel.getIsActive());
        values.put("MatchDate", matchModel.getMatchDate());
        values.put("WinnerTeam", matchModel.getWinnerTeam());
        values.put("Amount", matchModel.getAmount());

        // Returns the number of rows changed: 1 when the MatchID exists, 0 when it does not. Every
        // column except MatchID is rewritten, so the model must carry all its fields, not only the
        // changed ones.
        i = db.update("MatchTBL", values, "MatchID = ?", new String[]{String.valueOf(matchModel.getMatchID())});
        db.close();
        return i;
    }

    //Get Match table Using MatchID
    public MatchModel getMatch(int id)
    {
        openDataBase().close();
        MatchModel matchModel = null;
        // Built by string concatenation. Because id is an int, the literal can only hold digits
        // and an optional minus sign.
        String selectQuery = "SELECT * From MatchTBL where MatchID = '" + id + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // Loops over every matching row but keeps only the last one. Returns null when no row
        // matches.
        if (c.moveToFirst()) {
            do {
                matchModel = new MatchModel();
                // Indices 0 to 9 assume SELECT * returns MatchTBL's columns in this order:
                // MatchID, the three team names, isTest, isCommi, isActive, MatchDate, WinnerTeam,
                // Amount.
                matchModel.setMatchID(c.getInt(0));
                matchModel.setTeam1(c.getString(1));
                matchModel.setTeam2(c.getString(2));
                matchModel.setTeam3(c.getString(3));
                matchModel.setIsTest(c.getInt(4));
                matchModel.setIsCommission(c.getInt(5));
                matchModel.setIsActive(c.getInt(6));
                matchModel.setMatchDate(c.getString(7));
                matchModel.setWinnerTeam(c.getString(8));
                matchModel.setAmount(c.getDouble(9));
            } while (c.moveToNext());

        }
        c.close();

        return matchModel;
    }

    //get All Active Match
    public ArrayList<MatchModel> getAllActiveMatch(String selectAllQuery)
    {
        openDataBase().close();
        // Runs whatever SQL the caller passes, so its first ten result columns must follow the
        // MatchTBL order used in getMatch. An exception while mapping a row is printed and the
        // rows read so far are returned. An empty result gives an empty list, never null.
        ArrayList<MatchModel> matchModelArrayList = new ArrayList<MatchModel>();
        myDataBase = this.getReadableDatabase();
        Cursor cursor = myDataBase.rawQuery(selectAllQuery, null);
        try {
            while (cursor.moveToNext()) {
                MatchModel matchModel = new MatchModel();
                matchModel.setMatchID(cursor.getInt(0));
                matchModel.setTeam1(cursor.getString(1));
                matchModel.setTeam2(cursor.getString(2));
                matchModel.setTeam3(cursor.getString(3));
                matchModel.setIsTest(cursor.getInt(4));
                matchModel.setIsCommission(cursor.getInt(5));
                matchModel.setIsActive(cursor.getInt(6));
                matchModel.setMatchDate(cursor.getString(7));
                matchModel.setWinnerTeam(cursor.getString(8));
                matchModel.setAmount(cursor.getDouble(9));
                matchModelArrayList.add(matchModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is not closed anywhere else, so this branch runs on every path, including
            // after a mapping exception. That releases both the cursor and the shared handle.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                myDataBase.close();

            }
        }
        return matchModelArrayList;
    }

    //Delete Active Match Table
    public int deleteMatchRecord(MatchModel matchModel) {
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns how many rows were removed: 0 when the MatchID is absent. Soda and account rows
        // for the match are left in place; the two methods below remove those.
        int intReturn = db.delete("MatchTBL", "MatchID = ?", new String[]{String.valueOf(matchModel.getMatchID())});
        db.close();
        return intReturn;
    }

    //Delete MatchSoda Table Using MatchSodaID
    public int deleteMatchSodaRecord(MatchSodaModel matchSodaModel) {
        int intReturn = 0;
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes a single soda row chosen by its own id.
        intReturn = db.delete("MatchSodaTBL", "MatchSodaID = ?", new String[]{String.valueOf(matchSodaModel.getMatchSodaID())});
        db.close();
        return intReturn;
    }

    //Delete MatchSoda Table Using MatchID
    public int deleteMatchSodaRecordHistory(MatchModel matchModel) {
        int intReturn = 0;
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every soda row that belongs to the given match, whatever its party.
        intReturn = db.delete("MatchSodaTBL", "MatchID = ?", new String[]{String.valueOf(matchModel.getMatchID())});
        db.close();
        return intReturn;
    }

    //Delete Account Table Using MatchID Using History
    public int deleteMatchHistoryAccountRecord(MatchModel matchModel) {
        int intReturn = 0;
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all account entries of the match. The where clause is the same as in
        // recallAccountDeleteWithMatch.
        intReturn = db.delete("AccountTBL", "MatchID = ?", new String[]{String.valueOf(matchModel.getMatchID())});
        db.close();
        return intReturn;
    }

    //check Party is available or not
    public boolean isPartyNameExist(String selectQueryPartyTBL) throws SQLException {
        openDataBase().close();
        boolean isExist = false;
        SQLiteDatabase db = this.getReadableDatabase();
        // The caller supplies the whole query. The result is true when it returns at least one row
        // and false when it returns zero, and both branches close the cursor and handle before
        // returning.
        Cursor c = db.rawQuery(selectQueryPartyTBL, null);
        if (c.getCount() <= 0) {
            c.close();
            db.close();
            //it is not available in database
        } else {
            c.close();
            db.close();
            //it is available in database
            isExist = true;
        }
        return isExist;
    }

    //insert party data
    public int insertPartyData(PartyModel partyModel)
    {
        openDataBase().close();
        int intPartyID = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // All thirteen non-key columns are written by name, including the appended
        // IsTestMatchCommiGet, so column position does not matter on insert.
        values.put("PartyName", partyModel.getPartyName());
        values.put("PartyDate", partyModel.getPartyDate());
        values.put("IsMatchCommiGet", partyModel.getIsMatchCommissionGet());
        values.put("IsTestMatchCommiGet", partyModel.getIsTestMatchCommissionGet());
        values.put("IsSessionCommiGet", partyModel.getIsSessionCommissionGet());
        values.put("SessionCommi", partyModel.getSessionCommission());
        values.put("MatchCommi", partyModel.getMatchCommission());
        values.put("TestCommi", partyModel.getTestCommission());
        values.put("Amount", partyModel.getAmount());
        values.put("SessionCommiRS", partyModel.getSessionCommissionRS());
        values.put("MatchCommiRS", partyModel.getMatchCommissionRS());
        values.put("TestCommiRS", partyModel.getTestCommissionRS());
        values.put("TotalAmount", partyModel.getTotalAmount());

        // Returns the new PartyID, or -1 when the insert fails.
        intPartyID = (int) db.insert("PartyTBL", null, values);
        db.close();
        return intPartyID;
    }

//update party data
    public int updatePartyRecord(PartyModel partyModel) {
        int i = 0;
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("PartyName", partyModel.getPartyName());
        values.put("PartyDate", partyModel.getPartyDate());
        values.put("IsMatchCommiGet", partyModel.getIsMatchCommissionGet());
        values.put("IsTestMatchCommiGet", partyModel.getIsTestMatchCommissionGet());
        values.put("IsSessionCommiGet", partyModel.getIsSessionCommissionGet());
        values.put("SessionCommi", partyModel.getSessionCommission());
        values.put("MatchCommi", partyModel.getMatchCommission());
        values.put("TestCommi", partyModel.getTestCommission());
        values.put("Amount", partyModel.getAmount());
        values.put("SessionCommiRS", partyModel.getSessionCommissionRS());
        values.put("MatchCommiRS", partyModel.getMatchCommissionRS());
        values.put("TestCommiRS", partyModel.getTestCommissionRS());
        values.put("TotalAmount", partyModel.getTotalAmount());

        // Rewrites every non-key column of the party matched by PartyID. Returns 1 when it was
        // found and 0 when it was not.
        i = db.update("PartyTBL", values, "PartyID = ?", new String[]{String.valueOf(partyModel.getPartyID())});
        db.close();
        return i;
    }

//delete party data
    public int deletePartyRecord(PartyModel partyModel) {
        int i = 0;
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the party row is removed. Related soda or account rows are neither checked nor
        // deleted here; checkPartyisAvailableForDelete answers that question separately.
        i = db.delete("PartyTBL", "PartyID = ?", new String[]{String.valueOf(partyModel.getPartyID())});
        db.close();
        return i;
    }

    //get party List
    public ArrayList<PartyModel> getPartyList(String selectQuery) throws StackOverflowError {
        openDataBase().close();
        ArrayList<PartyModel> partyModelArrayList = new ArrayList<PartyModel>();
        Cursor cursor = null;
        myDataBase = this.getReadableDatabase();
        // The caller's query must return PartyTBL's columns in stored order. Index 13 holds the
        // column appended by onCreate/onUpgrade, so it is read last even though the insert names
        // it fourth.
        cursor = myDataBase.rawQuery(selectQuery, null);

        try {
            // getCount runs the query first. With zero rows the loop is skipped and an empty list
            // is returned.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PartyModel partyModel = new PartyModel();
                    partyModel.setPartyID(cursor.getInt(0));
                    partyModel.setPartyName(cursor.getString(1));
                    partyModel.setPartyDate(cursor.getString(2));
                    partyModel.setIsMatchCommissionGet(cursor.getInt(3));
                    partyModel.setIsSessionCommissionGet(cursor.getInt(4));
                    partyModel.setSessionCommission(cursor.getDouble(5));
                    partyModel.setMatchCommission(cursor.getDouble(6));
                    partyModel.setTestCommission(cursor.getDouble(7));
                    partyModel.setAmount(cursor.getDouble(8));
                    partyModel.setSessionCommissionRS(cursor.getDouble(9));
                    partyModel.setMatchCommissionRS(cursor.getDouble(10));
                    partyModel.setTestCommissionRS(cursor.getDouble(11));
                    partyModel.setTotalAmount(cursor.getDouble(12));
                    partyModel.setIsTestMatchCommissionGet(cursor.getInt(13));
                    partyModelArrayList.add(partyModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                myDataBase.close();
            }
        }
        return partyModelArrayList;
    }

    //check party is available fro Delete or Not
    public boolean checkPartyisAvailableForDelete(String selectQuery)
    {
        openDataBase().close();
        boolean isDelete = true;
        Cursor cursor = null;
        myDataBase = this.getReadableDatabase();
        // The answer is the opposite of isPartyNameExist. It is true when the caller's query
        // returns no rows and false once any row exists.
        cursor = myDataBase.rawQuery(selectQuery, null);

        try {

            // The loop steps through every row even after the first one has already decided the
            // result.
            while (cursor.moveToNext()) {
                isDelete = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                myDataBase.close();
            }
        }
        return isDelete;
    }

//insertMatchSodaData
    public int addMatchSodaData(MatchSodaModel matchSodaModel) {
        openDataBase().close();
        int intMatchSodaID = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MatchID", matchSodaModel.getMatchID());
        values.put("PartyID", matchSodaModel.getPartyID());
        values.put("Bhav", matchSodaModel.getBhav());
        values.put("Amount", matchSodaModel.getAmount());
        values.put("Win", matchSodaModel.getWin());
        values.put("SodaDate", matchSodaModel.getMatchSodaDate());
        values.put("TeamCode", matchSodaModel.getTeamCode());
        values.put("Commision", matchSodaModel.getCommission());
        // Returns the new MatchSodaID, or -1 when the insert fails.
        intMatchSodaID = (int) db.insert("MatchSodaTBL", null, values);
        db.close();
        return intMatchSodaID;
    }

    //UpdateMatchSodaData
    public int updateMatchSodaData(MatchSodaModel matchSodaModel)
    {
        openDataBase().close();
        int i = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The key is written with the same value the where clause matches on, so MatchSodaID stays
        // unchanged.
        values.put("MatchSodaID", matchSodaModel.getMatchSodaID());
        values.put("MatchID", matchSodaModel.getMatchID());
        values.put("PartyID", matchSodaModel.getPartyID());
        values.put("Bhav", matchSodaModel.getBhav());
        values.put("Amount", matchSodaModel.getAmount());
        values.put("Win", matchSodaModel.getWin());
        values.put("SodaDate", matchSodaModel.getMatchSodaDate());
        values.put("TeamCode", matchSodaModel.getTeamCode());
        values.put("Commision", matchSodaModel.getCommission());

        i = db.update("MatchSodaTBL", values, "MatchSodaID = ?", new String[]{String.valueOf(matchSodaModel.getMatchSodaID())});
        db.close();
        return i;
    }

    //get all match soda list
    public ArrayList<MatchSodaModel> getAllMatchSodaList(String selectQuery) {
        openDataBase().close();
        ArrayList<MatchSodaModel> matchSodaModelArrayList = new ArrayList<MatchSodaModel>();
        Cursor cursor = null;
        myDataBase = this.getReadableDatabase();
        // The caller's query must give MatchSodaTBL's columns in this order: MatchSodaID, MatchID,
        // PartyID, Bhav, Amount, Win, SodaDate, TeamCode, Commision.
        cursor = myDataBase.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                MatchSodaModel matchSodaModel = new MatchSodaModel();
                matchSodaModel.setMatchSodaID(cursor.getInt(0));
                matchSodaModel.setMatchID(cursor.getInt(1));
                matchSodaModel.setPartyID(cursor.getInt(2));
                matchSodaModel.setBhav(cursor.getDouble(3));
                matchSodaModel.setAmount(cursor.getDouble(4));

                matchSodaModel.setWin(cursor.getInt(5));
                matchSodaModel.setMatchSodaDate(cursor.getString(6));
                matchSodaModel.setTeamCode(cursor.getString(7));
                matchSodaModel.setCommission(cursor.getDouble(8));
                matchSodaModelArrayList.add(matchSodaModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                myDataBase.close();
            }
        }
        return matchSodaModelArrayList;
    }

    //addSessionName
    public int addSessionName(SessionModel sessionModel) {
        openDataBase().close();
        int intResult = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("SessionName", sessionModel.getSessionName());
        values.put("TeamName", sessionModel.getTeamName());
        values.put("SessionDate", sessionModel.getSessionDate());
        values.put("isCommi", sessionModel.getIsCommission());
        values.put("isActive", sessionModel.getIsActive());
        values.put("Amount", sessionModel.getAmount());
        values.put("Run", sessionModel.getRun());
        // Returns the new SessionID, or -1 when the insert fails.
        intResult = (int) db.insert("SessionTBL", null, values);
        db.close();
        return intResult;
    }

    //updateSessionName
    public int updateSessionName(SessionModel sessionModel) {
        openDataBase().close();
        int intSession = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("SessionName", sessionModel.getSessionName());
        values.put("TeamName", sessionModel.getTeamName());
        values.put("SessionDate", sessionModel.getSessionDate());
        values.put("isCommi", sessionModel.getIsCommission());
        values.put("isActive", sessionModel.getIsActive());
        values.put("Amount", sessionModel.getAmount());
        values.put("Run", sessionModel.getRun());

        // Rewrites every non-key column of the session. Returns 1 when the SessionID exists and 0
        // when it does not.
        intSession = db.update("SessionTBL", values, "SessionID = ?", new String[]{String.valueOf(sessionModel.getSessionID())});
        db.close();
        return intSession;
    }

    //delete Session
    public int deleteSession(SessionModel sessionModel) {
        int intSession = 0;
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only the SessionTBL row. Its soda and account rows are handled by the next two
        // methods.
        intSession = db.delete("SessionTBL", "SessionID = ?", new String[]{String.valueOf(sessionModel.getSessionID())});
        db.close();
        return intSession;
    }

    /**
     * Removes every soda row recorded under this session, for all parties.
     */
    public int deleteSessionSoda(SessionModel sessionModel) {
        openDataBase().close();
        int intSessionSoda = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        intSessionSoda = db.delete("SessionSodaTBL", "SessionID = ?", new String[]{String.valueOf(sessionModel.getSessionID())});
        db.close();
        return intSessionSoda;
    }

    /**
     * Removes every account entry recorded under this session.
     */
    public int deleteSessionHistoryAccountTable(SessionModel sessionModel) {
        openDataBase().close();
        int intResult = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        intResult = db.delete("AccountTBL", "SessionID = ?", new String[]{String.valueOf(sessionModel.getSessionID())});
        db.close();
        return intResult;
    }


    //get all active Session List
    public ArrayList<SessionModel> getAllActiveSessionList(String selectQuery) {
        openDataBase().close();
        ArrayList<SessionModel> sessionModelArrayList = new ArrayList<SessionModel>();
        Cursor cursor = null;
        myDataBase = this.getReadableDatabase();
        // The caller's query must give SessionTBL's columns in this order: SessionID, SessionName,
        // TeamName, SessionDate, isCommi, isActive, Amount, Run.
        cursor = myDataBase.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                SessionModel sessionModel = new SessionModel();
                sessionModel.setSessionID(cursor.getInt(0));
                sessionModel.setSessionName(cursor.getString(1));
                sessionModel.setTeamName(cursor.getString(2));
                sessionModel.setSessionDate(cursor.getString(3));
                sessionModel.setIsCommission(cursor.getInt(4));
                sessionModel.setIsActive(cursor.getInt(5));
                sessionModel.setAmount(cursor.getDouble(6));
                sessionModel.setRun(cursor.getInt(7));
                sessionModelArrayList.add(sessionModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                myDataBase.close();

            }
        }
        return sessionModelArrayList;
    }


    //addSession SodaDetail
    public int addSessionDetailData(SessionSodaModel sessionSodaModel) {
        openDataBase().close();
        int intResult = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("SessionID", sessionSodaModel.getSessionID());
        values.put("PartyID", sessionSodaModel.getPartyID());
        values.put("Run", sessionSodaModel.getRun());
        values.put("Amount", sessionSodaModel.getAmount());
        values.put("Thay", sessionSodaModel.getThay());
        values.put("SessionSodaDate", sessionSodaModel.getSessionSodaDate());
        values.put("Bhav", sessionSodaModel.getBhav());
        values.put("Commision", sessionSodaModel.getCommission());
        // Returns the new SessionSodaID, or -1 when the insert fails.
        intResult = (int) db.insert("SessionSodaTBL", null, values);
        db.close();
        return intResult;
    }

    //updateSession SodaDetail
    public int updateSessionDetailData(SessionSodaModel sessionSodaModel) {
        openDataBase().close();
        int intAffectedRow = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // As in updateMatchSodaData, the key column is rewritten with its own value.
        values.put("SessionSodaID", sessionSodaModel.getSessionSodaID());
        values.put("SessionID", sessionSodaModel.getSessionID());
        values.put("PartyID", sessionSodaModel.getPartyID());
        values.put("Run", sessionSodaModel.getRun());
        values.put("Amount", sessionSodaModel.getAmount());
        values.put("Thay", sessionSodaModel.getThay());
        values.put("SessionSodaDate", sessionSodaModel.getSessionSodaDate());
        values.put("Bhav", sessionSodaModel.getBhav());
        values.put("Commision", sessionSodaModel.getCommission());

        intAffectedRow = db.update("SessionSodaTBL", values, "SessionSodaID = ?", new String[]{String.valueOf(sessionSodaModel.getSessionSodaID())});
        db.close();
        return intAffectedRow;
    }

    //deleteSessionDetailData
    public void deleteSessionDetailData(SessionSodaModel sessionSodaModel) {
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        // The delete count is discarded, so a caller cannot tell whether a row matched.
        db.delete("SessionSodaTBL", "SessionSodaID = ?", new String[]{String.valueOf(sessionSodaModel.getSessionSodaID())});
        db.close();
    }

    //get All Details of Session
    public ArrayList<SessionSodaModel> getAllDetailOfSession(String selectQuery) {
        openDataBase().close();
        ArrayList<SessionSodaModel> sessionSodaModels = new ArrayList<SessionSodaModel>();

        Cursor cursor = null;
        myDataBase = this.getReadableDatabase();
        // The caller's query must give SessionSodaTBL's columns in this order: SessionSodaID,
        // SessionID, PartyID, Run, Amount, Thay, SessionSodaDate, Bhav, Commision.
        cursor = myDataBase.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                SessionSodaModel sessionSodaModel = new SessionSodaModel();
                sessionSodaModel.setSessionSodaID(cursor.getInt(0));
                sessionSodaModel.setSessionID(cursor.getInt(1));
                sessionSodaModel.setPartyID(cursor.getInt(2));
                sessionSodaModel.setRun(cursor.getInt(3));
                sessionSodaModel.setAmount(cursor.getDouble(4));
                sessionSodaModel.setThay(cursor.getInt(5));
                sessionSodaModel.setSessionSodaDate(cursor.getString(6));
                sessionSodaModel.setBhav(cursor.getDouble(7));
                sessionSodaModel.setCommission(cursor.getDouble(8));
                sessionSodaModels.add(sessionSodaModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                myDataBase.close();

            }
        }
        return sessionSodaModels;
    }

    //getMax Min value
    public ArrayList<Integer> getMaxMinValue(String selectQuery) {
        openDataBase().close();
        ArrayList<Integer> maxMinArrayList = new ArrayList<Integer>();
        myDataBase = this.getReadableDatabase();
        // The query's first two columns are read as ints. An empty result gives an empty list, so
        // callers must check the size before reading indices 0 and 1.
        Cursor c = myDataBase.rawQuery(selectQuery, null);
        try {
            while (c.moveToNext()) {
                // add(0) followed by add(1) inserts each row's pair at the front. One row (3, 9)
                // gives [3, 9]. Rows (3, 9) then (1, 4) give [1, 4, 3, 9], with the last row
                // first.
                maxMinArrayList.add(0,c.getInt(0));
                maxMinArrayList.add(1,c.getInt(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
                myDataBase.close();

            }
        }
        return maxMinArrayList;
    }

    //Get Single Party Info with Necessary Details
    public PartyModel getPartyFromPartyID(int partyID)
    {
        openDataBase().close();
        PartyModel party = null;
        // As in getMatch, the id is concatenated. If several rows match, the last one wins, and
        // the result is null when none match.
        String selectQuery =  "SELECT  * FROM  PartyTBL where PartyID = '" + partyID + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                party = new PartyModel();
                party.setPartyID(c.getInt(0));
                party.setPartyName(c.getString(1));
                party.setPartyDate(c.getString(2));
                party.setIsMatchCommissionGet(c.getInt(3));
                party.setIsSessionCommissionGet(c.getInt(4));
                party.setSessionCommission(c.getDouble(5));
                party.setMatchCommission(c.getDouble(6));
                party.setTestCommission(c.getDouble(7));
                party.setAmount(c.getDouble(8));
                party.setSessionCommissionRS(c.getDouble(9));
                party.setMatchCommissionRS(c.getDouble(10));
                party.setTestCommissionRS(c.getDouble(11));
                party.setTotalAmount(c.getDouble(12));
                // The appended IsTestMatchCommiGet column is read from index 13, after TotalAmount
                // at 12.
                party.setIsTestMatchCommissionGet(c.getInt(13));
            } while (c.moveToNext());
        }
        c.close();
        return party;
    }

   //get Match and Session Detail for History purpose
    public ArrayList<ReportModel> getAllDetailOfMatchAndSessionHistory()
    {
        openDataBase().close();
        ArrayList<ReportModel> reportModelArrayList = new ArrayList<>();
        // Combines inactive matches and inactive sessions into one six-column shape. Result column
        // names come from the first SELECT, so the second one's aliases are unused except where
        // ORDER BY refers to Col4, the date column, sorted descending. IsMatch is the text '1' or
        // '0', and getInt turns it into 1 or 0 so the caller knows which table ReportID refers to.
        // UNION also drops rows that are identical in all six columns.
        String selectQuery = "Select MatchID as ReportID, Team1 as Team1, Team2 as Team2,  MatchDate as ReportDate, Amount as Amount, '1' as IsMatch from MatchTBL where isActive = 0 Union Select SessionID as col1, SessionName as col2, TeamName as col3, SessionDate as col4, Amount as col6, '0' as IsMatch from SessionTBL where isActive = 0 order by Col4 desc";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                ReportModel reportModel = new ReportModel();
                reportModel.setReportID(c.getInt(0));
                reportModel.setTeam1(c.getString(1));
                reportModel.setTeam2(c.getString(2));
                reportModel.setReportDate(c.getString(3));
                reportModel.setAmount(c.getDouble(4));
                reportModel.setIsMatch(c.getInt(5));
                reportModelArrayList.add(reportModel);

            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return reportModelArrayList;
    }

    //Account Detail
    public ArrayList<AccountModel> getAccountDetail(String selectAccountData) {
        openDataBase().close();
        ArrayList<AccountModel> accountModelArrayList = new ArrayList<AccountModel>();
        Cursor cursor = null;
        myDataBase = this.getReadableDatabase();
        // AccountTBL's insert never stores a party name, so the caller's query must supply
        // PartyName at position 6, with CommiAmount moved to position 7.
        cursor = myDataBase.rawQuery(selectAccountData, null);
        try {
            while (cursor.moveToNext()) {
                AccountModel accountModel = new AccountModel();
                accountModel.setAccountID(cursor.getInt(0));
                accountModel.setMatchID(cursor.getInt(1));
                accountModel.setPartyID(cursor.getInt(2));
                accountModel.setSessionID(cursor.getInt(3));
                accountModel.setIsMatch(cursor.getInt(4));
                accountModel.setAmount(cursor.getDouble(5));
                accountModel.setPartyName(cursor.getString(6));
                accountModel.setCommiAmount(cursor.getDouble(7));
                accountModelArrayList.add(accountModel);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                myDataBase.close();

            }
        }
        return accountModelArrayList;
    }

    //Get Party Information with Party Name
    public PartyModel getPartySingleInfo(String partyName)
    {
        openDataBase().close();
        PartyModel party = null;
        String selectQuery =  "SELECT  * FROM  PartyTBL where PartyName = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // The name is bound as a parameter, so quotes in it need no escaping. String.valueOf turns
        // a null name into the text "null" instead of failing the bind. If several parties share
        // the name, the last row is returned.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(partyName)});
        if (c.moveToFirst()) {
            do {
                party = new PartyModel();
                party.setPartyID(c.getInt(0));
                party.setPartyName(c.getString(1));
                party.setPartyDate(c.getString(2));
                party.setIsMatchCommissionGet(c.getInt(3));
                party.setIsSessionCommissionGet(c.getInt(4));
                party.setSessionCommission(c.getDouble(5));
                party.setMatchCommission(c.getDouble(6));
                party.setTestCommission(c.getDouble(7));
                party.setAmount(c.getDouble(8));
                party.setSessionCommissionRS(c.getDouble(9));
                party.setMatchCommissionRS(c.getDouble(10));
                party.setTestCommissionRS(c.getDouble(11));
                party.setTotalAmount(c.getDouble(12));
                party.setIsTestMatchCommissionGet(c.getInt(13));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return party;
    }

    //Insert Account Table
    public boolean insertAccountTable(AccountModel accountModel) {
        openDataBase().close();
        boolean b = false;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MatchID", accountModel.getMatchID());
        values.put("PartyID", accountModel.getPartyID());
        values.put("SessionID", accountModel.getSessionID());
        values.put("isMatch", accountModel.getIsMatch());
        values.put("Amount", accountModel.getAmount());
        values.put("CommiAmount", accountModel.getCommiAmount());
        // insert gives -1 on failure, which makes the result false. Any real row id makes it true.
        long insert = db.insert("AccountTBL", null, values);
        System.out.println("AccountTable  data Successfully add DataBase ");
        try {

            if (insert == -1) {
                System.out.println("Account Table Data not Inserted");
            } else {
                b = true;
                System.out.println("Account Table Data  Inserted");
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        db.close();
        return b;
    }

    //getReport
    public ArrayList<ReportModel> getReportList(String selectQuery) {
        openDataBase().close();
        ArrayList<ReportModel> reportModelArrayList = new ArrayList<>();

        Cursor cursor = null;
        myDataBase = this.getReadableDatabase();
        // The caller's query must return the same six-column shape as the history query: id, two
        // team or session names, date, amount and the IsMatch flag.
        cursor = myDataBase.rawQuery(selectQuery, null);
        try {
            while (cursor.moveToNext()) {
                ReportModel reportModel = new ReportModel();
                reportModel.setReportID(cursor.getInt(0));
                reportModel.setTeam1(cursor.getString(1));
                reportModel.setTeam2(cursor.getString(2));
                reportModel.setReportDate(cursor.getString(3));
                reportModel.setAmount(cursor.getDouble(4));
                reportModel.setIsMatch(cursor.getInt(5));
                reportModelArrayList.add(reportModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                myDataBase.close();
            }
        }
        return reportModelArrayList;
    }

    //reCallMatchHistory
    public int reCallMatchHistory(MatchModel matchModel) {
        openDataBase().close();
        int i = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Setting isActive to 1 removes the match from the history query, which selects only
        // isActive = 0.
        values.put("isActive", 1);
        i = db.update("MatchTBL", values, "MatchID = ?", new String[]{String.valueOf(matchModel.getMatchID())});
        db.close();
        return i;
    }

    //recallUpdatePartyTable
    public void recallUpdatePartyTable(MatchModel matchModel) {
        openDataBase().close();
        String updatePartyQuery = "";
        SQLiteDatabase db = this.getReadableDatabase();

        // The test flag decides which commission total is reduced: TestCommiRS for test matches,
        // MatchCommiRS otherwise. Amount and TotalAmount are reduced in both cases.
        if(matchModel.getIsTest() == 1)
        { //Test Match
            // For each party that has an AccountTBL row for this match, subtract that row's Amount
            // from Amount, its CommiAmount from the commission total, and both from TotalAmount.
            // For example, Amount 500, TotalAmount 520 and a row with Amount 200, CommiAmount 10
            // give Amount 300 and TotalAmount 310. Each scalar subquery takes only one joined row,
            // so one account row per party and match is assumed. The outer WHERE keeps parties
            // with no row from having their columns set to NULL.
            updatePartyQuery = "UPDATE PartyTBL SET Amount = (SELECT (PT.Amount - AT.Amount) " +
                    "FROM PartyTBL PT, AccountTBL AT WHERE PT.PartyID = PartyTBL.PartyID AND PT.PartyID = AT.PartyID AND AT.MatchID = "+matchModel.getMatchID()+")," +
                    "TestCommiRS = (SELECT (PT.TestCommiRS - AT.CommiAmount) " +
                    "FROM PartyTBL PT, AccountTBL AT WHERE PT.PartyID = PartyTBL.PartyID AND PT.PartyID = AT.PartyID AND AT.MatchID = "+matchModel.getMatchID()+") , TotalAmount = (SELECT (PT.TotalAmount - (AT.Amount + AT.CommiAmount)) " +
                    "FROM PartyTBL PT,AccountTBL AT WHERE PT.PartyID = PartyTBL.PartyID AND PT.PartyID = AT.PartyID AND AT.MatchID = "+matchModel.getMatchID()+") " +
                    "WHERE PartyTBL.PartyID IN (SELECT PartyTBL.PartyID FROM PartyTBL , AccountTBL WHERE PartyTBL.PartyID = AccountTBL.PartyID AND AccountTBL.MatchID = "+matchModel.getMatchID()+")";

        }else //Non-test Match
        {
            updatePartyQuery = "UPDATE PartyTBL SET Amount = (SELECT (PT.Amount - AT.Amount) " +
                    "FROM PartyTBL PT, AccountTBL AT WHERE PT.PartyID = PartyTBL.PartyID AND PT.PartyID = AT.PartyID AND AT.MatchID = "+matchModel.getMatchID()+")," +
                    "MatchCommiRS = (SELECT (PT.MatchCommiRS - AT.CommiAmount) " +
                    "FROM PartyTBL PT, AccountTBL AT WHERE PT.PartyID = PartyTBL.PartyID AND PT.PartyID = AT.PartyID AND AT.MatchID = "+matchModel.getMatchID()+"), TotalAmount = (SELECT (PT.TotalAmount - (AT.Amount + AT.CommiAmount)) " +
                    "FROM PartyTBL PT,AccountTBL AT WHERE PT.PartyID = PartyTBL.PartyID AND PT.PartyID = AT.PartyID AND AT.MatchID = "+matchModel.getMatchID()+") " +
                    "WHERE PartyTBL.PartyID IN (SELECT PartyTBL.PartyID FROM PartyTBL, AccountTBL WHERE PartyTBL.PartyID = AccountTBL.PartyID AND AccountTBL.MatchID = "+matchModel.getMatchID()+")";
        }
        System.out.println("Test String Query==>"+updatePartyQuery);
        // rawQuery only prepares the UPDATE. Reading getCount steps the statement, and that is the
        // call that actually applies the change.
        Cursor c = db.rawQuery(updatePartyQuery, null);
        if (c.getCount() <= 0) {
            c.close();
            db.close();
        }
        c.close();
        db.close();

    }

    //Delete Account Using Match ID
    public int recallAccountDeleteWithMatch(MatchModel matchModel) {
        openDataBase().close();
        int i = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        // Must run after recallUpdatePartyTable, which needs these rows to compute the amounts to
        // subtract.
        i = db.delete("AccountTBL ", "MatchID = ?", new String[]{String.valueOf(matchModel.getMatchID())});
        db.close();
        return i;
    }

    //reCallSessionHistory
    public int reCallSessionHistory(SessionModel sessionModel) {
        openDataBase().close();
        int i = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isActive", 1);
        // Setting isActive to 1 takes the session out of the history list, which selects only
        // isActive = 0.
        i = db.update("SessionTBL ", values, "SessionID = ?", new String[]{String.valueOf(sessionModel.getSessionID())});
        db.close();
        return i;
    }

    //recallUpdatePartyTableWithSession
    public void recallUpdatePartyTableWithSession(SessionModel sessionModel) {
        openDataBase().close();
        SQLiteDatabase db = this.getReadableDatabase();
        // Same reversal as the match version, keyed on SessionID and reducing SessionCommiRS. A
        // party with Amount 100 and an account row of Amount -40, CommiAmount 2 ends with Amount
        // 140 and TotalAmount reduced by -38, so it rises by 38.
        String updatePartyQuery = "UPDATE PartyTBL SET Amount = (SELECT (PT.Amount - AT.Amount) " +
                "FROM PartyTBL PT, AccountTBL AT WHERE PT.PartyID = PartyTBL.PartyID AND PT.PartyID = AT.PartyID AND AT.SessionID = "+sessionModel.getSessionID()+"), " +
                "SessionCommiRS = (SELECT (PT.SessionCommiRS - AT.CommiAmount) " +
                "FROM PartyTBL PT,AccountTBL AT WHERE PT.PartyID = PartyTBL.PartyID AND PT.PartyID = AT.PartyID AND AT.SessionID = "+sessionModel.getSessionID()+"), TotalAmount = (SELECT  (PT.TotalAmount - (AT.Amount + AT.CommiAmount)) " +
                "FROM PartyTBL PT,AccountTBL AT WHERE PT.PartyID = PartyTBL.PartyID AND PT.PartyID = AT.PartyID AND AT.SessionID =  "+sessionModel.getSessionID()+") " +
                "WHERE PartyTBL.PartyID IN (SELECT PartyTBL.PartyID FROM PartyTBL, AccountTBL WHERE PartyTBL.PartyID = AccountTBL.PartyID AND AccountTBL.SessionID = "+sessionModel.getSessionID()+")";
        // As with the match recall, getCount is what executes the UPDATE.
        Cursor c = db.rawQuery(updatePartyQuery, null);
        if (c.getCount() <= 0) {
            c.close();
            db.close();
        }
        c.close();
        db.close();
    }

    //Delete Account Using Session ID
    public int recallAccountDeleteWithSession(SessionModel sessionModel) {
        openDataBase().close();
        int i = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        // Must run after recallUpdatePartyTableWithSession, which reads these rows.
        i = db.delete("AccountTBL ", "SessionID = ?", new String[]{String.valueOf(sessionModel.getSessionID())});
        db.close();
        return i;
    }

    public int getMatchSodaCount(int id) {
        openDataBase().close();
        int count = 0;
        String query = "SELECT * FROM MatchSodaTBL where MatchID = " + id;
        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
        // Counts by fetching every soda row of the match and reading the cursor's row count. The
        // result is 0 when the match has none.
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getSessionSodaCount(int id) {
        openDataBase().close();
        int result = 0;
        String selectAllQuery = "SELECT * FROM SessionSodaTBL where SessionID = " + id;
        Cursor cursor = this.getReadableDatabase().rawQuery(selectAllQuery, null);
        // Same counting approach for a session's soda rows, keyed on SessionID.
        result = cursor.getCount();
        cursor.close();
        return result;
    }

    //InsertHawala
    public boolean insertHawalaTable(HawalaModel hawalaModel) {
        openDataBase().close();
        boolean b = false;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The model's from and to party ids are stored in the FromBookieID and ToBookieID columns.
        values.put("FromBookieID", hawalaModel.getFromPartyId());
        values.put("ToBookieID", hawalaModel.getToPartyId());
        values.put("Remarks", hawalaModel.getRemarks());
        values.put("Amount", hawalaModel.getAmount());
        values.put("HawalaDate", hawalaModel.getHawalaDate());

        long insert = db.insert("HawalaTBL", null, values);

        try {
            // -1 from insert maps to false; any row id maps to true.
            if (insert == -1) {
                System.out.println("HawalaTBL Table Data not Inserted");
            } else {
                b = true;
                System.out.println("HawalaTBL Table Data  Inserted");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return b;
    }

    //getHawala
    public ArrayList<HawalaModel> getHawalaList(String selectQuery, String... selectionArgs) {
        openDataBase().close();
        ArrayList<HawalaModel> hawalaModelArrayList = new ArrayList<>();

        Cursor cursor = null;
        myDataBase = this.getReadableDatabase();
        // selectionArgs fills the query's ? placeholders in order. Calling with no extra arguments
        // passes an empty array, which suits a query with no placeholders.
        cursor = myDataBase.rawQuery(selectQuery, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                HawalaModel hawalaModel = new HawalaModel();
                hawalaModel.setHawalaId(cursor.getInt(0));
                hawalaModel.setFromPartyId(cursor.getInt(1));
                hawalaModel.setToPartyId(cursor.getInt(2));
                hawalaModel.setRemarks(cursor.getString(3));
                hawalaModel.setAmount(cursor.getDouble(4));
                hawalaModel.setHawalaDate(cursor.getString(5));
                hawalaModelArrayList.add(hawalaModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                myDataBase.close();
            }
        }
        return hawalaModelArrayList;
    }

    //Update Hawala
    public int updateHawala(HawalaModel hawalaModel)
    {
        openDataBase().close();
        int i = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The key is rewritten with the same value used in the where clause, so HawalaID stays
        // unchanged.
        values.put("HawalaID", hawalaModel.getHawalaId());
        values.put("FromBookieID", hawalaModel.getFromPartyId());
        values.put("ToBookieID", hawalaModel.getToPartyId());
        values.put("Remarks", hawalaModel.getRemarks());
        values.put("Amount", hawalaModel.getAmount());
        values.put("HawalaDate", hawalaModel.getHawalaDate());

        i = db.update("HawalaTBL", values, "HawalaID = ?", new String[]{String.valueOf(hawalaModel.getHawalaId())});
        db.close();
        return i;
    }

    //UpdatePartyTotalAmount
    public boolean updatePartyTotalAmount(PartyModel partyModel)
    {
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("TotalAmount", partyModel.getTotalAmount());

        boolean b = true;
        // Only TotalAmount changes. The result is false when no party has that PartyID, and true
        // when at least one row was updated.
        int update = db.update("PartyTBL ", values, "PartyID = ?", new String[]{String.valueOf(partyModel.getPartyID())});

        if (update <= 0) {
            b = false;
        }
        db.close();
        return b;
    }

    public int deleteTableAllDataAccountTable()
    {
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        // Passing "1" rather than null as the where clause makes delete report how many rows it
        // removed. The table itself stays; only its rows go.
        int intReturn = db.delete("AccountTBL", "1", null);
        db.close();
        return  intReturn;
    }

    public int deleteTableAllDataHawalaTable()
    {
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        // Same row-count delete, applied to HawalaTBL.
        int intReturn = db.delete("HawalaTBL", "1", null);
        db.close();
        return  intReturn;
    }

    public int deleteTableAllDataMatchSodaTable()
    {
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        // Same row-count delete, applied to MatchSodaTBL.
        int intReturn = db.delete("MatchSodaTBL", "1", null);
        db.close();
        return  intReturn;
    }

    public int deleteTableAllDataMatchTable()
    {
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        // Same row-count delete, applied to MatchTBL.
        int intReturn = db.delete("MatchTBL", "1", null);
        db.close();
        return  intReturn;
    }

    public int deleteTableAllDataSessionSodaTable()
    {
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        // Same row-count delete, applied to SessionSodaTBL.
        int intReturn = db.delete("SessionSodaTBL", "1", null);
        db.close();
        return  intReturn;
    }

    public int deleteTableAllDataSessionTable()
    {
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        // Same row-count delete, applied to SessionTBL.
        int intReturn = db.delete("SessionTBL", "1", null);
        db.close();
        return  intReturn;
    }

    public void deleteTableAllDataPartyTable()
    {
        openDataBase().close();
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every party except PartyID 1, so that row survives a full reset. execSQL reports
        // no row count, so this method returns nothing.
        db.execSQL("DELETE FROM  PartyTBL where PartyID!=1");
        db.close();
    }
}
