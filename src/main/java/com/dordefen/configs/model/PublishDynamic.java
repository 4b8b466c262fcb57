/*
 * Read-only title and ext_pic_link strings, both null unless set from outside.
 */
package com.dordefen.configs.model;

public class PublishDynamic {
    private String title;
    private String ext_pic_link;

    public String getTitle() {
        return title;
    }

    public String getExt_pic_link() {
        return ext_pic_link;
    }
}
