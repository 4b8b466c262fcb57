/*
 * A theme row that can travel in a Parcel, for example inside an Intent or Bundle. writeToParcel
 * and CREATOR must keep the same field order. fans and is_attention are the only fields with
 * setters, so they are the only ones that can change after creation.
 */
package com.dordefen.configs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SiftThemeList implements Parcelable {
    private int theme_id;
    private String name;
    private String desp;
    private String image;
    private int fans;
    private int is_attention;

    public int getTheme_id() {
        return theme_id;
    }

    public String getName() {
        return name;
    }

    public String getDesp() {
        return desp;
    }

    public String getImage() {
        return image;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is theme_id, name, desp, image, fans, is_attention. createFromParcel reads in
        // exactly this order, so a new field must be added at the same place in both, or every
        // later value is read into the wrong field.
        dest.writeInt(theme_id);
        dest.writeString(name);
        dest.writeString(desp);
        dest.writeString(image);
        dest.writeInt(fans);
        dest.writeInt(is_attention);
    }

    public static final Creator<SiftThemeList> CREATOR = new Creator<SiftThemeList>() {
        @Override
        public SiftThemeList createFromParcel(Parcel source) {
            // Built with the implicit no-argument constructor and filled field by field; the
            // private fields can be reached because the creator is nested in this class.
            SiftThemeList siftThemeList = new SiftThemeList();
            siftThemeList.theme_id = source.readInt();
            siftThemeList.name = source.readString();
            siftThemeList.desp = source.readString();
            siftThemeList.image = source.readString();
            siftThemeList.fans = source.readInt();
            siftThemeList.is_attention = source.readInt();
            return siftThemeList;
        }

        @Override
        public SiftThemeList[] newArray(int size) {
            // Gives an array of nulls for the platform to fill.
            return new SiftThemeList[size];
        }
    };
}
