/*
 * Holds a push message's type, text and four id strings for sender, receiver, profile and device.
 * Each id has a companion getter that converts it to a long through NumUtils.toLong.
 */
package com.sollatro.im.ace.data.entity;

import com.sollatro.im.ace.util.NumUtils;

import java.io.Serializable;

/**
 * Description：推送消息
 */
public class PushMsg implements Serializable {

    /**
     * Known type values. type starts as TYPE_DVC_NULL, which is the four-character string "null"
     * and not a Java null, so equals checks on a fresh instance do not throw.
     */
    public static final String TYPE_PRF_CANCEL = "profile_cancelshare";
    public static final String TYPE_DVC_CANCEL = "device_cancelshare";
    public static final String TYPE_DVC_NULL = "null";
    public String type = TYPE_DVC_NULL;
    public String pushtext = "";
    /**
     * Ids default to "0" as text. The ...Num getters parse the string on every call and keep no
     * cached value.
     */
    public String senderid = "0";
    public String receiverid = "0";
    public String profileid = "0";
    public String deviceid = "0";

    public String getDeviceid() {
        return deviceid;
    }

    public long getDeviceidNum() {
        return NumUtils.toLong(deviceid);
    }

    public String getProfileid() {
        return profileid;
    }

    public long getProfileidNum() {
        return NumUtils.toLong(profileid);
    }

    public String getPushtext() {
        return pushtext;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public long getReceiveridNum() {
        return NumUtils.toLong(receiverid);
    }

    public String getSenderid() {
        return senderid;
    }

    public long getSenderidNum() {
        return NumUtils.toLong(senderid);
    }

    public String getType() {
        return type;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setProfileid(String profileid) {
        this.profileid = profileid;
    }

    public void setPushtext(String pushtext) {
        this.pushtext = pushtext;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
