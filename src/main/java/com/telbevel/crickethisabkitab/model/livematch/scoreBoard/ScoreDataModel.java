/*
 * Holds one scorecard row (name, other info, run, ball, fours, sixes and SR) as strings that Gson
 * can fill from JSON and that Android can parcel. Gson maps each field by its @SerializedName key.
 * ScoreModel parcels a list of these through CREATOR and writeToParcel, which share one
 * seven-string order.
 */
package com.telbevel.crickethisabkitab.model.livematch.scoreBoard;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScoreDataModel implements Parcelable {
    @Expose
    @SerializedName("Name")
    String name;
    @Expose
    @SerializedName("OtherInfo")
    String otherInfo;
    @Expose
    @SerializedName("Run")
    String run;
    @Expose
    @SerializedName("Ball")
    String ball;
    /**
     * The JSON key starts with a digit, which a Java field name cannot, so the key is mapped onto
     * fourS here and onto sixS below.
     */
    @Expose
    @SerializedName("4s")
    String fourS;
    @Expose
    @SerializedName("6s")
    String sixS;
    @Expose
    @SerializedName("SR")
    String sr;



    public ScoreDataModel() {
    }

    /**
     * Public, unlike the protected Parcel constructors of the sibling row types, but it still must
     * read the seven strings in writeToParcel's order.
     */
    public ScoreDataModel(Parcel in) {
        name = in.readString();
        otherInfo = in.readString();
        run = in.readString();
        ball = in.readString();
        fourS = in.readString();
        sixS = in.readString();
        sr = in.readString();
    }

    public static final Creator<ScoreDataModel> CREATOR = new Creator<ScoreDataModel>() {
        @Override
        public ScoreDataModel createFromParcel(Parcel in) {
            return new ScoreDataModel(in);
        }

        @Override
        public ScoreDataModel[] newArray(int size) {
            return new ScoreDataModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getRun() {
        return run;
    }

    public void setRun(String run) {
        this.run = run;
    }

    public String getBall() {
        return ball;
    }

    public void setBall(String ball) {
        this.ball = ball;
    }

    public String getFourS() {
        return fourS;
    }

    public void setFourS(String fourS) {
        this.fourS = fourS;
    }

    public String getSixS() {
        return sixS;
    }

    public void setSixS(String sixS) {
        this.sixS = sixS;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each value is written as text with no parsing, so whatever Gson or a setter stored is
     * reproduced exactly.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(otherInfo);
        parcel.writeString(run);
        parcel.writeString(ball);
        parcel.writeString(fourS);
        parcel.writeString(sixS);
        parcel.writeString(sr);

    }
}
