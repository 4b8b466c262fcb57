/*
 * Adds only an int id field to SiftThemeList.
 */
package com.dordefen.configs.model;

/**
 * A theme page's header: the fields of a SiftThemeList row, with the theme's id under "id".
 */
public class ThemeContent extends SiftThemeList {
    /**
     * Separate from the inherited theme_id; getId returns this field only.
     */
    private int id;

    public int getId() {
        return id;
    }
}
