/*
 * Wraps one mutable int theme id, set at construction and changeable through its setter.
 */
package com.dordefen.tribes.event;

public class DeleteThemeEvent {

    private int themeId;

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public DeleteThemeEvent(int themeId) {
        this.themeId = themeId;
    }

}
