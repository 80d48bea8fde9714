package com.sollatro.im.ace.data.table;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 作品: 发现页里所有用户的日记
 */
@DatabaseTable(tableName = "album")
public class Album extends AlbumBase {
}
