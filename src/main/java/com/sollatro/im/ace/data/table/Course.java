/*
 * ORMLite row for a tutorial keyed by id. The chapters are stored as one serialized ArrayList
 * column rather than in their own table, so the whole Chapter list is saved and loaded with the
 * course.
 */
package com.sollatro.im.ace.data.table;

import com.sollatro.im.ace.data.entity.Chapter;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的教程: 一门教程, 它的章节, 以及学到了第几章(readed, 0为还没学)
 */
@DatabaseTable(tableName = "course")
public class Course extends Base implements Serializable {
    /**
     * Primary key, so createOrUpdate replaces an existing course with the same id.
     */
    @DatabaseField(id = true)
    public long id = 0;

    @DatabaseField
    public String title = "";

    //    封面
    @DatabaseField
    public String cover = "";

    //    简介
    @DatabaseField
    public String brief = "";

    //    章节总数
    @DatabaseField
    public int total = 0;

    //    已学的章节数
    @DatabaseField
    public int readed = 0;

    //    章节, 按idx排列
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<Chapter> chapterList = new ArrayList<Chapter>();

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getBrief() {
        return brief;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getReaded() {
        return readed;
    }

    /**
     * Stored as given; it is not compared with total here.
     */
    public void setReaded(int readed) {
        this.readed = readed;
    }

    /**
     * Returns the live list field, so changes made through it affect this course object.
     */
    public List<Chapter> getChapterList() {
        return chapterList;
    }
}
