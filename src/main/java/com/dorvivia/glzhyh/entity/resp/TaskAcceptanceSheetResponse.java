/*
 * Carries a task acceptance sheet response as nested beans. The outer object wraps a Data holder
 * whose list holds ZYYSBean records made only of String fields, and each getter returns what its
 * setter stored, or null before that. Data and ZYYSBean are non-static inner classes, so every
 * instance is tied to an enclosing TaskAcceptanceSheetResponse and must be created through one,
 * such as sheet.new ZYYSBean().
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only data on top of what BaseInfo declares.
 */
public class TaskAcceptanceSheetResponse extends BaseInfo {

    /**
     * Null until setData is called, and Data's list starts null too, so callers need null checks
     * at both levels.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data itself does not implement Serializable; only the records it lists do, so Java
     * serialization has to target the records rather than this holder.
     */
    public class Data {
        /**
         * Stored as passed, with no copy, so empty or null lists and duplicate entries are kept
         * unchanged.
         */
        private List<ZYYSBean> list;

        public List<ZYYSBean> getList() {
            return list;
        }

        public void setList(List<ZYYSBean> list) {
            this.list = list;
        }
    }

    /**
     * All 27 fields are Strings. Because this is an inner class, Java serialization of a record
     * also writes the enclosing response it references.
     */
    public class ZYYSBean implements Serializable{

        private String maintAcceptCode;
        private String maintainRecordCode;
        private String acceptanceApplyCode;
        private String maintenanceUint;
        private String receptionTime;
        private String routeName;
        private String diseaseLocation;
        private String jobContent;
        /**
         * measureUnit is stored next to the quantities but never applied to them here.
         */
        private String measureUnit;
        /**
         * planQuantity and completionQuantity are text, so a value like "12.5" stays a String.
         * Comparing or summing the two requires the caller to parse them, and nothing here checks
         * completion against the plan.
         */
        private String planQuantity;
        private String completionQuantity;
        private String acceptanSituation;
        private String groupLeader;
        /**
         * member is a single String rather than a list, so how several people are encoded is up to
         * whoever fills it.
         */
        private String member;
        private String jobItemQuality;
        private String layoutOperationArea;
        private String signAcceptPeronnel;
        private String createName;
        private String createTime;
        private String submitStatus;
        private String auditStatus;
        private String isDelete;
        private String flowNumber;
        private String updateUser;
        private String updateTime;
        private String rowCode;
        private String compare;

        /**
         * compare is declared last yet has the first accessors; Java binds accessors to fields by
         * name, so the order does not matter.
         */
        public String getCompare() {
            return compare;
        }

        public void setCompare(String compare) {
            this.compare = compare;
        }

        public String getMaintAcceptCode() {
            return maintAcceptCode;
        }

        public void setMaintAcceptCode(String maintAcceptCode) {
            this.maintAcceptCode = maintAcceptCode;
        }

        public String getMaintainRecordCode() {
            return maintainRecordCode;
        }

        public void setMaintainRecordCode(String maintainRecordCode) {
            this.maintainRecordCode = maintainRecordCode;
        }

        public String getAcceptanceApplyCode() {
            return acceptanceApplyCode;
        }

        public void setAcceptanceApplyCode(String acceptanceApplyCode) {
            this.acceptanceApplyCode = acceptanceApplyCode;
        }

        public String getMaintenanceUint() {
            return maintenanceUint;
        }

        public void setMaintenanceUint(String maintenanceUint) {
            this.maintenanceUint = maintenanceUint;
        }

        public String getReceptionTime() {
            return receptionTime;
        }

        public void setReceptionTime(String receptionTime) {
            this.receptionTime = receptionTime;
        }

        public String getRouteName() {
            return routeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }

        public String getDiseaseLocation() {
            return diseaseLocation;
        }

        public void setDiseaseLocation(String diseaseLocation) {
            this.diseaseLocation = diseaseLocation;
        }

        public String getJobContent() {
            return jobContent;
        }

        public void setJobContent(String jobContent) {
            this.jobContent = jobContent;
        }

        public String getMeasureUnit() {
            return measureUnit;
        }

        public void setMeasureUnit(String measureUnit) {
            this.measureUnit = measureUnit;
        }

        public String getPlanQuantity() {
            return planQuantity;
        }

        public void setPlanQuantity(String planQuantity) {
            this.planQuantity = planQuantity;
        }

        public String getCompletionQuantity() {
            return completionQuantity;
        }

        public void setCompletionQuantity(String completionQuantity) {
            this.completionQuantity = completionQuantity;
        }

        public String getAcceptanSituation() {
            return acceptanSituation;
        }

        public void setAcceptanSituation(String acceptanSituation) {
            this.acceptanSituation = acceptanSituation;
        }

        public String getGroupLeader() {
            return groupLeader;
        }

        public void setGroupLeader(String groupLeader) {
            this.groupLeader = groupLeader;
        }

        public String getMember() {
            return member;
        }

        public void setMember(String member) {
            this.member = member;
        }

        public String getJobItemQuality() {
            return jobItemQuality;
        }

        public void setJobItemQuality(String jobItemQuality) {
            this.jobItemQuality = jobItemQuality;
        }

        public String getLayoutOperationArea() {
            return layoutOperationArea;
        }

        public void setLayoutOperationArea(String layoutOperationArea) {
            this.layoutOperationArea = layoutOperationArea;
        }

        public String getSignAcceptPeronnel() {
            return signAcceptPeronnel;
        }

        public void setSignAcceptPeronnel(String signAcceptPeronnel) {
            this.signAcceptPeronnel = signAcceptPeronnel;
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
         * submitStatus and auditStatus are independent values, and neither setter touches the
         * other field.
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
         * Returns the raw marker as stored, so a null result only means it was never set.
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
         * rowCode is stored as given, with no uniqueness or non-null check.
         */
        public String getRowCode() {
            return rowCode;
        }

        public void setRowCode(String rowCode) {
            this.rowCode = rowCode;
        }
    }
}
