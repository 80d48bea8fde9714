/*
 * Gson-mapped work category with id and name; ids 1000 and 0 have the meanings given in the class
 * comment.
 */
package com.sollatro.im.ace.data.table;

import com.google.gson.annotations.SerializedName;

/**
 * 作品的分类(发现页的标签): 1000 为关注的人的作品, 0 为全部最新的
 */
public class Cata extends Base {
    /**
     * The id is read from the JSON "id" key.
     */
    @SerializedName(value = "id")
    public long id = 0;

    @SerializedName(value = "name")
    public String name = "";

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
