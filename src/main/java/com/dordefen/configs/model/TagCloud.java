/*
 * Read-only title with an int typeId, which is 0 when unset.
 */
package com.dordefen.configs.model;

public class TagCloud {
    private String title;
    private int typeId;

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }
}
