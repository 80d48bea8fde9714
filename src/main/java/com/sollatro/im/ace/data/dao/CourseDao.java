/*
 * Table access for Course rows; all behaviour comes from BaseDao.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.Course;

public class CourseDao extends BaseDao<Course> {
    public CourseDao() {
        super(Course.class);
    }
}
