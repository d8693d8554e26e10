/*
 * Holds the rectification notice list reply. Besides data, the response has its own pageCount, and
 * data wraps a list of ZGTZBean notices. Each notice is a flat set of String columns plus a
 * sublists list of SublistBean rows, giving the shape response, DataBean, notices, and each
 * notice's sub-rows. ZGTZBean is nested in the response class, not inside DataBean, so it is
 * referred to as RectifyNotifyResponse.ZGTZBean. All nested types are static and Serializable, so
 * the whole reply, sub-rows included, serializes as one object.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the rectification notice lists: data.list holds the notices, pageCount the number of
 * pages.
 */
public class RectifyNotifyResponse extends BaseInfo implements Serializable {

    /**
     * An int, so a reply where it was never set reads 0, which cannot be told apart from a real
     * count of 0.
     */
    private int pageCount;
    /**
     * Null until set; both it and its list must be checked before any notice is read.
     */
    private DataBean data;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * getList returns this reference directly, so a caller that appends a page of notices to
         * it changes this reply in place.
         */
        private List<ZGTZBean> list;

        public List<ZGTZBean> getList() {
            return list;
        }

        public void setList(List<ZGTZBean> list) {
            this.list = list;
        }
    }

    /**
     * Static and placed beside DataBean, so a notice can be built on its own without a response or
     * DataBean instance.
     */
    public static class ZGTZBean implements Serializable {

        /**
         * recNoticeNumber, flowNumber and mainRecordNumber are three separate String values;
         * nothing here links them or checks that they agree.
         */
        private String recNoticeNumber;
        private String flowNumber;
        private String mainRecordNumber;
        /**
         * rowCode, routeCode and diseaseLocation also exist on each SublistBean. The two sets are
         * independent fields, so changing the notice's value leaves its sub-rows unchanged, and
         * the reverse holds too.
         */
        private String rowCode;
        private String routeCode;
        private String diseaseLocation;
        /**
         * diseases is one String for the whole notice, while each SublistBean carries its own
         * diseaseName and diseaseNo; nothing here builds one from the other.
         */
        private String diseases;
        private String checkReason;
        /**
         * checkTime, proposeTimeReinspection, inspectionTime and createTime are all stored as text
         * and never parsed here, so any ordering or date check needs parsing first.
         */
        private String checkTime;
        private String existProblem;
        /**
         * rectficationRequest and existProblemRectification are free text; their setters apply no
         * length or content checks.
         */
        private String rectficationRequest;
        private String existProblemRectification;
        /**
         * residentSignature, sectionSignatruePerson and signatrueReinspector hold whatever String
         * a setter gets. The accessor names follow the field spelling, so for example
         * getSignatrueReinspector is the getter to call.
         */
        private String residentSignature;
        /**
         * noticeUnit and noticeUnitName are kept apart; setting one never updates the other.
         */
        private String noticeUnit;
        private String noticeUnitName;
        private String proposeTimeReinspection;
        private String sectionSignatruePerson;
        private String inspectionTime;
        private String inspectionResult;
        private String signatrueReinspector;
        /**
         * auditStatus is a String, so callers compare text values; no set of allowed values is
         * enforced here.
         */
        private String auditStatus;
        /**
         * isDelete and isdelete are two separate fields with their own accessors, getIsDelete and
         * getIsdelete. Each returns only what its own setter stored, so code must read the one
         * that was actually filled.
         */
        private String isDelete;
        private String isdelete;
        private String createUser;
        private String createTime;
        private String compare;
        /**
         * Null until setSublists is called, so a caller must check for null first; getSublists
         * returns this same list, so any change made through it shows here.
         */
        private List<SublistBean> sublists;

        public String getRecNoticeNumber() {
            return recNoticeNumber;
        }

        public void setRecNoticeNumber(String recNoticeNumber) {
            this.recNoticeNumber = recNoticeNumber;
        }

        public String getFlowNumber() {
            return flowNumber;
        }

        public void setFlowNumber(String flowNumber) {
            this.flowNumber = flowNumber;
        }

        public String getMainRecordNumber() {
            return mainRecordNumber;
        }

        public void setMainRecordNumber(String mainRecordNumber) {
            this.mainRecordNumber = mainRecordNumber;
        }

        public String getRowCode() {
            return rowCode;
        }

        public void setRowCode(String rowCode) {
            this.rowCode = rowCode;
        }

        public String getRouteCode() {
            return routeCode;
        }

        public void setRouteCode(String routeCode) {
            this.routeCode = routeCode;
        }

        public String getDiseaseLocation() {
            return diseaseLocation;
        }

        public void setDiseaseLocation(String diseaseLocation) {
            this.diseaseLocation = diseaseLocation;
        }

        public String getDiseases() {
            return diseases;
        }

        public void setDiseases(String diseases) {
            this.diseases = diseases;
        }

        public String getCheckReason() {
            return checkReason;
        }

        public void setCheckReason(String checkReason) {
            this.checkReason = checkReason;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public String getExistProblem() {
            return existProblem;
        }

        public void setExistProblem(String existProblem) {
            this.existProblem = existProblem;
        }

        public String getRectficationRequest() {
            return rectficationRequest;
        }

        public void setRectficationRequest(String rectficationRequest) {
            this.rectficationRequest = rectficationRequest;
        }

        public String getExistProblemRectification() {
            return existProblemRectification;
        }

        public void setExistProblemRectification(String existProblemRectification) {
            this.existProblemRectification = existProblemRectification;
        }

        public String getResidentSignature() {
            return residentSignature;
        }

        public void setResidentSignature(String residentSignature) {
            this.residentSignature = residentSignature;
        }

        public String getNoticeUnit() {
            return noticeUnit;
        }

        public void setNoticeUnit(String noticeUnit) {
            this.noticeUnit = noticeUnit;
        }

        public String getNoticeUnitName() {
            return noticeUnitName;
        }

        public void setNoticeUnitName(String noticeUnitName) {
            this.noticeUnitName = noticeUnitName;
        }

        public String getProposeTimeReinspection() {
            return proposeTimeReinspection;
        }

        public void setProposeTimeReinspection(String proposeTimeReinspection) {
            this.proposeTimeReinspection = proposeTimeReinspection;
        }

        public String getSectionSignatruePerson() {
            return sectionSignatruePerson;
        }

        public void setSectionSignatruePerson(String sectionSignatruePerson) {
            this.sectionSignatruePerson = sectionSignatruePerson;
        }

        public String getInspectionTime() {
            return inspectionTime;
        }

        public void setInspectionTime(String inspectionTime) {
            this.inspectionTime = inspectionTime;
        }

        public String getInspectionResult() {
            return inspectionResult;
        }

        public void setInspectionResult(String inspectionResult) {
            this.inspectionResult = inspectionResult;
        }

        public String getSignatrueReinspector() {
            return signatrueReinspector;
        }

        public void setSignatrueReinspector(String signatrueReinspector) {
            this.signatrueReinspector = signatrueReinspector;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getIsdelete() {
            return isdelete;
        }

        public void setIsdelete(String isdelete) {
            this.isdelete = isdelete;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCompare() {
            return compare;
        }

        public void setCompare(String compare) {
            this.compare = compare;
        }

        public List<SublistBean> getSublists() {
            return sublists;
        }

        public void setSublists(List<SublistBean> sublists) {
            this.sublists = sublists;
        }

        /**
         * One sub-row of a notice. It holds its own rowCode, diseaseLocation and routeCode rather
         * than a reference to the parent, so it has no way back to its notice.
         */
        public static class SublistBean implements Serializable {

            private String rowCode;
            private String diseaseName;
            private String diseaseNo;
            private String diseaseLocation;
            /**
             * routeId, routeCode and routeName are three separate Strings; nothing here keeps them
             * consistent with each other.
             */
            private String routeId;
            private String routeCode;
            private String routeName;

            public String getRowCode() {
                return rowCode;
            }

            public void setRowCode(String rowCode) {
                this.rowCode = rowCode;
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

            public String getDiseaseLocation() {
                return diseaseLocation;
            }

            public void setDiseaseLocation(String diseaseLocation) {
                this.diseaseLocation = diseaseLocation;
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
        }
    }
}
