/*
 * Read-only icon and title strings, null unless set.
 */
package com.dordefen.configs.model;

public class VerificationUrl {
    private String icon;
    private String title;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
