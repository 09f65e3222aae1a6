/*
 * A data holder whose fields are mostly public and also have setters, so callers may set them
 * either way. accountID alone is private, and it has a setter but no getter. Parcelable lets an
 * AccountModel go in an Intent extra, as PartyReportActivity reads it. The Parcel constructor
 * reads the eight fields in the order writeToParcel writes them.
 */
package com.telbevel.crickethisabkitab.model.sessionsoda.declaresession;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One AccountTBL row: what a party won or lost (amount) and the commission (commiAmount) when a
 * match (isMatch 1) or a session (isMatch 0) is declared. The declare screens and the report
 * write the fields directly.
 */
public class AccountModel implements Parcelable {
    /**
     * Kept in the parcel even though no getter exposes it, so a round trip through an Intent
     * preserves it.
     */
    private int accountID;
    public int matchID;
    public int sessionID;
    /**
     * With isMatch 1 the row belongs to a match and matchID identifies it; with 0, sessionID does.
     */
    public int isMatch;
    public int partyID;
    public double amount;
    public double commiAmount;
    public String partyName;

    public AccountModel() {
    }

    private AccountModel(Parcel in) {
        accountID = in.readInt();
        matchID = in.readInt();
        sessionID = in.readInt();
        isMatch = in.readInt();
        partyID = in.readInt();
        amount = in.readDouble();
        commiAmount = in.readDouble();
        // partyName is read last because writeToParcel writes it last; a null name is written and
        // read back as null by Parcel's String methods.
        partyName = in.readString();
    }

    public static final Creator<AccountModel> CREATOR = new Creator<AccountModel>() {
        @Override
        public AccountModel createFromParcel(Parcel in) {
            return new AccountModel(in);
        }

        @Override
        public AccountModel[] newArray(int size) {
            return new AccountModel[size];
        }
    };

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public int getMatchID() {
        return matchID;
    }

    public void setMatchID(int matchID) {
        this.matchID = matchID;
    }

    public int getSessionID() {
        return sessionID;
    }

    public void setSessionID(int sessionID) {
        this.sessionID = sessionID;
    }

    public int getIsMatch() {
        return isMatch;
    }

    public void setIsMatch(int isMatch) {
        this.isMatch = isMatch;
    }

    public int getPartyID() {
        return partyID;
    }

    public void setPartyID(int partyID) {
        this.partyID = partyID;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getCommiAmount() {
        return commiAmount;
    }

    public void setCommiAmount(double commiAmount) {
        this.commiAmount = commiAmount;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(accountID);
        dest.writeInt(matchID);
        dest.writeInt(sessionID);
        dest.writeInt(isMatch);
        dest.writeInt(partyID);
        dest.writeDouble(amount);
        dest.writeDouble(commiAmount);
        dest.writeString(partyName);
    }
}
