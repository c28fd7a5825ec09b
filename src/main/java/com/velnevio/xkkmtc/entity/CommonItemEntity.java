package com.velnevio.xkkmtc.entity;

/**
 * A named item of a picker list.
 */
public class CommonItemEntity {

    private String name;

    public String getName() {
        return name;
    }
}
