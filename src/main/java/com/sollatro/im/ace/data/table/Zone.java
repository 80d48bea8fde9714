/*
 * One ORMLite row of the zone table, keyed by the string id, holding a name, a parent and two path
 * strings, all of which default to empty text rather than null.
 */
package com.sollatro.im.ace.data.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 省市区(由R.string.json导入)
 */
@DatabaseTable(tableName = "zone")
public class Zone extends Base {
    @DatabaseField(id = true)
    public String id = "";
    @DatabaseField
    public String name = "";
    @DatabaseField
    public String parent = "";
    @DatabaseField
    public String namepath = "";
    @DatabaseField
    public String codepath = "";
}
