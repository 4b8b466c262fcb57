/*
 * Record of a plate with an id, name, description, URL and theme count that can be passed as a
 * Parcelable. BigThemeActivity.startBigTheme puts one into its launch intent. writeToParcel and
 * createFromParcel handle the five fields in the same order, and that order is the only link
 * between the two sides.
 */
package com.dordefen.configs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlateList implements Parcelable{
    private int id;
    private String plate_name;
    private String desp;
    private String plate_url;
    private int theme_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlate_name() {
        return plate_name;
    }

    public void setPlate_name(String plate_name) {
        this.plate_name = plate_name;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public String getPlate_url() {
        return plate_url;
    }

    public void setPlate_url(String plate_url) {
        this.plate_url = plate_url;
    }

    public int getTheme_count() {
        return theme_count;
    }

    public void setTheme_count(int theme_count) {
        this.theme_count = theme_count;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is int, three strings, int. A new field must be added at the same position in
     * createFromParcel, or later values land in the wrong slot, for example the URL being read as
     * the description.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(plate_name);
        dest.writeString(desp);
        dest.writeString(plate_url);
        dest.writeInt(theme_count);
    }

    public static final Creator<PlateList> CREATOR = new Creator<PlateList>() {
        @Override
        public PlateList createFromParcel(Parcel source) {
            PlateList plate = new PlateList();
            plate.id = source.readInt();
            plate.plate_name = source.readString();
            plate.desp = source.readString();
            plate.plate_url = source.readString();
            plate.theme_count = source.readInt();
            return plate;
        }

        @Override
        public PlateList[] newArray(int size) {
            return new PlateList[size];
        }
    };

    /**
     * Sets all five fields at once without checks. A null string is kept as given and is written
     * to and read back from the parcel as null.
     */
    public PlateList(int id, String plate_name, String desp, String plate_url, int theme_count) {
        this.id = id;
        this.plate_name = plate_name;
        this.desp = desp;
        this.plate_url = plate_url;
        this.theme_count = theme_count;
    }

    /**
     * Declaring the five-argument constructor removes Java's implicit default constructor. This
     * empty one is needed because createFromParcel starts from a blank instance and fills it.
     */
    public PlateList(){

    }
}
