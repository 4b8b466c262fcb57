/*
 * Plain mutable theme record holding an id, name, fan count, image, description and two more int
 * codes. Its fields are a subset of those in MyConcernList, but this class does not implement
 * Parcelable, so it cannot be put into a Bundle with putParcelable the way that class can.
 */
package com.dordefen.configs.model;

public class MyThemeList {
    private int theme_id;
    private String theme_name;
    private int fans;
    /**
     * is_sift and theme_refter_type are stored as raw ints with no range check, and unset fields
     * read as 0.
     */
    private int is_sift;
    private String desp;
    private int theme_refter_type;
    private String image;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
