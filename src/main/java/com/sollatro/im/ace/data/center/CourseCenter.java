package com.sollatro.im.ace.data.center;

import com.sollatro.im.ace.constant.Settings;
import com.sollatro.im.ace.data.dao.CourseDao;
import com.sollatro.im.ace.data.entity.Chapter;
import com.sollatro.im.ace.data.table.Course;
import com.sollatro.im.ace.data.util.DbUtils;
import com.sollatro.im.ace.data.util.JSONUtils;
import com.sollatro.im.ace.data.util.NetUtils;
import com.sollatro.im.ace.data.volley.JGet;
import com.sollatro.im.ace.dum.DumUtils;
import com.sollatro.im.ace.net.pair.ParamPair;
import com.sollatro.im.ace.net.pair.ResultPair;
import com.sollatro.im.ace.util.VolleyUtils;
import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;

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
            // Builds 20 fake courses. The read count is drawn from 0 to total, so it never exceeds
            // the total. Total is 20 to 29.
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

    /**
     * 从服务器取第page页我的教程存入教程表(第1页替换全部), 结果以2301事件发出, data为页码
     */
    public static boolean loadCourses(final int page) {
        if (NetUtils.isOffline()) {
            return postNoNetEvent(2301);
        }
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("page", page));
        params.add(new ParamPair("pagesize", PAGE_SIZE));
        VolleyUtils.addRequest(new JGet(buildApiUrl(COURSE_LIST_PATH), params, new Response.Listener<ResultPair>() {
            @Override
            public void onResponse(ResultPair result) {
                if (isSuccessResult(result.getStatus())) {
                    List<Course> list = JSONUtils.fromJson(JSONUtils.getString(result.getMessage(), "list"),
                            new TypeToken<List<Course>>() {
                            }.getType());
                    CourseDao courseDao = new CourseDao();
                    if (page == 1) {
                        courseDao.deleteAll();
                    }
                    DbUtils.saveAllOrUpdate(courseDao, list);
                }
                postResultEventWithData(2301, result.getStatus(), result.getMessage(), page);
            }
        }, 2301));
        return true;
    }

    public static String buildChapterUrl(Chapter chapter) {
        return "http://www.baidu.com/" + chapter.getCid() + "/" + chapter.getIdx() + "/";
    }

    /**
     * The course id is not used; the result depends only on the network state.
     */
    public static boolean isOnline(int courseId) {
        return !NetUtils.isOffline();
    }
}
