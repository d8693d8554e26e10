/*
 * Pairs a disease type with its unit and owning facility type, so a chosen disease brings its unit
 * with it. All three are plain nullable strings, set independently and never checked against each
 * other.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;

/**
 * A disease type with its measuring unit and the facility type it belongs to, as kept in the
 * local disease book ("data"/"bookBh"); Utils.getBh picks a facility type's diseases by it.
 */
public class DiseaseBean implements Serializable {

    private String diseaseType;
    private String measureUnit;
    private String facilityType;

    public String getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(String diseaseType) {
        this.diseaseType = diseaseType;
    }

    public String getMeasureUnit() {
        return measureUnit;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }
}
