/*
 * Holds a team name and its player names, and parcels them as a string followed by a string list.
 * The Parcel constructor reads them back in that order.
 */
package com.telbevel.crickethisabkitab.model.livematch;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class SquadsModel implements Parcelable {
    public SquadsModel() {

    }

    /**
     * createStringArrayList builds a new list that replaces the empty one from the field
     * initializer. A list written as null comes back as null.
     */
    public SquadsModel(Parcel in) {
        this.teamName = in.readString();
        this.playerNameArrayList = in.createStringArrayList();
    }

    public static final Creator<SquadsModel> CREATOR = new Creator<SquadsModel>() {
        @Override
        public SquadsModel createFromParcel(Parcel in) {
            return new SquadsModel(in);
        }

        @Override
        public SquadsModel[] newArray(int size) {
            return new SquadsModel[size];
        }
    };

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public ArrayList<String> getPlayerNameArrayList() {
        return playerNameArrayList;
    }

    public void setPlayerNameArrayList(ArrayList<String> playerNameArrayList) {
        this.playerNameArrayList = playerNameArrayList;
    }

    /**
     * Public as well as exposed through accessors, so callers may change it without the setter.
     */
    public String teamName;
    public ArrayList<String> playerNameArrayList = new ArrayList<>();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(teamName);

        parcel.writeStringList(playerNameArrayList);
    }
}
