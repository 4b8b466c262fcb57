/*
 * Read-only pair of an int count and a money value kept as a string.
 */
package com.dordefen.configs.model;

public class InfoByUserId {
    private int count;
    private String money;

    public int getCount() {
        return count;
    }

    public String getMoney() {
        return money;
    }
}
