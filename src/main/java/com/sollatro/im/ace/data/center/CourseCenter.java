/*
 * Supplies the course list, read from CourseDao normally or built as 20 generated courses in test
 * mode, plus a chapter URL builder and a network check.
 */
package com.sollatro.im.ace.data.center;

import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.dao.CourseDao;
import com.sollatro.im.ace.data.entity.Chapter;
import com.sollatro.im.ace.data.table.Course;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.dum.DumUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseCenter extends DataCenter {
    public static final int PAGE_SIZE = 10;

    public static final String COURSE_LIST_PATH = "/user/getcourselist";

    public static List listCourses() {
        List<Course> data;
        if (!Settings.testMode) {
            CourseDao courseDao = new CourseDao();
            data = courseDao.queryAll();
        } else {
            // 测试模式下生成假数据
            data = new ArrayList<>();
            // Total is set before readed because readed's random bound is taken from total plus
            // one.
            for (int i = 0; i < 20; i++) {
                Course course = new Course();
                DumUtils.fill(course);
                course.setTotal(DumUtils.randomInt(10) + 20);
                course.setReaded(DumUtils.randomInt(course.getTotal() + 1));
                data.add(course);
            }
        }
        return data;
    }


    public static String buildChapterUrl(Chapter chapter) {
        // For example, cid 7 and idx 3 give a URL ending in "/7/3/".
        return "http://www.baidu.com/" + chapter.getCid() + "/" + chapter.getIdx() + "/";
    }

    public static boolean isOnline(int courseId) {
        // The result depends only on network state; courseId is not read.
        return !NetUtils.isOffline();
    }
}
