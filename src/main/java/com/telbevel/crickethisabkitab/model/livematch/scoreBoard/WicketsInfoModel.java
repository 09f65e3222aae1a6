/*
 * Records one wicket entry as three strings (batsman name, score and over) and parcels them, so
 * ScoreModel can carry a list of wickets. The Parcel constructor and writeToParcel keep the same
 * name, score, over order.
 */
package com.telbevel.crickethisabkitab.model.livematch.scoreBoard;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class WicketsInfoModel implements Parcelable {

    public String batsManName;
    public String batsManScore;
    public String batsManOver;

    public WicketsInfoModel() {
    }

    /**
     * Takes the values in parcel order. None are checked, so null or empty text is stored as
     * given.
     */
    public WicketsInfoModel(String batsManName, String batsManScore, String batsManOver) {
        this.batsManName = batsManName;

        this.batsManScore = batsManScore;
        this.batsManOver = batsManOver;
    }

    /**
     * Protected, so other classes normally rebuild instances from a parcel through CREATOR.
     */
    protected WicketsInfoModel(Parcel in) {
        batsManName = in.readString();
        batsManScore = in.readString();
        batsManOver = in.readString();
    }

    public static final Creator<WicketsInfoModel> CREATOR = new Creator<WicketsInfoModel>() {
        @Override
        public WicketsInfoModel createFromParcel(Parcel in) {
            return new WicketsInfoModel(in);
        }

        @Override
        public WicketsInfoModel[] newArray(int size) {
            return new WicketsInfoModel[size];
        }
    };

    public String getBatsManName() {
        return batsManName;
    }

    public void setBatsManName(String batsManName) {
        this.batsManName = batsManName;
    }

    public String getBatsManScore() {
        return batsManScore;
    }

    public void setBatsManScore(String batsManScore) {
        this.batsManScore = batsManScore;
    }

    public String getBatsManOver() {
        return batsManOver;
    }

    public void setBatsManOver(String batsManOver) {
        this.batsManOver = batsManOver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adds nothing beyond the three strings, so a reader that skips or adds a read misaligns every
     * value after it in the enclosing ScoreModel parcel.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {

        parcel.writeString(batsManName);
        parcel.writeString(batsManScore);
        parcel.writeString(batsManOver);

    }
}
