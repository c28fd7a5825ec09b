package com.velnevio.xkkmtc.entity;

/**
 * A cached JSON copy of the last loaded question list.
 */
public class SubjectTextEntity {

    /**
     * Row key, set by the database on insert.
     */
    private Long id;
    private String str;

    public SubjectTextEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
