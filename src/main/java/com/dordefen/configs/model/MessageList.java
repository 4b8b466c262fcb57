/*
 * Mutable record of one message between two users: sender and receiver ids, the text with an
 * integer text-type code, the creation time, and the sender's name and portrait URL for display.
 * Every accessor copies its value straight through without validation.
 */
package com.dordefen.configs.model;

public class MessageList {
    private int id;
    private int send_user_id;
    private int receive_user_id;
    private String message_text;
    /**
     * The creation time is held twice, as a string here and as an int in timestamp_at. No setter
     * updates the other one, so code that changes one must also set the other to keep them
     * consistent.
     */
    private String created_at;
    private int timestamp_at;
    private String send_user_name;
    private String send_user_portrait_url;
    /**
     * Unset fields keep Java defaults, so an id or code that never arrived reads as 0 and a
     * missing string reads as null.
     */
    private int message_text_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(int send_user_id) {
        this.send_user_id = send_user_id;
    }

    public int getReceive_user_id() {
        return receive_user_id;
    }

    public void setReceive_user_id(int receive_user_id) {
        this.receive_user_id = receive_user_id;
    }

    public String getMessage_text() {
        return message_text;
    }

    public void setMessage_text(String message_text) {
        this.message_text = message_text;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getTimestamp_at() {
        return timestamp_at;
    }

    public void setTimestamp_at(int timestamp_at) {
        this.timestamp_at = timestamp_at;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public String getSend_user_portrait_url() {
        return send_user_portrait_url;
    }

    public void setSend_user_portrait_url(String send_user_portrait_url) {
        this.send_user_portrait_url = send_user_portrait_url;
    }

    public int getMessage_text_type() {
        return message_text_type;
    }

    public void setMessage_text_type(int message_text_type) {
        this.message_text_type = message_text_type;
    }
}
