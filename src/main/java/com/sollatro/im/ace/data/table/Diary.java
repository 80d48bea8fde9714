package com.sollatro.im.ace.data.table;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 日记: 一个用户的一篇作品(图片、文字与日期), 按作者(creator)缓存
 */
@DatabaseTable(tableName = "diary")
public class Diary extends AlbumBase {
}
