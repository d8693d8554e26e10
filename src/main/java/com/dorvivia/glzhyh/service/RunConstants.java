/*
 * Integer message codes, 1 through 5, for runtime, location and satellite updates.
 */
package com.dorvivia.glzhyh.service;

public interface RunConstants {
    int UPDATE_RUNTIME = 1;// 更新跑步的时间
    int FIRST_LOCATION_MSG = 2;
    int RUN_FIRST_LOCATION_MSG = 3;// 返回第一次获取的位置信息
    int RUN_LOCATION_MSG = 4;// 返回位置的刷新信息

    int UPDATE_SATELLITE = 5;

}
