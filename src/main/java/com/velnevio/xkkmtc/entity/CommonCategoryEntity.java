package com.velnevio.xkkmtc.entity;

/**
 * A category tab, e.g. 科目一.
 */
public class CommonCategoryEntity {

    private String name;

    public CommonCategoryEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
