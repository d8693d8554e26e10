/*
 * Serializable holder for one collected object: position as latitude and longitude text, the
 * object's type, identity and address, the unit as both code and name, the route as id, code, name
 * and type, a stake range with a mid stake and a mileage, a remark and three picture slots. Every
 * field is a String and starts null; no method checks format, range or consistency, so what goes
 * out is exactly what the setters stored.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;

/**
 * One collected facility record, sent as cloudData to the cloud data create call.
 */
public class YunCaiRsp implements Serializable {

    /**
     * YunCaiBeanResponse.YunCaiBean has no matching field, so that class has nowhere to hold this
     * value.
     */
    private String rowCode;
    /**
     * Coordinates are text, not Double as in RouteCode; whatever formatting the caller chose, such
     * as the number of decimals, goes out unchanged.
     */
    private String latitude;
    private String longitude;
    private String acquisitionObjectType;
    private String address;
    /**
     * Unit code and name are separate fields; nothing keeps them matching, so set both from the
     * same source.
     */
    private String cityHighwayBureauUnit;
    private String cityHighwayBureauUnitName;
    /**
     * objectId, objectName and objectNo are independent; filling one does not derive the others.
     */
    private String objectId;
    private String objectName;
    private String objectNo;
    /**
     * midStakeNum sits beside startStake and endStake; nothing here checks that it lies between
     * them or that the range runs forward.
     */
    private String midStakeNum;
    private String startStake;
    private String endStake;
    /**
     * Text; nothing here derives it from the stakes, so it must be set explicitly.
     */
    private String mileage;
    /**
     * Route id, name, code and type are set separately; nothing ties them to one RouteCode entry,
     * so values mixed from different routes go unnoticed.
     */
    private String routeId;
    private String routeName;
    private String routeCode;
    private String routeType;
    private String remark;
    /**
     * Three fixed slots; a fourth picture has nowhere to go, and unused slots stay null.
     */
    private String picture1;
    private String picture2;
    private String picture3;

    public String getRowCode() {
        return rowCode;
    }

    public void setRowCode(String rowCode) {
        this.rowCode = rowCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAcquisitionObjectType() {
        return acquisitionObjectType;
    }

    public void setAcquisitionObjectType(String acquisitionObjectType) {
        this.acquisitionObjectType = acquisitionObjectType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityHighwayBureauUnit() {
        return cityHighwayBureauUnit;
    }

    public void setCityHighwayBureauUnit(String cityHighwayBureauUnit) {
        this.cityHighwayBureauUnit = cityHighwayBureauUnit;
    }

    public String getCityHighwayBureauUnitName() {
        return cityHighwayBureauUnitName;
    }

    public void setCityHighwayBureauUnitName(String cityHighwayBureauUnitName) {
        this.cityHighwayBureauUnitName = cityHighwayBureauUnitName;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectNo() {
        return objectNo;
    }

    public void setObjectNo(String objectNo) {
        this.objectNo = objectNo;
    }

    public String getMidStakeNum() {
        return midStakeNum;
    }

    public void setMidStakeNum(String midStakeNum) {
        this.midStakeNum = midStakeNum;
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

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPicture1() {
        return picture1;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public String getPicture2() {
        return picture2;
    }

    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    public String getPicture3() {
        return picture3;
    }

    public void setPicture3(String picture3) {
        this.picture3 = picture3;
    }
}
