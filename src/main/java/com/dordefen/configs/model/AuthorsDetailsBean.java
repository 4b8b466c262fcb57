/*
 * Read-only holder for an author's profile: id, name, portrait url, introduction, fan count and an
 * attention value. With no setters, the fields stay 0 or null unless set from outside.
 */
package com.dordefen.configs.model;

public class AuthorsDetailsBean {
    private int id;
    private String user_name;
    private String user_portrait_url;
    private String introduce;
    private int fans;
    /**
     * An int rather than a boolean; the class gives its values no meaning.
     */
    private int is_attention;

    public int getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_portrait_url() {
        return user_portrait_url;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getFans() {
        return fans;
    }

    public int getIs_attention() {
        return is_attention;
    }
}
