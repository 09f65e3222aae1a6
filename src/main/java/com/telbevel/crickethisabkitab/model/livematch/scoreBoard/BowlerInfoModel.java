/*
 * Holds one bowler's figures as six strings (name, opening, maiden, run, wickets and ER) and
 * parcels them, so ScoreModel can carry a list of bowlers through its typed-list writes. All six
 * fields are public, so callers can set them directly or through the setters. No value is parsed
 * or checked, so any text, including null, passes through unchanged.
 */
package com.telbevel.crickethisabkitab.model.livematch.scoreBoard;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class BowlerInfoModel implements Parcelable {
    public String bowlerName;
    public String bowlerOpening;
    public String bowlerMaiden;
    public String bowlerRun;
    public String bowlerWickets;
    public String bowlerER;



    public BowlerInfoModel() {
    }

    /**
     * Takes the six values in the same order the parcel stores them, which keeps construction and
     * parcelling easy to line up.
     */
    public BowlerInfoModel(String bowlerName, String bowlerOpening, String bowlerMaiden, String bowlerRun, String bowlerWickets, String bowlerER) {
        this.bowlerName = bowlerName;

        this.bowlerOpening = bowlerOpening;
        this.bowlerMaiden = bowlerMaiden;
        this.bowlerRun = bowlerRun;
        this.bowlerWickets = bowlerWickets;
        this.bowlerER = bowlerER;
    }

    /**
     * Reads the six strings in writeToParcel's order. Swapping two lines here silently swaps those
     * two values; for example, run and wickets would trade places.
     */
    protected BowlerInfoModel(Parcel in) {
        bowlerName = in.readString();
        bowlerOpening = in.readString();
        bowlerMaiden = in.readString();
        bowlerRun = in.readString();
        bowlerWickets = in.readString();
        bowlerER = in.readString();
    }

    /**
     * ScoreModel passes this CREATOR to readTypedList to rebuild each bowler entry.
     */
    public static final Creator<BowlerInfoModel> CREATOR = new Creator<BowlerInfoModel>() {
        @Override
        public BowlerInfoModel createFromParcel(Parcel in) {
            return new BowlerInfoModel(in);
        }

        @Override
        public BowlerInfoModel[] newArray(int size) {
            return new BowlerInfoModel[size];
        }
    };

    public String getBowlerName() {
        return bowlerName;
    }

    public void setBowlerName(String bowlerName) {
        this.bowlerName = bowlerName;
    }

    public String getBowlerOpening() {
        return bowlerOpening;
    }

    public void setBowlerOpening(String bowlerOpening) {
        this.bowlerOpening = bowlerOpening;
    }

    public String getBowlerMaiden() {
        return bowlerMaiden;
    }

    public void setBowlerMaiden(String bowlerMaiden) {
        this.bowlerMaiden = bowlerMaiden;
    }

    public String getBowlerRun() {
        return bowlerRun;
    }

    public void setBowlerRun(String bowlerRun) {
        this.bowlerRun = bowlerRun;
    }

    public String getBowlerWickets() {
        return bowlerWickets;
    }

    public void setBowlerWickets(String bowlerWickets) {
        this.bowlerWickets = bowlerWickets;
    }

    public String getBowlerER() {
        return bowlerER;
    }

    public void setBowlerER(String bowlerER) {
        this.bowlerER = bowlerER;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only this object's six strings and adds no count or type tag, so the reader must know
     * the field count.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(bowlerName);
        parcel.writeString(bowlerOpening);
        parcel.writeString(bowlerMaiden);
        parcel.writeString(bowlerRun);
        parcel.writeString(bowlerWickets);
        parcel.writeString(bowlerER);
    }
}
