/*
 * Generic event that carries a string type, an int count, an int contents id and a payload of type
 * T. Each constructor sets only the fields it takes, so the rest stay null or 0 until a setter
 * runs. Receivers branch on getType() and read count either as a number or as an id to match
 * against.
 */
package com.dordefen.tribes.event;

public class FirstEvent<T> {
    private String type;
    private int contentsId;
    private T data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private int count;
    public FirstEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public FirstEvent(int count) {
        this.count = count;
    }


    public FirstEvent(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public FirstEvent(String type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getContentsId() {
        return contentsId;
    }

    public void setContentsId(int contentsId) {
        this.contentsId = contentsId;
    }

    public FirstEvent(String type, int count, int contentsId) {
        this.type = type;
        this.count = count;
        this.contentsId = contentsId;
    }
}
