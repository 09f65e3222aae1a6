/*
 * Holds a party's id, name, three commission values with one int field per commission kind, a
 * date, an amount, three RS values and a total, and passes them through an Android Parcel. Every
 * field is public and has a getter and setter, so callers can use either route to the same state.
 * The protected Parcel constructor and writeToParcel agree on a fixed order of fourteen values,
 * and MatchListModel nests a PartyModel inside its own parcel through writeParcelable.
 */
package com.telbevel.crickethisabkitab.model.party;

import android.os.Parcel;
import android.os.Parcelable;

public class PartyModel  implements Parcelable {
    public int partyID;
    public String partyName;
    public double matchCommission;
    public double testCommission;
    public double sessionCommission;
    public int isMatchCommissionGet;
    public int isTestMatchCommissionGet;
    public int isSessionCommissionGet;
    public String partyDate;
    public double amount;
    public double matchCommissionRS;
    public double testCommissionRS;
    public double sessionCommissionRS;
    /**
     * Kept apart from amount and written last; nothing in this class computes it from the other
     * fields, so code that sets the sums must set it as well.
     */
    public double totalAmount;

    public PartyModel() {
    }

    /**
     * Protected rather than private, so a subclass can read the same fourteen values before its
     * own; it reads one int, a string, three doubles, three ints, a string and five doubles,
     * matching writeToParcel step by step.
     */
    protected PartyModel(Parcel in) {
        partyID = in.readInt();
        partyName = in.readString();
        matchCommission = in.readDouble();
        testCommission = in.readDouble();
        sessionCommission = in.readDouble();
        isMatchCommissionGet = in.readInt();
        isTestMatchCommissionGet = in.readInt();
        isSessionCommissionGet = in.readInt();
        partyDate = in.readString();
        amount = in.readDouble();
        matchCommissionRS = in.readDouble();
        testCommissionRS = in.readDouble();
        sessionCommissionRS = in.readDouble();
        totalAmount = in.readDouble();
    }

    /**
     * Found by Android through this static field and by MatchListModel through readParcelable,
     * which calls createFromParcel after resolving the class.
     */
    public static final Creator<PartyModel> CREATOR = new Creator<PartyModel>() {
        @Override
        public PartyModel createFromParcel(Parcel in) {
            return new PartyModel(in);
        }

        @Override
        public PartyModel[] newArray(int size) {
            return new PartyModel[size];
        }
    };

    public int getPartyID() {
        return partyID;
    }

    public void setPartyID(int partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public double getMatchCommission() {
        return matchCommission;
    }

    public void setMatchCommission(double matchCommission) {
        this.matchCommission = matchCommission;
    }

    public double getTestCommission() {
        return testCommission;
    }

    public void setTestCommission(double testCommission) {
        this.testCommission = testCommission;
    }

    public double getSessionCommission() {
        return sessionCommission;
    }

    public void setSessionCommission(double sessionCommission) {
        this.sessionCommission = sessionCommission;
    }

    public int getIsMatchCommissionGet() {
        return isMatchCommissionGet;
    }

    public void setIsMatchCommissionGet(int isMatchCommissionGet) {
        this.isMatchCommissionGet = isMatchCommissionGet;
    }

    public int getIsTestMatchCommissionGet() {
        return isTestMatchCommissionGet;
    }

    public void setIsTestMatchCommissionGet(int isTestMatchCommissionGet) {
        this.isTestMatchCommissionGet = isTestMatchCommissionGet;
    }

    public int getIsSessionCommissionGet() {
        return isSessionCommissionGet;
    }

    public void setIsSessionCommissionGet(int isSessionCommissionGet) {
        this.isSessionCommissionGet = isSessionCommissionGet;
    }

    public String getPartyDate() {
        return partyDate;
    }

    public void setPartyDate(String partyDate) {
        this.partyDate = partyDate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getMatchCommissionRS() {
        return matchCommissionRS;
    }

    public void setMatchCommissionRS(double matchCommissionRS) {
        this.matchCommissionRS = matchCommissionRS;
    }

    public double getTestCommissionRS() {
        return testCommissionRS;
    }

    public void setTestCommissionRS(double testCommissionRS) {
        this.testCommissionRS = testCommissionRS;
    }

    public double getSessionCommissionRS() {
        return sessionCommissionRS;
    }

    public void setSessionCommissionRS(double sessionCommissionRS) {
        this.sessionCommissionRS = sessionCommissionRS;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returning 0 tells the framework that none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order matters more than names here: a Parcel is a flat stream, so moving, for example,
     * partyDate ahead of the three int fields would make the reader take string data as ints.
     * Strings may be null; writeString and readString carry null through.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(partyID);
        dest.writeString(partyName);
        dest.writeDouble(matchCommission);
        dest.writeDouble(testCommission);
        dest.writeDouble(sessionCommission);
        dest.writeInt(isMatchCommissionGet);
        dest.writeInt(isTestMatchCommissionGet);
        dest.writeInt(isSessionCommissionGet);
        dest.writeString(partyDate);
        dest.writeDouble(amount);
        dest.writeDouble(matchCommissionRS);
        dest.writeDouble(testCommissionRS);
        dest.writeDouble(sessionCommissionRS);
        dest.writeDouble(totalAmount);
    }
}
