package com.dorvivia.glzhyh.event;

/**
 * 启动后台服务
 */
public class EventBusSatrtEvent {
}
