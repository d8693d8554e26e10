/*
 * Holds one safety-area layout response as plain nested beans. The outer object wraps a Data
 * holder, whose list carries AQBSBean records, and every record field is a String. No method here
 * computes or checks anything: each getter returns what its setter last stored, or null before any
 * set. Data and AQBSBean are non-static inner classes, so each instance keeps a hidden reference
 * to an enclosing SafetyAreaLayoutResponse. They can only be built from one, as in response.new
 * Data(), and code that creates them reflectively must supply that outer instance.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data field to whatever BaseInfo declares, so both sit side by side in the same
 * object.
 */
public class SafetyAreaLayoutResponse extends BaseInfo{

    /**
     * Null until setData is called, and Data's list is not initialized either, so reading
     * getData().getList() needs a null check at both levels.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Serializing a Data instance also writes its hidden enclosing SafetyAreaLayoutResponse
     * reference. That outer object's class must therefore be serializable too, or writeObject
     * throws NotSerializableException.
     */
    public class Data implements Serializable {
        /**
         * Kept by reference exactly as passed, because setList assigns without copying or
         * filtering. An empty list, null, or duplicate records therefore pass through unchanged.
         */
        private List<AQBSBean> list;

        public List<AQBSBean> getList() {
            return list;
        }

        public void setList(List<AQBSBean> list) {
            this.list = list;
        }
    }

    /**
     * One layout record in which all 36 fields are Strings, including times, stakes, statuses and
     * the isDelete marker. No parsing, formatting or range checking happens here, and any
     * conversion falls to the caller.
     */
    public class AQBSBean implements Serializable {

        private String beforeWorkEducationContent;
        private String principal;
        private String beforeWorkEducation;
        private String safetyFacilityCode;
        private String diseaseLocation;
        /**
         * maintenanUnitName and maintenanUnit are separate fields, so setting one never fills in
         * the other.
         */
        private String maintenanUnitName;
        private String compare;
        private String diseaseName;
        private String createTime;
        private String minorReportCode;
        private String maintenanUnit;
        private String routeCode;
        private String routeName;
        private String drivingDirectionCode;
        /**
         * startStake and endStake are independent Strings, and nothing here compares them or
         * requires the start to come before the end.
         */
        private String startStake;
        private String endStake;
        private String recordName;
        private String eventsOperation;
        /**
         * eventsStartTime and eventsEndTime carry no ordering check, and no time format is
         * enforced. A value such as "later" would be stored as readily as a real timestamp.
         */
        private String eventsStartTime;
        private String eventsEndTime;
        /**
         * The five zone fields, from warningArea through terminationZone, are separate free-text
         * values, and none is derived from another.
         */
        private String warningArea;
        private String upstreamTransition;
        private String bufferWorkspace;
        private String downTransitionZone;
        private String terminationZone;
        private String otherTrafficFacility;
        private String arrangedPhotoVideo;
        private String makingTime;
        private String createName;
        private String submitStatus;
        private String auditStatus;
        /**
         * Held as a String rather than a boolean, so whatever marker the data source sends is kept
         * verbatim. Tests on it must be string comparisons.
         */
        private String isDelete;
        private String flowNumber;
        private String updateUser;
        private String updateTime;
        private String rowCode;

        /**
         * Accessors follow JavaBeans naming (get or set plus the capitalized field name), so
         * name-based mappers see one property per field. They are listed in a different order from
         * the fields, which has no effect.
         */
        public String getBeforeWorkEducationContent() {
            return beforeWorkEducationContent;
        }

        public void setBeforeWorkEducationContent(String beforeWorkEducationContent) {
            this.beforeWorkEducationContent = beforeWorkEducationContent;
        }

        public String getPrincipal() {
            return principal;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public String getBeforeWorkEducation() {
            return beforeWorkEducation;
        }

        public void setBeforeWorkEducation(String beforeWorkEducation) {
            this.beforeWorkEducation = beforeWorkEducation;
        }

        public String getDiseaseLocation() {
            return diseaseLocation;
        }

        public void setDiseaseLocation(String diseaseLocation) {
            this.diseaseLocation = diseaseLocation;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        /**
         * Returned as stored; no comparison is performed anywhere in this class.
         */
        public String getCompare() {
            return compare;
        }

        public void setCompare(String compare) {
            this.compare = compare;
        }

        public String getMinorReportCode() {
            return minorReportCode;
        }

        public void setMinorReportCode(String minorReportCode) {
            this.minorReportCode = minorReportCode;
        }

        public String getSafetyFacilityCode() {
            return safetyFacilityCode;
        }

        public void setSafetyFacilityCode(String safetyFacilityCode) {
            this.safetyFacilityCode = safetyFacilityCode;
        }

        public String getMaintenanUnit() {
            return maintenanUnit;
        }

        public void setMaintenanUnit(String maintenanUnit) {
            this.maintenanUnit = maintenanUnit;
        }

        public String getMaintenanUnitName() {
            return maintenanUnitName;
        }

        public void setMaintenanUnitName(String maintenanUnitName) {
            this.maintenanUnitName = maintenanUnitName;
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

        public String getRecordName() {
            return recordName;
        }

        public void setRecordName(String recordName) {
            this.recordName = recordName;
        }

        public String getEventsOperation() {
            return eventsOperation;
        }

        public void setEventsOperation(String eventsOperation) {
            this.eventsOperation = eventsOperation;
        }

        public String getEventsStartTime() {
            return eventsStartTime;
        }

        public void setEventsStartTime(String eventsStartTime) {
            this.eventsStartTime = eventsStartTime;
        }

        public String getEventsEndTime() {
            return eventsEndTime;
        }

        public void setEventsEndTime(String eventsEndTime) {
            this.eventsEndTime = eventsEndTime;
        }

        public String getWarningArea() {
            return warningArea;
        }

        public void setWarningArea(String warningArea) {
            this.warningArea = warningArea;
        }

        public String getUpstreamTransition() {
            return upstreamTransition;
        }

        public void setUpstreamTransition(String upstreamTransition) {
            this.upstreamTransition = upstreamTransition;
        }

        public String getBufferWorkspace() {
            return bufferWorkspace;
        }

        public void setBufferWorkspace(String bufferWorkspace) {
            this.bufferWorkspace = bufferWorkspace;
        }

        public String getDownTransitionZone() {
            return downTransitionZone;
        }

        public void setDownTransitionZone(String downTransitionZone) {
            this.downTransitionZone = downTransitionZone;
        }

        public String getTerminationZone() {
            return terminationZone;
        }

        public void setTerminationZone(String terminationZone) {
            this.terminationZone = terminationZone;
        }

        public String getOtherTrafficFacility() {
            return otherTrafficFacility;
        }

        public void setOtherTrafficFacility(String otherTrafficFacility) {
            this.otherTrafficFacility = otherTrafficFacility;
        }

        public String getArrangedPhotoVideo() {
            return arrangedPhotoVideo;
        }

        public void setArrangedPhotoVideo(String arrangedPhotoVideo) {
            this.arrangedPhotoVideo = arrangedPhotoVideo;
        }

        public String getMakingTime() {
            return makingTime;
        }

        public void setMakingTime(String makingTime) {
            this.makingTime = makingTime;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * submitStatus and auditStatus are independent, so setting one never updates the other.
         */
        public String getSubmitStatus() {
            return submitStatus;
        }

        public void setSubmitStatus(String submitStatus) {
            this.submitStatus = submitStatus;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        /**
         * Returns the raw stored marker. A null result only means it was never set, not that the
         * record is live.
         */
        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getFlowNumber() {
            return flowNumber;
        }

        public void setFlowNumber(String flowNumber) {
            this.flowNumber = flowNumber;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * rowCode is only stored, and nothing here enforces uniqueness across the records in a
         * list.
         */
        public String getRowCode() {
            return rowCode;
        }

        public void setRowCode(String rowCode) {
            this.rowCode = rowCode;
        }
    }
}
