/*
 * Wraps one mutable int video id, set by the constructor and exposed through a getter and setter.
 */
package com.dordefen.tribes.event;

public class VideoEvent {

    private int videoId;

    public VideoEvent(int videoId) {
        this.videoId = videoId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
