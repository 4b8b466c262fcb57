/*
 * Mutable holder for one content entry: an integer content id, an integer reference-type code and
 * a picture link string, each read and written through plain accessors with no checks.
 */
package com.dordefen.configs.model;

public class BigThemeListBean {
    private int contents_id;
    private int contents_refter_type;
    private String pic_link;

    public int getContents_id() {
        return contents_id;
    }

    public void setContents_id(int contents_id) {
        this.contents_id = contents_id;
    }

    public int getContents_refter_type() {
        return contents_refter_type;
    }

    public void setContents_refter_type(int contents_refter_type) {
        this.contents_refter_type = contents_refter_type;
    }

    public String getPic_link() {
        return pic_link;
    }

    public void setPic_link(String pic_link) {
        this.pic_link = pic_link;
    }
}
