/*
 * Groups a team name with a list of session history entries and parcels both, so the whole group
 * can cross Android component boundaries. writeToParcel writes the name, the entry count, then
 * five strings per entry taken from the entry's getters. The Parcel constructor reads the count
 * and rebuilds each entry from five strings read in that order.
 */
package com.telbevel.crickethisabkitab.model.livematch;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class SessionInfoModel implements Parcelable {

    String teamName;
    /**
     * Starts empty so the Parcel constructor can append to it. The two-argument constructor and
     * the setter replace it with the caller's list object.
     */
    ArrayList<SessionHistoryModel> sessionHistoryModelArrayList = new ArrayList<>();

    public SessionInfoModel() {
    }

    /**
     * Reads teamName and the history entries in the order writeToParcel writes them, so the two
     * methods must change together.
     */
    protected SessionInfoModel(Parcel in) {
        teamName = in.readString();
        // The count written first drives the loop, and a count of 0 reads no entries and leaves
        // the list empty. For example, a count of 2 consumes ten strings.
        for (int i = in.readInt(); i > 0; i--) {
            sessionHistoryModelArrayList.add(new SessionHistoryModel(in.readString(), in.readString(), in.readString(), in.readString(), in.readString()));
        }
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public ArrayList<SessionHistoryModel> getSessionHistoryModelArrayList() {
        return sessionHistoryModelArrayList;
    }

    public void setSessionHistoryModelArrayList(ArrayList<SessionHistoryModel> sessionHistoryModelArrayList) {
        this.sessionHistoryModelArrayList = sessionHistoryModelArrayList;
    }


    public SessionInfoModel(String teamName, ArrayList<SessionHistoryModel> sessionHistoryModelArrayList) {
        this.teamName = teamName;

        this.sessionHistoryModelArrayList = sessionHistoryModelArrayList;
    }

    public static final Creator<SessionInfoModel> CREATOR = new Creator<SessionInfoModel>() {
        @Override
        public SessionInfoModel createFromParcel(Parcel in) {
            return new SessionInfoModel(in);
        }

        @Override
        public SessionInfoModel[] newArray(int size) {
            return new SessionInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(teamName);
        // The list must be non-null at this point, since its size is written before the entries.
        dest.writeInt(sessionHistoryModelArrayList.size());
        for (SessionHistoryModel model : sessionHistoryModelArrayList) {
            dest.writeString(model.getOver());
            dest.writeString(model.getOpen());
            dest.writeString(model.getMin());
            dest.writeString(model.getMax());
            dest.writeString(model.getDone());
        }
    }
}
