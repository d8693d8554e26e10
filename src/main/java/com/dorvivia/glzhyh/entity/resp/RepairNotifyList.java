/*
 * Holds one repair notification record as a flat set of text fields plus two child collections:
 * one of SublistBean entries and one of RepairNotifyMinorList entries. The class only stores and
 * returns values. No accessor validates, converts or copies anything, and nothing ties the child
 * lists to the parent fields. Times, statuses and flags are kept as raw strings, so any parsing or
 * comparison belongs to callers. Both lists start as null and stay null until their setters are
 * called.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so instances are built empty and filled field
 * by field through the setters. Any field not set reads back as null, and every setter also
 * accepts null or empty text.
 */
public class RepairNotifyList implements Serializable {

    private String sources;
    private String diseases;
    private String createUnit;
    /**
     * makingTime and the other time fields (createTime, submitTime, auditTime, updateTime,
     * emitTime) are plain strings with no format enforced here. Sorting or comparing them as
     * strings only matches chronological order if every value shares one fixed-width format.
     */
    private String makingTime;
    private String createUser;
    /**
     * createUserName is stored separately from createUser, and setting one leaves the other
     * untouched. The same holds for updateUser/updateUserName, custodyUnit/custodyUnitName and
     * maintainUnit/maintainUnitName, so keeping each pair consistent is the caller's job.
     */
    private String createUserName;
    private String minorRemark;
    private String submitStatus;
    private String submitUser;
    private String auditUser;
    private String auditTime;
    private String rejectedIdeas;
    /**
     * isDelete is a String rather than a boolean, so any text, including null or empty, is
     * accepted. Callers decide how to read it.
     */
    private String isDelete;
    private String updateUser;
    private String updateUserName;
    private String updateTime;
    /**
     * auditStatus, submitStatus and status are three separate strings with no checks between them,
     * so a record can hold any combination of values.
     */
    private String auditStatus;
    private String routeId;
    private String adviseDisposeScheme;
    /**
     * rowCode also appears on each SublistBean, as does minorReportCode below. The copies are
     * independent, so matching a child entry to this parent relies on whoever fills both sides.
     */
    private String rowCode;
    private String createTime;
    private String submitTime;
    private String custodyUnitName;
    private String flowNumber;
    private String minorReportCode;
    private String inspectRecordNumber;
    private String custodyUnit;
    private String routeCode;
    private String routeName;
    private String maintainUnit;
    private String maintainUnitName;
    private String drivingDirectionCode;
    private String emitTime;
    private String status;
    private String compare;
    /**
     * Holds SublistBean entries. It is null until setSublists is called and may also be empty, so
     * readers must handle both cases before iterating.
     */
    private List<SublistBean> sublists;
    /**
     * Second child list, typed RepairNotifyMinorList, which repeats several SublistBean field
     * names (diseaseName, lane, measure, measureUnit and others) without the id and stake fields.
     * It is filled independently of sublists, and nothing keeps the two lists the same length or
     * order.
     */
    private List<RepairNotifyMinorList> minorList;

    public String getSources() {
        return sources;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public String getDiseases() {
        return diseases;
    }

    public void setDiseases(String diseases) {
        this.diseases = diseases;
    }

    public String getCreateUnit() {
        return createUnit;
    }

    public void setCreateUnit(String createUnit) {
        this.createUnit = createUnit;
    }

    public String getMakingTime() {
        return makingTime;
    }

    public void setMakingTime(String makingTime) {
        this.makingTime = makingTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getMinorRemark() {
        return minorRemark;
    }

    public void setMinorRemark(String minorRemark) {
        this.minorRemark = minorRemark;
    }

    public String getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(String submitStatus) {
        this.submitStatus = submitStatus;
    }

    public String getSubmitUser() {
        return submitUser;
    }

    public void setSubmitUser(String submitUser) {
        this.submitUser = submitUser;
    }

    public String getAuditUser() {
        return auditUser;
    }

    public void setAuditUser(String auditUser) {
        this.auditUser = auditUser;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getRejectedIdeas() {
        return rejectedIdeas;
    }

    public void setRejectedIdeas(String rejectedIdeas) {
        this.rejectedIdeas = rejectedIdeas;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getAdviseDisposeScheme() {
        return adviseDisposeScheme;
    }

    public void setAdviseDisposeScheme(String adviseDisposeScheme) {
        this.adviseDisposeScheme = adviseDisposeScheme;
    }

    public String getRowCode() {
        return rowCode;
    }

    public void setRowCode(String rowCode) {
        this.rowCode = rowCode;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this record.
     */
    public List<SublistBean> getSublists() {
        return sublists;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getSublists. Passing null clears the field.
     */
    public void setSublists(List<SublistBean> sublists) {
        this.sublists = sublists;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getCustodyUnitName() {
        return custodyUnitName;
    }

    public void setCustodyUnitName(String custodyUnitName) {
        this.custodyUnitName = custodyUnitName;
    }

    /**
     * Like getSublists, this returns the live list, so changes made through it affect this record.
     */
    public List<RepairNotifyMinorList> getMinorList() {
        return minorList;
    }

    /**
     * Stores the given reference as is. A null argument leaves the record with no minor list.
     */
    public void setMinorList(List<RepairNotifyMinorList> minorList) {
        this.minorList = minorList;
    }

    public String getFlowNumber() {
        return flowNumber;
    }

    public void setFlowNumber(String flowNumber) {
        this.flowNumber = flowNumber;
    }

    public String getMinorReportCode() {
        return minorReportCode;
    }

    public void setMinorReportCode(String minorReportCode) {
        this.minorReportCode = minorReportCode;
    }

    public String getInspectRecordNumber() {
        return inspectRecordNumber;
    }

    public void setInspectRecordNumber(String inspectRecordNumber) {
        this.inspectRecordNumber = inspectRecordNumber;
    }

    public String getCustodyUnit() {
        return custodyUnit;
    }

    public void setCustodyUnit(String custodyUnit) {
        this.custodyUnit = custodyUnit;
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

    public String getMaintainUnit() {
        return maintainUnit;
    }

    public void setMaintainUnit(String maintainUnit) {
        this.maintainUnit = maintainUnit;
    }

    public String getMaintainUnitName() {
        return maintainUnitName;
    }

    public void setMaintainUnitName(String maintainUnitName) {
        this.maintainUnitName = maintainUnitName;
    }

    public String getDrivingDirectionCode() {
        return drivingDirectionCode;
    }

    public void setDrivingDirectionCode(String drivingDirectionCode) {
        this.drivingDirectionCode = drivingDirectionCode;
    }

    public String getEmitTime() {
        return emitTime;
    }

    public void setEmitTime(String emitTime) {
        this.emitTime = emitTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    /**
     * Non-static inner class, so each instance carries a hidden reference to an enclosing
     * RepairNotifyList. Outside this class it is created as outer.new SublistBean(), and Java
     * serialization of an entry also writes that enclosing record. All its fields are strings,
     * stored and returned unchanged.
     */
    public class SublistBean implements Serializable {

        /**
         * These repeat the parent's rowCode and minorReportCode. Nothing here copies them from, or
         * checks them against, the enclosing record's values.
         */
        private String rowCode;
        private String minorReportCode;
        /**
         * minorId, diseaseNo, diseaseId and diseaseNumber are four distinct strings, and none is
         * derived from another.
         */
        private String minorId;
        private String diseaseNo;
        private String diseaseId;
        private String diseaseLocation;
        private String diseaseName;
        private String diseaseType;
        private String lane;
        private String repairTime;
        /**
         * The amount is held as text, with its unit kept separately in measureUnit. A value such
         * as "12.5" must be parsed by the caller before any sum or comparison.
         */
        private String measure;
        private String measureUnit;
        private String diseaseNumber;
        private String diseasePicture;
        private String r1;
        private String r2;
        private String r3;
        private String r4;
        private String r5;
        /**
         * Inside SublistBean these names refer to the entry's own fields and hide the enclosing
         * record's sources and auditStatus. Reach the parent's values with
         * RepairNotifyList.this.sources or RepairNotifyList.this.auditStatus.
         */
        private String sources;
        private String auditStatus;
        private String facilityType;
        /**
         * The stake pair is stored exactly as given, and nothing compares startStake with
         * endStake.
         */
        private String startStake;
        private String endStake;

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

        public String getRowCode() {
            return rowCode;
        }

        public void setRowCode(String rowCode) {
            this.rowCode = rowCode;
        }

        public String getMinorReportCode() {
            return minorReportCode;
        }

        public void setMinorReportCode(String minorReportCode) {
            this.minorReportCode = minorReportCode;
        }

        public String getMinorId() {
            return minorId;
        }

        public void setMinorId(String minorId) {
            this.minorId = minorId;
        }

        public String getDiseaseNo() {
            return diseaseNo;
        }

        public void setDiseaseNo(String diseaseNo) {
            this.diseaseNo = diseaseNo;
        }

        public String getDiseaseId() {
            return diseaseId;
        }

        public void setDiseaseId(String diseaseId) {
            this.diseaseId = diseaseId;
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

        public String getRepairTime() {
            return repairTime;
        }

        public void setRepairTime(String repairTime) {
            this.repairTime = repairTime;
        }

        public String getSources() {
            return sources;
        }

        public void setSources(String sources) {
            this.sources = sources;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getFacilityType() {
            return facilityType;
        }

        public void setFacilityType(String facilityType) {
            this.facilityType = facilityType;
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

        public String getDiseaseNumber() {
            return diseaseNumber;
        }

        public void setDiseaseNumber(String diseaseNumber) {
            this.diseaseNumber = diseaseNumber;
        }

        public String getDiseasePicture() {
            return diseasePicture;
        }

        public void setDiseasePicture(String diseasePicture) {
            this.diseasePicture = diseasePicture;
        }

        /**
         * r1 through r5 follow the same plain get/set pattern as the other fields. The bean adds
         * no logic around them.
         */
        public String getR1() {
            return r1;
        }

        public void setR1(String r1) {
            this.r1 = r1;
        }

        public String getR2() {
            return r2;
        }

        public void setR2(String r2) {
            this.r2 = r2;
        }

        public String getR3() {
            return r3;
        }

        public void setR3(String r3) {
            this.r3 = r3;
        }

        public String getR4() {
            return r4;
        }

        public void setR4(String r4) {
            this.r4 = r4;
        }

        public String getR5() {
            return r5;
        }

        public void setR5(String r5) {
            this.r5 = r5;
        }
    }
}
