/*
 * Read-only ledger row with int increase and decrease amounts, a created_at string, a description
 * and a type name.
 */
package com.dordefen.configs.model;

public class DetailedGoldList {
    /**
     * The two amounts are separate ints, each 0 when unset.
     */
    private int increase;
    private int decrease;
    private String created_at;
    private String desc;
    private String type_name;

    public int getIncrease() {
        return increase;
    }

    public int getDecrease() {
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
