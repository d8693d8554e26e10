/*
 * Plain String bean for one row of a patrol, written by Gson by field name and read back as
 * LocalPatrolRecordBean.SublistsBean. Every field is null until set, and the getters return
 * exactly what was stored, with no parsing or checks. Because the round trip matches by field
 * name, renaming, adding or removing a field here needs the same change in SublistsBean, or saved
 * patrols lose that value.
 */
package com.dorvivia.glzhyh.entity.req;

import java.io.Serializable;

/**
 * One disease or work row of a patrol. Its fields are those of LocalPatrolRecordBean.SublistsBean,
 * since a patrol saved as JSON is read back through that class.
 */
public class InspectionSublist implements Serializable {

    /**
     * Nothing here creates or checks the id, so a new row keeps null until the caller sets one.
     */
    private String id;
    private String routeCode;
    private String routeName;
    private String drivingDirectionCode;
    private String dimensionality;
    /**
     * startStake and endStake are separate texts. No order between them is checked, so an end
     * before the start is stored as given.
     */
    private String startStake;
    private String endStake;
    /**
     * Coordinates are held as text, so Gson writes them as JSON strings and any number format is
     * up to the caller.
     */
    private String latitude;
    private String longitude;
    /**
     * measure and measureUnit are independent, and nothing ties an amount to its unit, so a caller
     * sets both.
     */
    private String measure;
    private String measureUnit;
    /**
     * type and facilityType are free text to this bean; any string is accepted and saved.
     */
    private String type;
    private String facilityType;
    /**
     * isReport is a String rather than a boolean, so its value is whatever text the caller stored
     * and must be compared with equals.
     */
    private String isReport;
    private String diseaseNumber;
    private String diseaseLocation;
    private String diseaseType;
    private String diseaseName;
    private String adviseDisposeScheme;
    private String lane;
    private String existingProblem;
    /**
     * localImageAddress and diseasePicture are independent fields, and setting one never fills the
     * other.
     */
    private String localImageAddress;
    private String diseasePicture;

    /**
     * Like every getter here, this returns the stored reference unchanged, with null meaning no
     * value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDimensionality() {
        return dimensionality;
    }

    public void setDimensionality(String dimensionality) {
        this.dimensionality = dimensionality;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }

    public String getIsReport() {
        return isReport;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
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

    public String getAdviseDisposeScheme() {
        return adviseDisposeScheme;
    }

    public void setAdviseDisposeScheme(String adviseDisposeScheme) {
        this.adviseDisposeScheme = adviseDisposeScheme;
    }

    public String getLane() {
        return lane;
    }

    public void setLane(String lane) {
        this.lane = lane;
    }

    public String getExistingProblem() {
        return existingProblem;
    }

    public void setExistingProblem(String existingProblem) {
        this.existingProblem = existingProblem;
    }

    public String getLocalImageAddress() {
        return localImageAddress;
    }

    public void setLocalImageAddress(String localImageAddress) {
        this.localImageAddress = localImageAddress;
    }

    /**
     * Returns whatever was last set, or null if the row was saved without it.
     */
    public String getDiseasePicture() {
        return diseasePicture;
    }

    /**
     * Accepts any string, including an empty one, which Gson writes as "" rather than leaving the
     * key out.
     */
    public void setDiseasePicture(String diseasePicture) {
        this.diseasePicture = diseasePicture;
    }
}
