/*
 * Stores one session entry: its own id, the session and bookie ids, thay, Run, three nullable
 * Doubles (amount, bhav, commission), a date string and a counter, and makes it Parcelable.
 * writeToParcel and the Parcel constructor must stay in step: five ints, then for each Double a
 * presence byte followed by the value only when present, then the date string, then the counter.
 */
package com.telbevel.crickethisabkitab.model.sessionsoda;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionSodaModel implements Parcelable {

    public static final Creator<SessionSodaModel> CREATOR = new Creator<SessionSodaModel>() {
        @Override
        public SessionSodaModel createFromParcel(Parcel in) {
            return new SessionSodaModel(in);
        }

        @Override
        public SessionSodaModel[] newArray(int size) {
            return new SessionSodaModel[size];
        }
    };
    /**
     * These fields have package access, so code in this package can read them directly as well as
     * through the getters.
     */
    int sessionSodaID;
    int sessionID;
    int bookieID;
    int thay;
    int Run;
    Double amount;
    Double bhav;
    Double commission;
    String sessionSodaDate;

    /**
     * Defaults to 0; neither public constructor sets it, so it changes only through
     * setSessionSodaCounter or a Parcel read.
     */
    int SessionSodaCounter = 0;

    public SessionSodaModel() {
    }

    public SessionSodaModel(int sessionSodaID, int sessionID, int bookieID, int thay, int run, Double amount, Double bhav, Double commission, String sessionSodaDate) {
        this.sessionSodaID = sessionSodaID;
        this.sessionID = sessionID;
        this.bookieID = bookieID;
        this.thay = thay;
        Run = run;
        this.amount = amount;
        this.bhav = bhav;
        this.commission = commission;
        this.sessionSodaDate = sessionSodaDate;
    }


    /**
     * Reads in the same order writeToParcel writes, so adding a field means adding it at the same
     * position on both sides.
     */
    protected SessionSodaModel(Parcel in) {
        sessionSodaID = in.readInt();
        sessionID = in.readInt();
        bookieID = in.readInt();
        thay = in.readInt();
        Run = in.readInt();
        // A zero byte means the sender held null and wrote no double; for example, amount null and
        // bhav 1.5 arrive as byte 0, byte 1, double 1.5.
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readDouble();
        }
        if (in.readByte() == 0) {
            bhav = null;
        } else {
            bhav = in.readDouble();
        }
        if (in.readByte() == 0) {
            commission = null;
        } else {
            commission = in.readDouble();
        }
        sessionSodaDate = in.readString();

        SessionSodaCounter = in.readInt();
    }


    public int getSessionSodaID() {
        return sessionSodaID;
    }

    public void setSessionSodaID(int sessionSodaID) {
        this.sessionSodaID = sessionSodaID;
    }

    public int getSessionID() {
        return sessionID;
    }

    public void setSessionID(int sessionID) {
        this.sessionID = sessionID;
    }

    /**
     * getPartyID/setPartyID and getBookieID/setBookieID all read or write the same bookieID field.
     */
    public int getPartyID() {
        return bookieID;
    }

    public void setPartyID(int bookieID) {
        this.bookieID = bookieID;
    }

    public int getThay() {
        return thay;
    }

    public void setThay(int thay) {
        this.thay = thay;
    }

    public int getRun() {
        return Run;
    }

    public void setRun(int run) {
        Run = run;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getBhav() {
        return bhav;
    }

    public void setBhav(Double bhav) {
        this.bhav = bhav;
    }

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    public String getSessionSodaDate() {
        return sessionSodaDate;
    }

    public void setSessionSodaDate(String sessionSodaDate) {
        this.sessionSodaDate = sessionSodaDate;
    }

    public int getBookieID() {
        return bookieID;
    }

    public void setBookieID(int bookieID) {
        this.bookieID = bookieID;
    }

    public int getSessionSodaCounter() {
        return SessionSodaCounter;
    }

    public void setSessionSodaCounter(int sessionSodaCounter) {
        SessionSodaCounter = sessionSodaCounter;
    }

    @Override
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sessionSodaID);
        dest.writeInt(sessionID);
        dest.writeInt(bookieID);
        dest.writeInt(thay);
        dest.writeInt(Run);
        // The marker byte lets null survive the round trip; writing the value unconditionally
        // would throw on unboxing when it is null.
        if (amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amount);
        }
        if (bhav == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(bhav);
        }
        if (commission == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(commission);
        }
        dest.writeString(sessionSodaDate);
        // Written last, matching the final readInt in the Parcel constructor.
        dest.writeInt(SessionSodaCounter);
    }


}
