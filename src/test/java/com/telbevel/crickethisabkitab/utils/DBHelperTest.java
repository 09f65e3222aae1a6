package com.telbevel.crickethisabkitab.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telbevel.crickethisabkitab.model.party.PartyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertTrue(id > 1);

        ArrayList<PartyModel> parties = dbHelper.getPartyList("SELECT * FROM PartyTBL WHERE PartyID != 1 ORDER BY PartyName ASC");
        assertEquals(1, parties.size());
        assertEquals(id, parties.get(0).getPartyID());
        assertEquals("Ramesh", parties.get(0).getPartyName());
        assertEquals(2.5, parties.get(0).getMatchCommission(), 0);
        assertEquals(1, parties.get(0).getIsTestMatchCommissionGet());
    }
}
