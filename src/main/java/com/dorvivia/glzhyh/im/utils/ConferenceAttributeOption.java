/*
 * Holds the string keys for conference attributes: whiteboard actions, role change requests and
 * mute-all. The trailing comments give each key's use.
 */
package com.dorvivia.glzhyh.im.utils;

public class ConferenceAttributeOption {
    public static final String WHITE_BOARD = "whiteBoard"; //白板操作
    public static final String REQUEST_TOBE_SPEAKER = "request_tobe_speaker";   //要求成为主持人
    public static final String REQUEST_TOBE_AUDIENCE = "request_tobe_audience"; //要求成为观众
    public static final String REQUEST_TOBE_ADMIN = "request_tobe_admin";       //要求成为管理员
    public static final String REQUEST_TOBE_MUTE_ALL = "muteall";       //要求成为禁言全部成员
}
