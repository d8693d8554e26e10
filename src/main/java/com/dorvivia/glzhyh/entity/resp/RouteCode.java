/*
 * Plain serializable holder for one route as the server sends it: identity and labels as text, the
 * stake range as text, the end coordinates as boxed Double, and a list of section entries. No
 * method does more than get or set a field, so nothing checks that the stakes or coordinates are
 * in any order or range.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;
import java.util.List;

/**
 * A route the user's unit looks after: code, name, stake range and the coordinates of its two
 * ends (null when the server has none), plus the administrative areas it passes (routeSections).
 */
public class RouteCode implements Serializable {

    private String routeId;
    private String routeCode;
    private String routeName;
    /**
     * Stakes are text; nothing in this class parses or compares them.
     */
    private String startStake;
    private String endStake;
    /**
     * Double rather than double, so an absent coordinate reads back as null instead of 0; callers
     * must null-check before unboxing or a NullPointerException follows.
     */
    private Double startLongitude;
    private Double startLatitude;
    private Double endLongitude;
    private Double endLatitude;
    /**
     * Null until set, and the list given to the setter is stored as it is, not copied, so later
     * changes to that list show through this object.
     */
    private List<DataBean> routeSections;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getStartStake() {
        return startStake;
    }

    public void setStartStake(String startStake) {
        this.startStake = startStake;
    }

    public String getEndStake() {
        return endStake;
    }

    public void setEndStake(String endStake) {
        this.endStake = endStake;
    }

    public Double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(Double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public Double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public Double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(Double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public Double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(Double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public List<DataBean> getRouteSections() {
        return routeSections;
    }

    public void setRouteSections(List<DataBean> routeSections) {
        this.routeSections = routeSections;
    }

    /**
     * One section of the route; areaId is the code of the area it lies in (see gsCity.json).
     */
    public static class DataBean implements Serializable {

        private String areaId;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }
    }
}
