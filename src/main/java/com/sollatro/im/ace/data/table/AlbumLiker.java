package com.sollatro.im.ace.data.table;

/**
 * 赞过一个作品的用户; followrelation 为当前用户是否已关注他
 */
public class AlbumLiker extends UserBase {
}
