/*
 * Holds one minor-list entry of a repair notification as ten plain strings, read and replaced
 * through getters and setters with no validation or conversion. It is the element type of
 * RepairNotifyList's minorList and shares several field names with RepairNotifyList.SublistBean.
 * Unlike SublistBean it is a top-level class, so it needs no enclosing instance to be created.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;

public class RepairNotifyMinorList implements Serializable {

    private String diseaseLocation;
    private String diseaseName;
    private String repairTime;
    /**
     * imagesList is typed String, not a List, so callers read and write it as one text value.
     */
    private String imagesList;
    private String auditStatus;
    private String diseaseType;
    private String lane;
    /**
     * measure is text, so a value such as "3" has to be parsed before use as a number, and its
     * unit lives separately in measureUnit.
     */
    private String measure;
    private String measureUnit;
    private String diseaseNumber;

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(String diseaseType) {
        this.diseaseType = diseaseType;
    }

    public String getLane() {
        return lane;
    }

    public void setLane(String lane) {
        this.lane = lane;
    }

    public String getMeasureUnit() {
        return measureUnit;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public String getDiseaseNumber() {
        return diseaseNumber;
    }

    public void setDiseaseNumber(String diseaseNumber) {
        this.diseaseNumber = diseaseNumber;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getDiseaseLocation() {
        return diseaseLocation;
    }

    public void setDiseaseLocation(String diseaseLocation) {
        this.diseaseLocation = diseaseLocation;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    public String getImagesList() {
        return imagesList;
    }

    public void setImagesList(String imagesList) {
        this.imagesList = imagesList;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }
}
