/*
 * One row type serves several lists: DataBean mixes dictionary fields (id, projectNum, name,
 * enCode, isReport, children) with record fields (plan and record numbers, route, facility and
 * disease details, stakes, measure, pictures, audit state), and any field a reply does not fill
 * stays null. children makes the type recursive, so a dictionary can come back as a tree of any
 * depth. Every field is text, including numbers, stakes and flags, and nothing here parses or
 * checks them.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the list of work contents, work records and problems: data.list holds the rows.
 */
public class WorkContentDicResponse extends BaseInfo implements Serializable {

    /**
     * Null when the reply carries no data part.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * Top-level rows, stored as the list given, so edits to that list show through.
         */
        private List<DataBean> list;

        public List<DataBean> getList() {
            return list;
        }

        public void setList(List<DataBean> list) {
            this.list = list;
        }

        public static class DataBean implements Serializable {

            /**
             * Identifier as text; no uniqueness is checked across the list or its children.
             */
            private String id;
            private String projectNum;
            private String name;
            private String enCode;
            /**
             * A flag kept as text, not boolean; its allowed values are not fixed here, so compare
             * with equals and treat null as a case of its own.
             */
            private String isReport;
            /**
             * Same type as the row itself, so a tree of any depth decodes into it; null or empty
             * on a leaf, and a recursive walk must stop on both.
             */
            private List<DataBean> children;
            /**
             * Numbers held as text, so leading zeros or letters survive and sorting is String
             * order, not numeric: "10" sorts before "9".
             */
            private String jobPlanNumber;
            private String inspectRecordNumber;
            private String routeCode;
            /**
             * Type fields kept as text; nothing in this class maps them to names.
             */
            private String facilityType;
            private String diseaseType;
            private String diseaseName;
            /**
             * diseaseNo and diseaseNumber are separate fields with separate accessors; setting one
             * leaves the other untouched, so read the one the list at hand fills.
             */
            private String diseaseNo;
            private String diseaseNumber;
            private String existingProblem;
            private String eventsOperation;
            private String adviseDisposeScheme;
            /**
             * Lane and location are free text; no format is checked.
             */
            private String lane;
            private String diseaseLocation;
            /**
             * Stakes as text, as in RouteCode; nothing here checks that startStake comes before
             * endStake.
             */
            private String startStake;
            private String endStake;
            /**
             * The amount and its unit are separate fields; the amount is text, so arithmetic needs
             * parsing and a null or non-numeric value must be handled first.
             */
            private String measure;
            private String measureUnit;
            /**
             * imagesList is one String, not a List, despite its name; any splitting into several
             * images happens outside this class.
             */
            private String diseasePicture;
            private String imagesList;
            /**
             * Audit state as text; rejectOpinion is a separate field, so nothing ties a reject
             * reason to a given status.
             */
            private String auditStatus;
            private String rejectOpinion;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProjectNum() {
                return projectNum;
            }

            public void setProjectNum(String projectNum) {
                this.projectNum = projectNum;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEnCode() {
                return enCode;
            }

            public void setEnCode(String enCode) {
                this.enCode = enCode;
            }

            public String getIsReport() {
                return isReport;
            }

            public void setIsReport(String isReport) {
                this.isReport = isReport;
            }

            public List<DataBean> getChildren() {
                return children;
            }

            /**
             * Stores the list given without copying; later changes to that list show up here.
             */
            public void setChildren(List<DataBean> children) {
                this.children = children;
            }

            public String getJobPlanNumber() {
                return jobPlanNumber;
            }

            public void setJobPlanNumber(String jobPlanNumber) {
                this.jobPlanNumber = jobPlanNumber;
            }

            public String getInspectRecordNumber() {
                return inspectRecordNumber;
            }

            public void setInspectRecordNumber(String inspectRecordNumber) {
                this.inspectRecordNumber = inspectRecordNumber;
            }

            public String getRouteCode() {
                return routeCode;
            }

            public void setRouteCode(String routeCode) {
                this.routeCode = routeCode;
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

            public String getExistingProblem() {
                return existingProblem;
            }

            public void setExistingProblem(String existingProblem) {
                this.existingProblem = existingProblem;
            }

            public String getEventsOperation() {
                return eventsOperation;
            }

            public void setEventsOperation(String eventsOperation) {
                this.eventsOperation = eventsOperation;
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

            public String getDiseaseLocation() {
                return diseaseLocation;
            }

            public void setDiseaseLocation(String diseaseLocation) {
                this.diseaseLocation = diseaseLocation;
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

            public String getDiseasePicture() {
                return diseasePicture;
            }

            public void setDiseasePicture(String diseasePicture) {
                this.diseasePicture = diseasePicture;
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

            public String getRejectOpinion() {
                return rejectOpinion;
            }

            public void setRejectOpinion(String rejectOpinion) {
                this.rejectOpinion = rejectOpinion;
            }
        }
    }
}
