/*
 * Carries one live match's id, two team names, a detail string, an overs string and three flags,
 * parcelled for transfer between Android components. The fields are package-private, so other
 * classes in this package can read and set them directly as well as through the accessors.
 * writeToParcel and the Parcel constructor share one field order, with each flag stored as a
 * single byte.
 */
package com.telbevel.crickethisabkitab.model.livematch;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class LiveMatchModel implements Parcelable {

    int liveMatchID;
    String team1;
    String team2;
    String matchDetail;
    String matchOver;
    boolean isMatchActive;
    boolean isShowFlag;
    boolean isToss;

    public LiveMatchModel() {

    }

    /**
     * Mirrors writeToParcel: an int, four strings, then three flag bytes. The two methods must
     * change together.
     */
    private LiveMatchModel(Parcel in) {
        liveMatchID = in.readInt();
        team1 = in.readString();
        team2 = in.readString();
        matchDetail = in.readString();
        matchOver = in.readString();
        // Any non-zero byte counts as true, so the 1 written for true reads back as true and 0
        // reads back as false.
        isMatchActive = in.readByte() != 0;
        isShowFlag = in.readByte() != 0;
        isToss = in.readByte() != 0;
    }

    public int getLiveMatchID() {
        return liveMatchID;
    }

    public void setLiveMatchID(int liveMatchID) {
        this.liveMatchID = liveMatchID;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getMatchDetail() {
        return matchDetail;
    }

    public void setMatchDetail(String matchDetail) {
        this.matchDetail = matchDetail;
    }

    public boolean isMatchActive() {
        return isMatchActive;
    }

    public void setMatchActive(boolean matchActive) {
        isMatchActive = matchActive;
    }

    public String getMatchOver() {
        return matchOver;
    }

    public void setMatchOver(String matchOver) {
        this.matchOver = matchOver;
    }

    public boolean isShowFlag() {
        return isShowFlag;
    }

    public void setShowFlag(boolean showFlag) {
        isShowFlag = showFlag;
    }

    public boolean isToss() {
        return isToss;
    }

    public void setToss(boolean toss) {
        isToss = toss;
    }

    /**
     * Returns the same static CREATOR instance as the field below, not a new one.
     */
    public static Creator<LiveMatchModel> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<LiveMatchModel> CREATOR = new Creator<LiveMatchModel>() {
        @Override
        public LiveMatchModel createFromParcel(Parcel in) {
            return new LiveMatchModel(in);
        }

        @Override
        public LiveMatchModel[] newArray(int size) {
            return new LiveMatchModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(liveMatchID);
        dest.writeString(team1);
        dest.writeString(team2);
        dest.writeString(matchDetail);
        dest.writeString(matchOver);
        // Each flag is packed into one byte, true as 1 and false as 0, to match the != 0 test on
        // read.
        dest.writeByte((byte) (isMatchActive ? 1 : 0));
        dest.writeByte((byte) (isShowFlag ? 1 : 0));
        dest.writeByte((byte) (isToss ? 1 : 0));
    }
}
