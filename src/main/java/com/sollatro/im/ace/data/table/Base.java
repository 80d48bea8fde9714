package com.sollatro.im.ace.data.table;

import java.io.Serializable;

/**
 * 本地数据表的基类
 */
public class Base implements Serializable {
}
