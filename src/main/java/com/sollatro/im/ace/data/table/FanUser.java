package com.sollatro.im.ace.data.table;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地缓存的粉丝(关注了当前用户的人); appUid 为当前用户, appOrder 为列表中的顺序,
 * followrelation 为当前用户是否已关注他
 */
@DatabaseTable(tableName = "fanuser")
public class FanUser extends UserBase {
}
