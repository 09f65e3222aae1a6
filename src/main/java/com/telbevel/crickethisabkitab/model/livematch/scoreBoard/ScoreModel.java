/*
 * Gathers one team's score data: name, score, overs and extras strings, plus three lists of
 * batting rows, bowler rows and wicket entries. writeToParcel writes the four strings and then
 * each list with writeTypedList. The Parcel constructor reads them back in the same order, using
 * each element type's CREATOR to rebuild the entries. Nested objects therefore travel inside one
 * parcel, and a change to any element class's parcel layout changes this one too.
 */
package com.telbevel.crickethisabkitab.model.livematch.scoreBoard;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ScoreModel implements Parcelable {
    public String teamName;
    public String teamScore;
    public String teamOver;
    public String extras;
    /**
     * The lists are created before any constructor body runs. The Parcel constructor can therefore
     * fill them, and the two-argument constructor leaves the bowler and wicket lists empty.
     */
    public ArrayList<ScoreDataModel> scoreDataModelArrayList = new ArrayList<>();
    public ArrayList<BowlerInfoModel> bowlerInfoModelArrayList = new ArrayList<>();
    public ArrayList<WicketsInfoModel> wicketsInfoModelArrayList = new ArrayList<>();

    public ScoreModel() {
    }

    public ScoreModel(Parcel in) {
        teamName = in.readString();
        teamScore = in.readString();
        teamOver = in.readString();
        extras = in.readString();
        // readTypedList fills the given list from the parcel. The three calls must follow the same
        // order as the writeTypedList calls, since the parcel carries no names.
        in.readTypedList(scoreDataModelArrayList, ScoreDataModel.CREATOR);
        in.readTypedList(bowlerInfoModelArrayList, BowlerInfoModel.CREATOR);
        in.readTypedList(wicketsInfoModelArrayList, WicketsInfoModel.CREATOR);
    }


    /**
     * Leaves teamScore, teamOver and extras null. writeToParcel still works, because null strings
     * are parcelled as null.
     */
    public ScoreModel(String teamName, ArrayList<ScoreDataModel> scoreDataModelArrayList) {
        this.teamName = teamName;
        this.scoreDataModelArrayList = scoreDataModelArrayList;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes show up in this model and in
     * any later parcel.
     */
    public ArrayList<ScoreDataModel> getScoreDataModelArrayList() {
        return scoreDataModelArrayList;
    }

    public void setScoreDataModelArrayList(ArrayList<ScoreDataModel> scoreDataModelArrayList) {
        this.scoreDataModelArrayList = scoreDataModelArrayList;
    }

    public String getTeamScore() {
        return teamScore;
    }

    public void setTeamScore(String teamScore) {
        this.teamScore = teamScore;
    }

    public String getTeamOver() {
        return teamOver;
    }

    public void setTeamOver(String teamOver) {
        this.teamOver = teamOver;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public ArrayList<BowlerInfoModel> getBowlerInfoModelArrayList() {
        return bowlerInfoModelArrayList;
    }

    public void setBowlerInfoModelArrayList(ArrayList<BowlerInfoModel> bowlerInfoModelArrayList) {
        this.bowlerInfoModelArrayList = bowlerInfoModelArrayList;
    }

    public ArrayList<WicketsInfoModel> getWicketsInfoModelArrayList() {
        return wicketsInfoModelArrayList;
    }

    public void setWicketsInfoModelArrayList(ArrayList<WicketsInfoModel> wicketsInfoModelArrayList) {
        this.wicketsInfoModelArrayList = wicketsInfoModelArrayList;
    }

    public static Creator<ScoreModel> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<ScoreModel> CREATOR = new Creator<ScoreModel>() {
        @Override
        public ScoreModel createFromParcel(Parcel in) {
            return new ScoreModel(in);
        }

        @Override
        public ScoreModel[] newArray(int size) {
            return new ScoreModel[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(teamName);
        parcel.writeString(teamScore);
        parcel.writeString(teamOver);
        parcel.writeString(extras);
        parcel.writeTypedList(scoreDataModelArrayList);
        parcel.writeTypedList(bowlerInfoModelArrayList);
        parcel.writeTypedList(wicketsInfoModelArrayList);

    }
}
