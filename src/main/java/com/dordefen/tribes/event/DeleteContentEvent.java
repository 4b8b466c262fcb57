/*
 * Wraps one mutable int content id, given at construction and readable or replaceable through its
 * getter and setter.
 */
package com.dordefen.tribes.event;

public class DeleteContentEvent {

    private int contentId;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public DeleteContentEvent(int contentId) {
        this.contentId = contentId;
    }

}
