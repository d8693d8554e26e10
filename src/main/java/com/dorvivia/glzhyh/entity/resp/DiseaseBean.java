package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;

/**
 * A disease type with its measuring unit, as kept in the local disease book ("data"/"bookBh").
 */
public class DiseaseBean implements Serializable {

    private String diseaseType;
    private String measureUnit;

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
}
