/*
 * Holds one soda record linked to a match and a party by their ids, with bhav, amount, win, date,
 * team code, commission and a counter, and carries it across an Android Parcel. writeToParcel and
 * the private Parcel constructor both put sodaCounter last even though it is declared fourth, so
 * reordering either side alone would swap counter and id values.
 */
package com.telbevel.crickethisabkitab.model.match;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchSodaModel implements Parcelable{
    private int matchSodaID;
    private int matchID;
    private int partyID;
    /**
     * Public and set to 0, so a record made with the no-arg constructor counts from zero; the
     * Parcel constructor overwrites it with the written value.
     */
    public int sodaCounter = 0;
    private double bhav;
    private double amount;
    private int win;
    private String matchSodaDate;
    private String teamCode;
    private double commission;

    public MatchSodaModel() {
    }

    /**
     * Order here mirrors writeToParcel: three ints, two doubles, an int, two strings, a double,
     * then the counter int.
     */
    private MatchSodaModel(Parcel in) {
        matchSodaID = in.readInt();
        matchID = in.readInt();
        partyID = in.readInt();
        bhav = in.readDouble();
        amount = in.readDouble();
        win = in.readInt();
        matchSodaDate = in.readString();
        teamCode = in.readString();
        commission = in.readDouble();
        sodaCounter = in.readInt();
    }

    public int getMatchSodaID() {
        return matchSodaID;
    }

    public void setMatchSodaID(int matchSodaID) {
        this.matchSodaID = matchSodaID;
    }

    public int getMatchID() {
        return matchID;
    }

    public void setMatchID(int matchID) {
        this.matchID = matchID;
    }

    public int getPartyID() {
        return partyID;
    }

    public void setPartyID(int partyID) {
        this.partyID = partyID;
    }

    public int getSodaCounter() {
        return sodaCounter;
    }

    public void setSodaCounter(int sodaCounter) {
        this.sodaCounter = sodaCounter;
    }

    public double getBhav() {
        return bhav;
    }

    public void setBhav(double bhav) {
        this.bhav = bhav;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public String getMatchSodaDate() {
        return matchSodaDate;
    }

    public void setMatchSodaDate(String matchSodaDate) {
        this.matchSodaDate = matchSodaDate;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    /**
     * Used by MatchListModel's createTypedArrayList as well as by Android when one record is read
     * alone.
     */
    public static final Creator<MatchSodaModel> CREATOR = new Creator<MatchSodaModel>() {
        @Override
        public MatchSodaModel createFromParcel(Parcel in) {
            return new MatchSodaModel(in);
        }

        @Override
        public MatchSodaModel[] newArray(int size) {
            return new MatchSodaModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(matchSodaID);
        dest.writeInt(matchID);
        dest.writeInt(partyID);
        dest.writeDouble(bhav);
        dest.writeDouble(amount);
        dest.writeInt(win);
        dest.writeString(matchSodaDate);
        dest.writeString(teamCode);
        dest.writeDouble(commission);
        // Written last to match the final read in the Parcel constructor; a new field must be
        // added at the same place on both sides.
        dest.writeInt(sodaCounter);
    }
}
