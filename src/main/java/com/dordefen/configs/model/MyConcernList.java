/*
 * Theme record that can move between Android components as a Parcelable. Besides the theme's id,
 * name, fan count, image, description and introduction, it holds is_sift, theme_refter_type and
 * is_attention as raw ints, plus the handling user's id, name and portrait URL. writeToParcel
 * flattens all twelve fields in a fixed sequence, and CREATOR.createFromParcel reads them back in
 * that same sequence into a fresh instance, so the two lists form a single contract.
 */
package com.dordefen.configs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyConcernList implements Parcelable {
    private int theme_id;
    private String theme_name;
    private int fans;
    private String image;
    private int is_sift;
    private String desp;
    private int theme_refter_type;
    private String introduce;
    private int handle_user_id;
    private String handle_user_name;
    private String handle_user_portrait_url;
    private int is_attention;

    public int getHandle_user_id() {
        return handle_user_id;
    }

    public void setHandle_user_id(int handle_user_id) {
        this.handle_user_id = handle_user_id;
    }

    public String getHandle_user_name() {
        return handle_user_name;
    }

    public void setHandle_user_name(String handle_user_name) {
        this.handle_user_name = handle_user_name;
    }

    public String getHandle_user_portrait_url() {
        return handle_user_portrait_url;
    }

    public void setHandle_user_portrait_url(String handle_user_portrait_url) {
        this.handle_user_portrait_url = handle_user_portrait_url;
    }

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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    /**
     * Returns 0 because only ints and strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from the declaration order: introduce comes after the handle_user
     * fields, not after theme_refter_type. Parcel stores no field names, so any change here must
     * be made at the same position in createFromParcel. Otherwise every later value lands in the
     * wrong field, for example two strings trading places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(theme_id);
        dest.writeString(theme_name);
        dest.writeInt(fans);
        dest.writeString(image);
        dest.writeInt(is_sift);
        dest.writeString(desp);
        dest.writeInt(theme_refter_type);
        dest.writeInt(handle_user_id);
        dest.writeString(handle_user_name);
        dest.writeString(handle_user_portrait_url);
        dest.writeString(introduce);
        dest.writeInt(is_attention);
    }

    /**
     * Android finds this public static final field by the exact name CREATOR when it rebuilds
     * instances, so both the name and the modifiers must stay.
     */
    public static final Creator<MyConcernList> CREATOR = new Creator<MyConcernList>() {
        @Override
        public MyConcernList createFromParcel(Parcel source) {
            // The implicit no-argument constructor gives an empty object. The fields are private,
            // but this nested class can assign them directly.
            MyConcernList theme = new MyConcernList();
            theme.theme_id = source.readInt();
            theme.theme_name = source.readString();
            theme.fans = source.readInt();
            theme.image = source.readString();
            theme.is_sift = source.readInt();
            theme.desp = source.readString();
            theme.theme_refter_type = source.readInt();
            theme.handle_user_id = source.readInt();
            theme.handle_user_name = source.readString();
            theme.handle_user_portrait_url = source.readString();
            theme.introduce=source.readString();
            theme.is_attention=source.readInt();
            return theme;
        }

        // Lets the framework allocate a correctly typed array when it reads an array of these from
        // a parcel.
        @Override
        public MyConcernList[] newArray(int size) {
            return new MyConcernList[size];
        }
    };
}
