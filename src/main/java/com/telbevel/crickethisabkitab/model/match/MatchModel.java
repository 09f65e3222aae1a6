/*
 * Holds one match's amount, numeric id and int fields, three team names, date and winner, and
 * carries them across an Android Parcel. The public constructor fills every field. writeToParcel
 * and the private Parcel constructor must keep the same order of one double, four ints and five
 * strings, since a Parcel holds no field names and a shift would read values into the wrong
 * fields.
 */
package com.telbevel.crickethisabkitab.model.match;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchModel implements Parcelable{
    private double Amount;
    private int matchID;
    private int isTest;
    private int isCommission;
    private int isActive;
    private String team1;
    private String team2;
    private String team3;
    private String matchDate;
    private String winnerTeam;

    public MatchModel() {
    }

    /**
     * Takes matchID before amount, which is the reverse of the field and parcel order, so callers
     * must pass the id first; for example new MatchModel(7, 250.0, ...) sets matchID to 7 and
     * Amount to 250.0.
     */
    public MatchModel(int matchID, double amount, int isTest, int isCommission, int isActive, String team1, String team2, String team3, String matchDate, String winnerTeam) {
        Amount = amount;
        this.matchID = matchID;
        this.isTest = isTest;
        this.isCommission = isCommission;
        this.isActive = isActive;
        this.team1 = team1;
        this.team2 = team2;
        this.team3 = team3;
        this.matchDate = matchDate;
        this.winnerTeam = winnerTeam;
    }

    /**
     * Reads back exactly what writeToParcel wrote: Amount, then matchID, isTest, isCommission,
     * isActive, then the five strings; readString gives null where null was written.
     */
    private MatchModel(Parcel in) {
        Amount = in.readDouble();
        matchID = in.readInt();
        isTest = in.readInt();
        isCommission = in.readInt();
        isActive = in.readInt();
        team1 = in.readString();
        team2 = in.readString();
        team3 = in.readString();
        matchDate = in.readString();
        winnerTeam = in.readString();
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public int getMatchID() {
        return matchID;
    }

    public void setMatchID(int matchID) {
        this.matchID = matchID;
    }

    public int getIsTest() {
        return isTest;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    public int getIsCommission() {
        return isCommission;
    }

    public void setIsCommission(int isCommission) {
        this.isCommission = isCommission;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getTeam3() {
        return team3;
    }

    public void setTeam3(String team3) {
        this.team3 = team3;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getWinnerTeam() {
        return winnerTeam;
    }

    public void setWinnerTeam(String winnerTeam) {
        this.winnerTeam = winnerTeam;
    }

    /**
     * Android looks up this static field by name to rebuild MatchModel objects from a parcel;
     * newArray only allocates an empty array of the asked size.
     */
    public static final Creator<MatchModel> CREATOR = new Creator<MatchModel>() {
        @Override
        public MatchModel createFromParcel(Parcel in) {
            return new MatchModel(in);
        }

        @Override
        public MatchModel[] newArray(int size) {
            return new MatchModel[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(Amount);
        dest.writeInt(matchID);
        dest.writeInt(isTest);
        dest.writeInt(isCommission);
        dest.writeInt(isActive);
        dest.writeString(team1);
        dest.writeString(team2);
        dest.writeString(team3);
        dest.writeString(matchDate);
        dest.writeString(winnerTeam);
    }
}
