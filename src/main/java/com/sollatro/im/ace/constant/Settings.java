/*
 * Holds app-wide settings as static fields. The host strings and the test flag are plain mutable
 * statics, so a change is seen by every later reader in the process. The database name, the two
 * Locale.CHINA date formats and the two class arrays are fixed. TABLE_CLASSES lists the ORM table
 * classes and DAO_CLASSES lists DAO classes. Both arrays are typed Object[], so code that reads
 * them must cast each item to Class.
 */
package com.sollatro.im.ace.constant;

import com.sollatro.im.ace.data.dao.ActvtDao;
import com.sollatro.im.ace.data.dao.AlbumDao;
import com.sollatro.im.ace.data.dao.BoardMsgDao;
import com.sollatro.im.ace.data.dao.ChatMsgDao;
import com.sollatro.im.ace.data.dao.DAddressDao;
import com.sollatro.im.ace.data.dao.DiaryDao;
import com.sollatro.im.ace.data.dao.FanUserDao;
import com.sollatro.im.ace.data.dao.NtfBaseDao;
import com.sollatro.im.ace.data.dao.MyCartItemDao;
import com.sollatro.im.ace.data.dao.MyOrderDao;
import com.sollatro.im.ace.data.dao.ShopItemDao;
import com.sollatro.im.ace.data.dao.CourseDao;
import com.sollatro.im.ace.data.dao.UserDao;
import com.sollatro.im.ace.data.dao.WHistoryDao;
import com.sollatro.im.ace.data.dao.ZoneDao;
import com.sollatro.im.ace.data.table.Actvt;
import com.sollatro.im.ace.data.table.Album;
import com.sollatro.im.ace.data.table.BoardMsg;
import com.sollatro.im.ace.data.table.ChatMsg;
import com.sollatro.im.ace.data.table.DAddress;
import com.sollatro.im.ace.data.table.Diary;
import com.sollatro.im.ace.data.table.FanUser;
import com.sollatro.im.ace.data.table.NtfBase;
import com.sollatro.im.ace.data.table.MyCartItem;
import com.sollatro.im.ace.data.table.MyOrder;
import com.sollatro.im.ace.data.table.ShopItem;
import com.sollatro.im.ace.data.table.Course;
import com.sollatro.im.ace.data.table.User;
import com.sollatro.im.ace.data.table.WHistory;
import com.sollatro.im.ace.data.table.Zone;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 全局设置: 服务器、数据库与日期格式
 */
public class Settings {
    /**
     * 当前服务器域名(测试设置页可切换)
     */
    public static String currentHost = "www.drawapp.example";

    /**
     * 图片服务器地址(上传后的图片从这里读取)
     */
    public static String imageHost = "http://image.drawapp.example";

    /**
     * 测试模式: 数据中心不发请求
     */
    public static boolean testMode = false;

    /**
     * Name of the local database file.
     */
    public static final String DB_NAME = "drawapp.db";

    /**
     * Each format is a single shared instance. SimpleDateFormat is not thread-safe, so callers on
     * different threads must not format or parse with the same one at the same time.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Same pattern as VolleyHelper.formatDate, but shared instead of made on each call.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * 本地数据表
     */
    public static final Object[] TABLE_CLASSES = {
            User.class,
            Actvt.class,
            BoardMsg.class,
            ChatMsg.class,
            Zone.class,
            ShopItem.class,
            MyCartItem.class,
            MyOrder.class,
            DAddress.class,
            Course.class,
            WHistory.class,
            Diary.class,
            Album.class,
            NtfBase.class,
            FanUser.class
    };

    /**
     * 切换服务器时清空的表
     */
    public static final Object[] DAO_CLASSES = {
            UserDao.class,
            ActvtDao.class,
            BoardMsgDao.class,
            ChatMsgDao.class,
            ShopItemDao.class,
            MyCartItemDao.class,
            MyOrderDao.class,
            DAddressDao.class,
            CourseDao.class,
            WHistoryDao.class,
            DiaryDao.class,
            AlbumDao.class,
            NtfBaseDao.class,
            FanUserDao.class
    };
}
