/*
 * Wraps one mutable int theme id, set at construction, which the getter and setter read and
 * replace.
 */
package com.dordefen.tribes.event;

public class IsSecretThemeEvent {

    private int themeId;

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public IsSecretThemeEvent(int themeId) {
        this.themeId = themeId;
    }


}
