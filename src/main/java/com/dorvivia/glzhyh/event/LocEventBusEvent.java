/*
 * Carries a latitude and longitude pair, optionally with the BDLocation it came from, all in
 * public mutable fields.
 */
package com.dorvivia.glzhyh.event;

import com.baidu.location.BDLocation;

public class LocEventBusEvent {
    /**
     * 当前纬度
     */
    public double mCurrentLat = 0;
    /**
     *  当前经度
     */
   public double mCurrentLon= 0;

   public BDLocation locationm;
    public LocEventBusEvent( double mCurrentLat,double mCurrentLon,BDLocation location){
        this.mCurrentLat=mCurrentLat;
        this.mCurrentLon=mCurrentLon;
        this.locationm=location;
    }
    /**
     * Leaves locationm null, so readers must check it before use.
     */
    public LocEventBusEvent( double mCurrentLat,double mCurrentLon){
        this.mCurrentLat=mCurrentLat;
        this.mCurrentLon=mCurrentLon;
    }

}
