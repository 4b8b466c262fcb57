/*
 * Read-only holder for a like notice: the id, name and portrait url of the user who acted, and a
 * title. String fields stay null and the id stays 0 unless set from outside.
 */
package com.dordefen.configs.model;

public class NewsLikeList {
    private int handle_user_id;
    private String handle_user_name;
    private String handle_user_portrait_url;
    private String title;

    public int getHandle_user_id() {
        return handle_user_id;
    }

    public String getHandle_user_name() {
        return handle_user_name;
    }

    public String getHandle_user_portrait_url() {
        return handle_user_portrait_url;
    }

    public String getTitle() {
        return title;
    }
}
