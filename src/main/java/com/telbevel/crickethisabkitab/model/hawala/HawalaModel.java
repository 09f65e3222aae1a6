/*
 * Holds one record with an id, a from-party id and a to-party id, a single party name, remarks, a
 * date kept as text and a double amount, and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an instance
 * through the private Parcel constructor, which reads them back in that same order.
 */
package com.telbevel.crickethisabkitab.model.hawala;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class HawalaModel implements Parcelable{
    private int hawalaId;
    private int fromPartyId;
    private String partyName;
    private int toPartyId;
    private String remarks;
    private String hawalaDate;
    private double amount;

    public HawalaModel() {
    }

    /**
     * Reads int, int, string, int, string, string, double exactly as writeToParcel writes them.
     * Reordering or adding a field on one side only shifts every later read and yields wrong
     * values.
     */
    private HawalaModel(Parcel in) {
        hawalaId = in.readInt();
        fromPartyId = in.readInt();
        partyName = in.readString();
        toPartyId = in.readInt();
        remarks = in.readString();
        hawalaDate = in.readString();
        amount = in.readDouble();
    }

    /**
     * Required by the Parcelable contract, and the only path to the private Parcel constructor.
     */
    public static final Creator<HawalaModel> CREATOR = new Creator<HawalaModel>() {
        @Override
        public HawalaModel createFromParcel(Parcel in) {
            return new HawalaModel(in);
        }

        @Override
        public HawalaModel[] newArray(int size) {
            return new HawalaModel[size];
        }
    };

    public int getHawalaId() {
        return hawalaId;
    }

    public void setHawalaId(int hawalaId) {
        this.hawalaId = hawalaId;
    }

    public int getFromPartyId() {
        return fromPartyId;
    }

    public void setFromPartyId(int fromPartyId) {
        this.fromPartyId = fromPartyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getToPartyId() {
        return toPartyId;
    }

    public void setToPartyId(int toPartyId) {
        this.toPartyId = toPartyId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getHawalaDate() {
        return hawalaDate;
    }

    public void setHawalaDate(String hawalaDate) {
        this.hawalaDate = hawalaDate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Returns 0 because the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Null strings are allowed in this sequence: Parcel records a null and readString hands it
        // back as null.
        dest.writeInt(hawalaId);
        dest.writeInt(fromPartyId);
        dest.writeString(partyName);
        dest.writeInt(toPartyId);
        dest.writeString(remarks);
        dest.writeString(hawalaDate);
        dest.writeDouble(amount);
    }
}
