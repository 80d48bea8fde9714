/*
 * Table access for Diary rows; all behaviour comes from BaseDao.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.Diary;

public class DiaryDao extends BaseDao<Diary> {
    public DiaryDao() {
        super(Diary.class);
    }
}
