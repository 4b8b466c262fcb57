/*
 * Read-only days_num and status ints, both 0 when unset.
 */
package com.dordefen.configs.model;

public class UserSignInfo {
    private int days_num;
    private int status;

    public int getDays_num() {
        return days_num;
    }

    public int getStatus() {
        return status;
    }
}
