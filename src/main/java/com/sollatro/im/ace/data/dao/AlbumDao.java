/*
 * Table access for Album rows; all behaviour comes from BaseDao.
 */
package com.sollatro.im.ace.data.dao;

import com.sollatro.im.ace.data.table.Album;

public class AlbumDao extends BaseDao<Album> {
    public AlbumDao() {
        super(Album.class);
    }
}
