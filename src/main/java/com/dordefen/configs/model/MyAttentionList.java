/*
 * Holds one entry of a themed list (id, name, fan count, image, description and two integer flags)
 * and lets it pass between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel must walk the seven fields in exactly the same order and types, because
 * a Parcel carries no field names. The setters and getters are plain field access.
 */
package com.dordefen.configs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyAttentionList implements Parcelable {
    private int theme_id;
    private String theme_name;
    private int fans;
    private String image;
    private int is_sift;
    private String desp;
    private int theme_refter_type;

    public int getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(int theme_id) {
        this.theme_id = theme_id;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIs_sift() {
        return is_sift;
    }

    public void setIs_sift(int is_sift) {
        this.is_sift = is_sift;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public int getTheme_refter_type() {
        return theme_refter_type;
    }

    public void setTheme_refter_type(int theme_refter_type) {
        this.theme_refter_type = theme_refter_type;
    }

    @Override
    public int describeContents() {
        // Zero says the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is int, String, int, String, int, String, int. Adding or moving a field
        // means changing createFromParcel to match, or every later value is read into the wrong
        // field.
        dest.writeInt(theme_id);
        dest.writeString(theme_name);
        dest.writeInt(fans);
        dest.writeString(image);
        dest.writeInt(is_sift);
        dest.writeString(desp);
        dest.writeInt(theme_refter_type);
    }

    public static final Creator<MyAttentionList> CREATOR = new Creator<MyAttentionList>() {
        @Override
        public MyAttentionList createFromParcel(Parcel source) {
            // Built with the implicit no-argument constructor and filled straight into the private
            // fields, which the nested class can reach.
            MyAttentionList attention = new MyAttentionList();
            attention.theme_id = source.readInt();
            attention.theme_name = source.readString();
            attention.fans = source.readInt();
            attention.image = source.readString();
            attention.is_sift = source.readInt();
            attention.desp = source.readString();
            attention.theme_refter_type = source.readInt();
            return attention;
        }

        @Override
        public MyAttentionList[] newArray(int size) {
            return new MyAttentionList[size];
        }
    };
}
