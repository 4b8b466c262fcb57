/*
 * Wraps one mutable int theme content id, given to the constructor and later read or replaced
 * through the getter and setter.
 */
package com.dordefen.tribes.event;

public class ThemeContentEvent {

    private int themeContentId;

    public int getThemeContentId() {
        return themeContentId;
    }

    public void setThemeContentId(int themeContentId) {
        this.themeContentId = themeContentId;
    }

    public ThemeContentEvent(int themeContentId) {
        this.themeContentId = themeContentId;
    }

}
