/*
 * Holds a batsman's name and title and two team names, and can be sent through a Parcel. Both
 * parcel paths use the same order: batsmanName, batsmanTitle, teamName1, teamName2. bowlerRun and
 * bowlerWickets are not written, so they come back null after a round trip.
 */
package com.telbevel.crickethisabkitab.fragment.liveline.info.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BatsManInfoModel implements Parcelable {
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<BatsManInfoModel> CREATOR = new Creator<BatsManInfoModel>() {
        @Override
        public BatsManInfoModel createFromParcel(Parcel in) {
            return new BatsManInfoModel(in);
        }

        @Override
        public BatsManInfoModel[] newArray(int size) {
            return new BatsManInfoModel[size];
        }
    };
    public String bowlerRun;
    public String bowlerWickets;
    public String batsmanName, batsmanTitle;
    public String teamName1, teamName2;

    public BatsManInfoModel() {
    }

    /**
     * The parameters take teamName2 before teamName1, and each one is stored into the field with
     * the same name, so callers must pass them in that order.
     */
    public BatsManInfoModel(String batsmanName, String teamName2, String teamName1, String batsmanTitle) {
        this.batsmanName = batsmanName;
        this.batsmanTitle = batsmanTitle;
        this.teamName1 = teamName1;
        this.teamName2 = teamName2;
    }

    /**
     * The reads must follow the exact order of writeToParcel; a field added to one method without
     * the other shifts every later value.
     */
    protected BatsManInfoModel(Parcel in) {
        batsmanName = in.readString();
        batsmanTitle = in.readString();
        teamName1 = in.readString();
        teamName2 = in.readString();
    }

    public String getBatsmanName() {
        return batsmanName;
    }

    public void setBatsmanName(String batsmanName) {
        this.batsmanName = batsmanName;
    }

    public String getTeamName2() {
        return teamName2;
    }

    public void setTeamName2(String teamName2) {
        this.teamName2 = teamName2;
    }

    public String getTeamName1() {
        return teamName1;
    }

    public void setTeamName1(String teamName1) {
        this.teamName1 = teamName1;
    }

    public String getBatsmanTitle() {
        return batsmanTitle;
    }

    public void setBatsmanTitle(String batsmanTitle) {
        this.batsmanTitle = batsmanTitle;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are held in the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel.writeString accepts null, and readString returns it as null.
        parcel.writeString(batsmanName);
        parcel.writeString(batsmanTitle);
        parcel.writeString(teamName1);
        parcel.writeString(teamName2);
    }
}
