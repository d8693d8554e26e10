/*
 * Carries one disease record field by field as text: route and direction, lane, stake range,
 * facility and disease identity, measure with unit, source and the media JSON. Nothing here parses
 * or checks a value, so numbers and stakes must be read from strings by the caller.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;

/**
 * One registered disease as the disease lists give it. diseasePicture is the JSON of a
 * RequestImgVideoBean; isSelected ("1"/"0") is only set on the device when picking diseases.
 */
public class DiseaseRecord implements Serializable {

    /**
     * rowCode and inspectRecordNumber are separate identifiers held as sent; nothing here links a
     * record to its inspection beyond this text.
     */
    private String rowCode;
    private String inspectRecordNumber;
    private String routeId;
    private String routeCode;
    private String routeName;
    private String drivingDirectionCode;
    private String lane;
    /**
     * The stake range is two independent strings; nothing checks that either is set or that
     * startStake comes before endStake.
     */
    private String startStake;
    private String endStake;
    private String facilityType;
    private String diseaseType;
    private String diseaseName;
    /**
     * diseaseNo and diseaseNumber are distinct fields with their own accessors, so setting one
     * leaves the other unchanged.
     */
    private String diseaseNo;
    private String diseaseNumber;
    private String diseaseLocation;
    /**
     * The measure is text, so arithmetic needs parsing first and must cope with a null or
     * non-numeric value; measureUnit supplies its unit and is set separately.
     */
    private String measure;
    private String measureUnit;
    private String sources;
    /**
     * To reach the media, parse this JSON into a RequestImgVideoBean and split its img and video
     * strings on commas; null means there is no media object at all.
     */
    private String diseasePicture;
    /**
     * As a String flag it is compared with equals against "1" or "0"; a null value, as on records
     * straight from the server, matches neither.
     */
    private String isSelected;

    public String getRowCode() {
        return rowCode;
    }

    public void setRowCode(String rowCode) {
        this.rowCode = rowCode;
    }

    public String getInspectRecordNumber() {
        return inspectRecordNumber;
    }

    public void setInspectRecordNumber(String inspectRecordNumber) {
        this.inspectRecordNumber = inspectRecordNumber;
    }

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

    public String getDrivingDirectionCode() {
        return drivingDirectionCode;
    }

    public void setDrivingDirectionCode(String drivingDirectionCode) {
        this.drivingDirectionCode = drivingDirectionCode;
    }

    public String getLane() {
        return lane;
    }

    public void setLane(String lane) {
        this.lane = lane;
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

    public String getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }

    public String getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(String diseaseType) {
        this.diseaseType = diseaseType;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getDiseaseNo() {
        return diseaseNo;
    }

    public void setDiseaseNo(String diseaseNo) {
        this.diseaseNo = diseaseNo;
    }

    public String getDiseaseNumber() {
        return diseaseNumber;
    }

    public void setDiseaseNumber(String diseaseNumber) {
        this.diseaseNumber = diseaseNumber;
    }

    public String getDiseaseLocation() {
        return diseaseLocation;
    }

    public void setDiseaseLocation(String diseaseLocation) {
        this.diseaseLocation = diseaseLocation;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getMeasureUnit() {
        return measureUnit;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public String getSources() {
        return sources;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public String getDiseasePicture() {
        return diseasePicture;
    }

    public void setDiseasePicture(String diseasePicture) {
        this.diseasePicture = diseasePicture;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
