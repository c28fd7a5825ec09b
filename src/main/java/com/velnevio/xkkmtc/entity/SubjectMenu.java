package com.velnevio.xkkmtc.entity;

/**
 * One row of the subject menu: icon, name and remark.
 */
public class SubjectMenu {

    /**
     * drawable 资源 id
     */
    private int icon_id;
    private String name;
    private String remark;

    public SubjectMenu(int icon_id, String name, String remark) {
        this.icon_id = icon_id;
        this.name = name;
        this.remark = remark;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }
}
