package com.dorvivia.glzhyh.event;

/**
 * 停止后台服务
 */
public class EventBusStopEvent {
}
