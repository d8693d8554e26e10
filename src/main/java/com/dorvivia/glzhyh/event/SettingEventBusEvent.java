package com.dorvivia.glzhyh.event;

/**
 * 设置页面属性
 */
public class SettingEventBusEvent {

}
