/*
 * Read-only holder for one image url, null unless set.
 */
package com.dordefen.configs.model;

public class SlideShowList {
    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
