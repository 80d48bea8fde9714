/*
 * Fills courses with random fake data for test mode from one shared Random.
 */
package com.sollatro.im.ace.dum;

import com.sollatro.im.ace.data.entity.Chapter;
import com.sollatro.im.ace.data.table.Course;

import java.util.Random;

/**
 * 测试模式下的假数据
 */
public class DumUtils {
    private static final Random RANDOM = new Random();

    /**
     * 0 到 bound - 1 之间的随机数
     */
    public static int randomInt(int bound) {
        // nextInt throws IllegalArgumentException when bound is zero or negative.
        return RANDOM.nextInt(bound);
    }

    /**
     * 填入假的教程: 编号、标题、简介与30个章节(总数与已学数由调用者定)
     */
    public static void fill(Course course) {
        // The id falls in 0 to Integer.MAX_VALUE - 1, so it is never negative.
        course.id = randomInt(Integer.MAX_VALUE);
        course.title = "教程" + course.id;
        course.brief = "这是" + course.title + "的简介";
        // Clearing first means refilling a course replaces its chapters rather than adding 30
        // more.
        course.chapterList.clear();
        for (int i = 0; i < 30; i++) {
            Chapter chapter = new Chapter();
            chapter.cid = course.id;
            chapter.idx = i;
            chapter.title = "第" + (i + 1) + "课";
            // Durations range from 60 to 659: a random value of 0 gives 60, and 599 gives 659.
            chapter.duration = 60 + randomInt(600);
            course.chapterList.add(chapter);
        }
    }
}
