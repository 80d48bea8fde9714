/* Stand-in for the Umeng push SDK's UMessage: a pushed message; extra holds its custom
 * key/value fields. */
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    public Map<String, String> extra;
}
