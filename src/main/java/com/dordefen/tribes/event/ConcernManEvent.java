/*
 * Holds one follow-state change as a type string and a user id, both set by the constructor and
 * only read through the getters afterwards.
 */
package com.dordefen.tribes.event;

/**
 * Event posted on the EventBus when the current user follows or unfollows an author; type is
 * "extra_concern_yes" or "extra_concern_no" and userId is that author's id.
 */
public class ConcernManEvent {
    private String type;
    private int userId;

    public ConcernManEvent(String type, int userId) {
        this.type = type;
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }
}
