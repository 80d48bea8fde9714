/*
 * One region choice carrying its id, name and full name path.
 */
package com.sollatro.im.ace.data.entity;

import java.io.Serializable;

/**
 * 地区选择中的一项(省、市或区), 取自 zone 表
 */
public class ProvinceBean implements Serializable {
    public String id = "";
    public String name = "";
    public String namepath = "";

    public ProvinceBean(String id, String name, String namepath) {
        this.id = id;
        this.name = name;
        this.namepath = namepath;
    }

    /* 列表中显示的文字 */
    @Override
    public String toString() {
        // Returns only the name, so any list that displays items through toString shows just the
        // region name.
        return name;
    }
}
