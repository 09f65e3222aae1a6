/*
 * Holds two teams' names and their form strings, and can be sent through a Parcel. Both parcel
 * paths use the same order: formTeam1, formTeam2, nameTeam1, nameTeam2. The all-fields constructor
 * takes its arguments in that same order.
 */
package com.telbevel.crickethisabkitab.fragment.liveline.info.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamFormModel implements Parcelable {
    /**
     * Android finds this static CREATOR through reflection to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<TeamFormModel> CREATOR = new Creator<TeamFormModel>() {
        @Override
        public TeamFormModel createFromParcel(Parcel in) {
            return new TeamFormModel(in);
        }

        @Override
        public TeamFormModel[] newArray(int size) {
            return new TeamFormModel[size];
        }
    };
    public String formTeam1, formTeam2;
    public String nameTeam1, nameTeam2;

    public TeamFormModel() {
    }

    public TeamFormModel(String formTeam1, String formTeam2, String nameTeam1, String nameTeam2) {
        this.formTeam1 = formTeam1;
        this.formTeam2 = formTeam2;
        this.nameTeam1 = nameTeam1;
        this.nameTeam2 = nameTeam2;
    }

    /**
     * The reads mirror writeToParcel one for one. Changing the order in only one of the two
     * methods would leave each field holding another field's value.
     */
    protected TeamFormModel(Parcel in) {
        formTeam1 = in.readString();
        formTeam2 = in.readString();
        nameTeam1 = in.readString();
        nameTeam2 = in.readString();
    }

    public String getFormTeam1() {
        return formTeam1;
    }

    public void setFormTeam1(String formTeam1) {
        this.formTeam1 = formTeam1;
    }

    public String getFormTeam2() {
        return formTeam2;
    }

    public void setFormTeam2(String formTeam2) {
        this.formTeam2 = formTeam2;
    }

    public String getNameTeam1() {
        return nameTeam1;
    }

    public void setNameTeam1(String nameTeam1) {
        this.nameTeam1 = nameTeam1;
    }

    public String getNameTeam2() {
        return nameTeam2;
    }

    public void setNameTeam2(String nameTeam2) {
        this.nameTeam2 = nameTeam2;
    }

    @Override
    public int describeContents() {
        // Zero means none of the parcelled contents are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip, because writeString accepts null and readString
        // gives null back.
        dest.writeString(formTeam1);
        dest.writeString(formTeam2);
        dest.writeString(nameTeam1);
        dest.writeString(nameTeam2);
    }
}
