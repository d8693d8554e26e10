/*
 * Holds a paged list result as plain mutable objects: a result code and message, a page count, and
 * a DataBean wrapping a list of ListBean records. Each ListBean carries its own header fields plus
 * two child lists, one of ApplyListBean entries and one of SublistBean entries. Callers reach the
 * data by walking from the outer bean to data, then list, then each record's children. No method
 * computes or checks anything: every accessor only reads or writes one field, so unset strings and
 * lists stay null and unset ints stay 0. Several codes appear at more than one level, and nothing
 * here keeps those copies consistent.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder. The result code and message are stored separately from data, and nothing here
 * ties one to the other, so a caller must handle a null data even when the code is set.
 */
public class AcceptanceCheckApplyListBean implements Serializable {

    /**
     * Primitive int, so a value that was never set reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int resultCode;
    private String resultMsg;
    /**
     * Null until setData is called. getData returns this same reference, so callers must check it
     * before calling getList on it.
     */
    private DataBean data;
    /**
     * Kept beside data rather than inside it. Like resultCode it defaults to 0 when never set, so
     * a freshly built bean reports 0 pages.
     */
    private int pageCount;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Static nested class, so it can be created without an outer instance. Its only job is to wrap
     * the record list.
     */
    public static class DataBean implements Serializable {
        /**
         * getList hands back this exact list object, so adding or removing items through the
         * returned reference changes the bean's contents.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record of the list. Every header field is a String, and the record's children live
         * in sublists and applyList.
         */
        public static class ListBean implements Serializable {

            private String status;
            /**
             * The element type resolves to the outer class's SublistBean, which is declared at the
             * end of this file rather than nested inside ListBean.
             */
            private List<SublistBean> sublists;
            private String flowNumber;
            private String compare;
            private String minorReportCode;
            private String acceptReceptionDepart;
            private String acceptInitiationDepart;
            /**
             * The name fields sit beside the matching code fields, but setting one never updates
             * the other.
             */
            private String acceptReceptionDepartName;
            private String acceptInitiationDepartName;
            /**
             * Stored as text with no parsing or format check here, so a caller must parse it
             * before comparing or sorting by time.
             */
            private String createTime;
            private String remark;
            private String routeCode;
            /**
             * Same field name as in ApplyListBean and SublistBean. Each copy is stored
             * independently, so a changed record code is not pushed down into the children.
             */
            private String acceptanceApplyCode;
            /**
             * Separate from status. Neither setter reads or changes the other field.
             */
            private String auditStatus;

            public String getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(String auditStatus) {
                this.auditStatus = auditStatus;
            }

            public String getAcceptanceApplyCode() {
                return acceptanceApplyCode;
            }

            public void setAcceptanceApplyCode(String acceptanceApplyCode) {
                this.acceptanceApplyCode = acceptanceApplyCode;
            }

            public String getRouteCode() {
                return routeCode;
            }

            public void setRouteCode(String routeCode) {
                this.routeCode = routeCode;
            }


            /**
             * Declared between accessors, but it behaves like any other field: it defaults to
             * null, and setApplyList replaces the whole list reference rather than merging
             * entries.
             */
            private List<ApplyListBean> applyList;

            public String getAcceptReceptionDepartName() {
                return acceptReceptionDepartName;
            }

            public void setAcceptReceptionDepartName(String acceptReceptionDepartName) {
                this.acceptReceptionDepartName = acceptReceptionDepartName;
            }

            public String getAcceptInitiationDepartName() {
                return acceptInitiationDepartName;
            }

            public void setAcceptInitiationDepartName(String acceptInitiationDepartName) {
                this.acceptInitiationDepartName = acceptInitiationDepartName;
            }

            public String getCompare() {
                return compare;
            }

            public void setCompare(String compare) {
                this.compare = compare;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Returns the live list, which is null until set, so iterate only after a null check.
             */
            public List<SublistBean> getSublists() {
                return sublists;
            }

            public void setSublists(List<SublistBean> sublists) {
                this.sublists = sublists;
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

            public String getAcceptInitiationDepart() {
                return acceptInitiationDepart;
            }

            public void setAcceptInitiationDepart(String acceptInitiationDepart) {
                this.acceptInitiationDepart = acceptInitiationDepart;
            }

            public String getAcceptReceptionDepart() {
                return acceptReceptionDepart;
            }

            public void setAcceptReceptionDepart(String acceptReceptionDepart) {
                this.acceptReceptionDepart = acceptReceptionDepart;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public List<ApplyListBean> getApplyList() {
                return applyList;
            }

            public void setApplyList(List<ApplyListBean> applyList) {
                this.applyList = applyList;
            }

            /**
             * Static nested class holding one entry of applyList. Unlike SublistBean, it can be
             * created on its own with new ApplyListBean().
             */
            public static class ApplyListBean implements Serializable{

                /**
                 * The measure and its unit are two separate strings, and nothing here parses the
                 * measure as a number. A caller doing arithmetic must convert a value such as
                 * "12.5" itself and keep the unit apart.
                 */
                private String realMeasure;
                private String realMeasureUnit;
                private String acceptanceApplyCode;
                private String routeCode;
                private String diseaseName;
                /**
                 * Also present in SublistBean. The two classes share this and several other field
                 * names but have no common type, so copying between them is done field by field.
                 */
                private String maintainRecordCode;
                private String drivingDirectionCode;
                private String diseaseLocation;

                public String getRealMeasure() {
                    return realMeasure;
                }

                public void setRealMeasure(String realMeasure) {
                    this.realMeasure = realMeasure;
                }

                public String getRealMeasureUnit() {
                    return realMeasureUnit;
                }

                public void setRealMeasureUnit(String realMeasureUnit) {
                    this.realMeasureUnit = realMeasureUnit;
                }

                public String getAcceptanceApplyCode() {
                    return acceptanceApplyCode;
                }

                public void setAcceptanceApplyCode(String acceptanceApplyCode) {
                    this.acceptanceApplyCode = acceptanceApplyCode;
                }

                public String getRouteCode() {
                    return routeCode;
                }

                public void setRouteCode(String routeCode) {
                    this.routeCode = routeCode;
                }

                public String getDiseaseName() {
                    return diseaseName;
                }

                public void setDiseaseName(String diseaseName) {
                    this.diseaseName = diseaseName;
                }

                public String getMaintainRecordCode() {
                    return maintainRecordCode;
                }

                public void setMaintainRecordCode(String maintainRecordCode) {
                    this.maintainRecordCode = maintainRecordCode;
                }

                public String getDrivingDirectionCode() {
                    return drivingDirectionCode;
                }

                public void setDrivingDirectionCode(String drivingDirectionCode) {
                    this.drivingDirectionCode = drivingDirectionCode;
                }

                public String getDiseaseLocation() {
                    return diseaseLocation;
                }

                public void setDiseaseLocation(String diseaseLocation) {
                    this.diseaseLocation = diseaseLocation;
                }
            }
        }
    }

    /**
     * Inner (non-static) class of the outer bean, so creating one requires an enclosing
     * AcceptanceCheckApplyListBean instance, as in outer.new SublistBean(). It keeps a hidden
     * reference to that instance, so Java serialization of a SublistBean also writes the enclosing
     * bean.
     */
    public class SublistBean implements Serializable {

        /**
         * Spelled recficationId here but rectficationRequest below. The getters and setters follow
         * each spelling exactly, so renaming a field also means renaming its accessors and every
         * caller.
         */
        private String recficationId;
        private String routeCode;
        private String checkTime;
        /**
         * measure/measureUnit and realMeasure/realMeasureUnit are two independent pairs. No method
         * copies or compares one pair against the other.
         */
        private String measureUnit;
        private String realMeasure;
        private String drivingDirectionCode;
        private String checkReason;
        private String rectficationRequest;
        private String rowCode;
        private String maintainId;
        /**
         * Each image field is a single String, stored and returned as is with no splitting or
         * parsing.
         */
        private String beforeMaintainImages;
        private String diseaseType;
        private String diseaseId;
        private String measure;
        private String routeId;
        /**
         * diseaseNumber, diseaseNo and diseaseId are three separate fields with their own
         * accessors, so setting one leaves the others unchanged.
         */
        private String diseaseNumber;
        /**
         * endStake is declared apart from startStake, but its accessors sit next to startStake's
         * below. Neither value is parsed or checked against the other, so an end before the start
         * is stored as given.
         */
        private String endStake;
        private String afterMaintainImages;
        private String facilityType;
        private String existProblemRectification;
        private String startStake;
        private String existProblem;
        private String diseaseName;
        private String routeName;
        private String realMeasureUnit;
        private String diseaseNo;
        private String acceptanceApplyCode;
        private String diseaseLocation;
        /**
         * r1 through r5 are plain String fields. Each is read and written only by its own accessor
         * pair at the end of the class.
         */
        private String r1;
        private String r2;
        private String r3;
        private String r4;
        private String r5;

        /**
         * Declared after the other fields, and like them it is null until set.
         */
        private String maintainRecordCode;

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

        /**
         * Declared among the accessors instead of with the other fields, but it is still an
         * ordinary instance field, null by default.
         */
        private String applyId;
        public String getApplyId() {
            return applyId;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public String getDiseaseNumber() {
            return diseaseNumber;
        }

        public void setDiseaseNumber(String diseaseNumber) {
            this.diseaseNumber = diseaseNumber;
        }

        public String getDrivingDirectionCode() {
            return drivingDirectionCode;
        }

        public void setDrivingDirectionCode(String drivingDirectionCode) {
            this.drivingDirectionCode = drivingDirectionCode;
        }

        public String getBeforeMaintainImages() {
            return beforeMaintainImages;
        }

        public void setBeforeMaintainImages(String beforeMaintainImages) {
            this.beforeMaintainImages = beforeMaintainImages;
        }

        public String getAfterMaintainImages() {
            return afterMaintainImages;
        }

        public void setAfterMaintainImages(String afterMaintainImages) {
            this.afterMaintainImages = afterMaintainImages;
        }

        public String getRowCode() {
            return rowCode;
        }

        public void setRowCode(String rowCode) {
            this.rowCode = rowCode;
        }

        public String getDiseaseId() {
            return diseaseId;
        }

        public void setDiseaseId(String diseaseId) {
            this.diseaseId = diseaseId;
        }

        public String getRecficationId() {
            return recficationId;
        }

        public void setRecficationId(String recficationId) {
            this.recficationId = recficationId;
        }

        public String getMaintainId() {
            return maintainId;
        }

        public void setMaintainId(String maintainId) {
            this.maintainId = maintainId;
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

        public String getRealMeasure() {
            return realMeasure;
        }

        public void setRealMeasure(String realMeasure) {
            this.realMeasure = realMeasure;
        }

        public String getRealMeasureUnit() {
            return realMeasureUnit;
        }

        public void setRealMeasureUnit(String realMeasureUnit) {
            this.realMeasureUnit = realMeasureUnit;
        }

        public String getRouteCode() {
            return routeCode;
        }

        public void setRouteCode(String routeCode) {
            this.routeCode = routeCode;
        }

        public String getRouteId() {
            return routeId;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        public String getRouteName() {
            return routeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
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

        public String getExistProblem() {
            return existProblem;
        }

        public void setExistProblem(String existProblem) {
            this.existProblem = existProblem;
        }

        public String getExistProblemRectification() {
            return existProblemRectification;
        }

        public void setExistProblemRectification(String existProblemRectification) {
            this.existProblemRectification = existProblemRectification;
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

        public String getRectficationRequest() {
            return rectficationRequest;
        }

        public void setRectficationRequest(String rectficationRequest) {
            this.rectficationRequest = rectficationRequest;
        }

        public String getDiseaseType() {
            return diseaseType;
        }

        public void setDiseaseType(String diseaseType) {
            this.diseaseType = diseaseType;
        }

        public String getFacilityType() {
            return facilityType;
        }

        public void setFacilityType(String facilityType) {
            this.facilityType = facilityType;
        }


        /**
         * The accessors for r1 to r5 do no conversion: each returns exactly what was last set, or
         * null.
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
