/*
 * Has the same fields as DetailedGoldList, except that increase and decrease are strings, which
 * are kept as text and never parsed here.
 */
package com.dordefen.configs.model;

public class DetailedList {
    /**
     * Null when unset, unlike the int fields of DetailedGoldList, which default to 0.
     */
    private String increase;
    private String decrease;
    private String created_at;
    private String desc;
    private String type_name;

    public String getIncrease() {
        return increase;
    }

    public String getDecrease() {
        return decrease;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDesc() {
        return desc;
    }

    public String getType_name() {
        return type_name;
    }
}
