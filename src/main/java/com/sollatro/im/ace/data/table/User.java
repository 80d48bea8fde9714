package com.sollatro.im.ace.data.table;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地缓存的用户
 */
@DatabaseTable(tableName = "user")
public class User extends UserBase {
}
