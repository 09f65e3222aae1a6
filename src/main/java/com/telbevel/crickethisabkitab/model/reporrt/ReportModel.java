/*
 * Plain fields with getters and setters, plus Parcelable support so a chosen report can travel in
 * an Intent. writeToParcel and the private Parcel constructor handle the seven fields in the same
 * order. A change to one must be mirrored in the other, or the values read back shift into the
 * wrong fields.
 */
package com.telbevel.crickethisabkitab.model.reporrt;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One declared match (isMatch 1) or session (isMatch 0) in the report picker, carried to the
 * report screen as a Parcelable. reportID is the MatchID or SessionID.
 */
public class ReportModel implements Parcelable {
    private int reportID;
    private String team1;
    private String team2;
    private String reportDate;
    private double amount;
    private int isMatch;
    /**
     * Whether this row is ticked in the picker list; it is parcelled along with the data.
     */
    private boolean selectedCell;

    public ReportModel() {
    }

    private ReportModel(Parcel in) {
        reportID = in.readInt();
        team1 = in.readString();
        team2 = in.readString();
        reportDate = in.readString();
        amount = in.readDouble();
        isMatch = in.readInt();
        // A boolean travels as one byte, 1 for true and 0 for false, matching the write in
        // writeToParcel.
        selectedCell = in.readByte() != 0;
    }

    /**
     * Required by Parcelable: Android looks up this public static CREATOR field to rebuild
     * ReportModel objects from a Parcel.
     */
    public static final Creator<ReportModel> CREATOR = new Creator<ReportModel>() {
        @Override
        public ReportModel createFromParcel(Parcel in) {
            return new ReportModel(in);
        }

        @Override
        public ReportModel[] newArray(int size) {
            return new ReportModel[size];
        }
    };

    public int getReportID() {
        return reportID;
    }

    public void setReportID(int reportID) {
        this.reportID = reportID;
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

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getIsMatch() {
        return isMatch;
    }

    public void setIsMatch(int isMatch) {
        this.isMatch = isMatch;
    }

    public boolean isSelectedCell() {
        return selectedCell;
    }

    public void setSelectedCell(boolean selectedCell) {
        this.selectedCell = selectedCell;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(reportID);
        dest.writeString(team1);
        dest.writeString(team2);
        dest.writeString(reportDate);
        dest.writeDouble(amount);
        dest.writeInt(isMatch);
        dest.writeByte((byte) (selectedCell ? 1 : 0));
    }
}
