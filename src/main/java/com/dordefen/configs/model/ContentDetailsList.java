/*
 * Adds only a reply count and a reply list to the fields inherited from ContentSubBean.
 */
package com.dordefen.configs.model;

import java.util.List;

/**
 * A top-level comment: the fields of a reply (ContentSubBean) with its first replies and their count.
 */
public class ContentDetailsList extends ContentSubBean {
    private int sub_count;
    private List<ContentSubBean> sub;

    /**
     * Hides ContentSubBean.equalsClass: a ContentDetailsList passes both tests, while a plain
     * ContentSubBean passes only the parent's.
     */
    public static boolean equalsClass(Object obj) {
        return obj instanceof ContentDetailsList;
    }

    public int getSub_count() {
        return sub_count;
    }

    public List<ContentSubBean> getSub() {
        return sub;
    }
}
