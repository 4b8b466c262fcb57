/*
 * Holds one mutable int position, set by the constructor and changeable later through its setter.
 */
package com.dordefen.tribes.event;

public class ContentsPositionEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ContentsPositionEvent(int position) {
        this.position = position;
    }
}
