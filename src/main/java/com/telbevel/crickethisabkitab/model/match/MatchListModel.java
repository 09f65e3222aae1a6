/*
 * Groups one party with its list of soda records and four money totals, and lets the whole group
 * travel through an Android Parcel. writeToParcel and the private Parcel constructor handle the
 * same six values in the same order: the nested party, the typed record list, then amountLeft,
 * amountCenter, amountRight and commissionRs. Fields are public and also have getters and setters,
 * so both routes read and change the same state.
 */
package com.telbevel.crickethisabkitab.model.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbevel.crickethisabkitab.model.party.PartyModel;

import java.util.ArrayList;

public class MatchListModel implements Parcelable {
    public PartyModel partyModel;
    /**
     * Starts as an empty list for objects built with the no-arg constructor; the Parcel
     * constructor replaces it with the list rebuilt from the parcel.
     */
    public ArrayList<MatchSodaModel> arrRecordPerParty = new ArrayList<>();
    public double amountLeft;
    public double amountCenter;
    public double amountRight;
    public double commissionRs;

    public MatchListModel() {
    }

    private MatchListModel(Parcel in) {
        // readParcelable needs PartyModel's class loader to resolve the class name that
        // writeParcelable stored ahead of the party's own fields.
        partyModel = in.readParcelable(PartyModel.class.getClassLoader());
        // Rebuilt through MatchSodaModel.CREATOR because writeTypedList stores no class names,
        // only the list length and each element's fields.
        arrRecordPerParty = in.createTypedArrayList(MatchSodaModel.CREATOR);
        amountLeft = in.readDouble();
        amountCenter = in.readDouble();
        amountRight = in.readDouble();
        commissionRs = in.readDouble();
    }

    public PartyModel getPartyModel() {
        return partyModel;
    }

    public void setPartyModel(PartyModel partyModel) {
        this.partyModel = partyModel;
    }

    public static final Creator<MatchListModel> CREATOR = new Creator<MatchListModel>() {
        @Override
        public MatchListModel createFromParcel(Parcel in) {
            return new MatchListModel(in);
        }

        @Override
        public MatchListModel[] newArray(int size) {
            return new MatchListModel[size];
        }
    };

    public static Creator<MatchListModel> getCREATOR() {
        return CREATOR;
    }

    public ArrayList<MatchSodaModel> getArrRecordPerParty() {
        return arrRecordPerParty;
    }

    public void setArrRecordPerParty(ArrayList<MatchSodaModel> arrRecordPerParty) {
        this.arrRecordPerParty = arrRecordPerParty;
    }

    public double getAmountLeft() {
        return amountLeft;
    }

    public void setAmountLeft(double amountLeft) {
        this.amountLeft = amountLeft;
    }

    public double getAmountCenter() {
        return amountCenter;
    }

    public void setAmountCenter(double amountCenter) {
        this.amountCenter = amountCenter;
    }

    public double getAmountRight() {
        return amountRight;
    }

    public void setAmountRight(double amountRight) {
        this.amountRight = amountRight;
    }

    public double getCommissionRs() {
        return commissionRs;
    }

    public void setCommissionRs(double commissionRs) {
        this.commissionRs = commissionRs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(partyModel, flags);
        dest.writeTypedList(arrRecordPerParty);
        dest.writeDouble(amountLeft);
        dest.writeDouble(amountCenter);
        dest.writeDouble(amountRight);
        dest.writeDouble(commissionRs);
    }
}
