/*
 * Holds one session's fields (id, name, team, date, two int flags, run and amount) and makes it
 * Parcelable so it can travel through an Android Parcel. writeToParcel and the Parcel constructor
 * form a pair: the constructor must read the fields in exactly the order writeToParcel writes
 * them, and that order is not the declaration order.
 */
package com.telbevel.crickethisabkitab.model.session;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionModel implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild an instance through the protected Parcel
     * constructor, and newArray to size arrays of this type.
     */
    public static final Creator<SessionModel> CREATOR = new Creator<SessionModel>() {
        @Override
        public SessionModel createFromParcel(Parcel in) {
            return new SessionModel(in);
        }

        @Override
        public SessionModel[] newArray(int size) {
            return new SessionModel[size];
        }
    };
    public int SessionID;
    public String SessionName;
    public String TeamName;
    public String SessionDate;
    public int isCommission;
    public int isActive;
    public int Run;
    public double Amount;


    public SessionModel() {
    }

    public SessionModel(int sessionID, String sessionName, String teamName, String sessionDate, int isCommission, int isActive, int run, double amount) {
        SessionID = sessionID;
        SessionName = sessionName;
        TeamName = teamName;
        SessionDate = sessionDate;
        this.isCommission = isCommission;
        this.isActive = isActive;
        this.Run = run;
        this.Amount = amount;
    }


    /**
     * Reads three strings (name, team, date), then four ints (SessionID, isCommission, isActive,
     * Run), then the double Amount; moving any read without moving its matching write shifts every
     * later value into the wrong field.
     */
    protected SessionModel(Parcel in) {
        SessionName = in.readString();
        TeamName = in.readString();
        SessionDate = in.readString();
        SessionID = in.readInt();
        isCommission = in.readInt();
        isActive = in.readInt();
        Run = in.readInt();
        Amount = in.readDouble();

    }


    public int getSessionID() {
        return SessionID;
    }

    public void setSessionID(int sessionID) {
        SessionID = sessionID;
    }

    public String getSessionName() {
        return SessionName;
    }

    public void setSessionName(String sessionName) {
        SessionName = sessionName;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public String getSessionDate() {
        return SessionDate;
    }

    public void setSessionDate(String sessionDate) {
        SessionDate = sessionDate;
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

    public int getRun() {
        return Run;
    }

    public void setRun(int run) {
        this.Run = run;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        this.Amount = amount;
    }


    @Override
    public int describeContents() {
        // Returns 0 because nothing written here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Strings go first even though SessionID is declared first, and this order must match the
        // reads in the Parcel constructor.
        dest.writeString(SessionName);
        dest.writeString(TeamName);
        dest.writeString(SessionDate);

        dest.writeInt(SessionID);
        dest.writeInt(isCommission);
        dest.writeInt(isActive);
        dest.writeInt(Run);

        // Amount is a primitive double, so unlike a nullable Double it needs no presence marker
        // before it.
        dest.writeDouble(Amount);

    }


}
