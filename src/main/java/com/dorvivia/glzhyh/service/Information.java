/*
 * Bundles one location update for passing around: an info type code, a list of map points, a
 * position bean and the raw Location, all set once in the constructor and exposed as public
 * fields.
 */
package com.dorvivia.glzhyh.service;

import android.location.Location;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class Information {

    // 获取位置信息方式的状态码
    public static final int FIRST_GET_LOCATION = 0X001;
    public static final int GET_ONCE_LOCATION = 0X002;// 只获取一次位置信息

    public PositionBean mPositionBean;
    public ArrayList<LatLng> mLocationList;
    public int mInfoType;			// 信息类型
    public Location location;

    public Information(int infoType, ArrayList<LatLng> locationList,
                       PositionBean positionBean, Location location) {
        this.mInfoType = infoType;
        this.mLocationList = locationList;
        this.mPositionBean = positionBean;
        this.location = location;
    }
}
