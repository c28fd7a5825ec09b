package com.velnevio.xkkmtc.entity;

/**
 * A question category with its chosen state.
 */
public class TypeEntity {

    private String id;
    private String cate_name;
    private boolean choice;

    public String getId() {
        return id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public boolean isChoice() {
        return choice;
    }
}
