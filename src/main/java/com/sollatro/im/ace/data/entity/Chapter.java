/*
 * One tutorial chapter, kept inside Course and shown with a minutes:seconds duration.
 */
package com.sollatro.im.ace.data.entity;

import java.io.Serializable;
import java.util.Locale;

/**
 * 教程的一章: 所属教程(cid), 序号(idx, 从0起), 标题与时长(秒)
 */
public class Chapter implements Serializable {
    public long cid = 0;
    public int idx = 0;
    public String title = "";
    public int duration = 0;

    public long getCid() {
        return cid;
    }

    public int getIdx() {
        return idx;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 时长, 分:秒
     */
    public String getDurationDisplay() {
        // For example, 125 seconds gives "02:05". Minutes are not wrapped into hours, so 3725
        // gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60);
    }
}
