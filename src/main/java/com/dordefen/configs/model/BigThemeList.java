/*
 * Read-only holder for a theme: its id, name, image, an is_red_packet value and a list of
 * BigThemeListBean items.
 */
package com.dordefen.configs.model;

import java.util.List;

public class BigThemeList {
    private int id;
    private String name;
    private String image;
    private int is_red_packet;
    private List<BigThemeListBean> contents;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getIs_red_packet() {
        return is_red_packet;
    }

    /**
     * The held list itself is returned, so callers share it, and it may be null.
     */
    public List<BigThemeListBean> getContents() {
        return contents;
    }
}
