/*
 * Groups the SessionSodaModel records of one bookie together with that bookie's name, its id, and
 * an amount and commission held as nullable Doubles; it only stores these values and computes none
 * of them.
 */
package com.telbevel.crickethisabkitab.model.sessionsoda;

import java.util.ArrayList;

public class SessionSodaListModel {

    public String strBookieName;
    public int bookieID;
    /**
     * Starts as an empty list, so a no-argument instance can be appended to at once; the
     * five-argument constructor and the setter replace it with the caller's reference, which may
     * be null.
     */
    public ArrayList<SessionSodaModel> arrRecordPerBookie=new ArrayList<>();
    private Double amount;
    public Double sessionCommi;

    public SessionSodaListModel() {
    }

    public SessionSodaListModel(String strBookieName, int bookieID, ArrayList<SessionSodaModel> arrRecordPerBookie, Double amount, Double sessionCommi) {
        this.strBookieName = strBookieName;
        this.bookieID = bookieID;
        this.arrRecordPerBookie = arrRecordPerBookie;
        this.amount = amount;
        this.sessionCommi = sessionCommi;
    }

    public String getStrBookieName() {
        return strBookieName;
    }

    public void setStrBookieName(String strBookieName) {
        this.strBookieName = strBookieName;
    }


    /**
     * Returns bookieID, the same field that setBookieID writes.
     */
    public int getPartyID() {
        return bookieID;
    }

    public void setBookieID(int bookieID) {
        this.bookieID = bookieID;
    }

    public ArrayList<SessionSodaModel> getArrRecordPerBookie() {
        return arrRecordPerBookie;
    }

    public void setArrRecordPerBookie(ArrayList<SessionSodaModel> arrRecordPerBookie) {
        this.arrRecordPerBookie = arrRecordPerBookie;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getSessionCommi() {
        return sessionCommi;
    }

    public void setSessionCommi(Double sessionCommi) {
        this.sessionCommi = sessionCommi;
    }
}
