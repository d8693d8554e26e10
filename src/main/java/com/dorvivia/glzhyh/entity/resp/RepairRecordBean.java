/*
 * Holds a paged result as plain nested objects: RepairRecordBean wraps a DataBean, whose list
 * holds ListBean entries, and each ListBean may hold SublistsBean entries plus a list of
 * MinorListBean entries typed by ProjectLibraryBean. No method computes anything; every getter
 * returns the field exactly as last stored, and every setter overwrites it without checks, copies
 * or conversion. Nearly every value, including ones named like measurements, flags and times, is
 * kept as a String, so parsing and validation fall to callers. Until a setter runs, object fields
 * are null and int fields are 0, so callers must null-check nested objects and lists before
 * walking down them.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder for the result status, message, page count and payload; it declares no
 * constructor, so the implicit no-argument one leaves every field at its Java default until the
 * setters fill it.
 */
public class RepairRecordBean {

    /**
     * resultCode : 0
     * resultMsg : 返回成功！
     * pageCount : 2
     * code : null
     */

    private int resultCode;
    private String resultMsg;
    /**
     * Payload wrapper; stays null if no data was set, so any chain like getData().getList() throws
     * NullPointerException unless each step is checked first.
     */
    private DataBean data;
    /**
     * Primitive int, so an unset page count reads as 0 and cannot be told apart from a real count
     * of zero.
     */
    private int pageCount;
    /**
     * Declared as Object, so it accepts any value; readers must test with instanceof or cast
     * before using it as a number or string.
     */
    private Object code;


    /**
     * Returns 0 both when the code was set to 0 and when it was never set, because the field is a
     * primitive with default 0.
     */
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

    /**
     * Returns the same DataBean instance that was stored, so changes made through it are seen by
     * every other holder of this RepairRecordBean.
     */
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

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    /**
     * Static nested class, so it can be created on its own as new RepairRecordBean.DataBean()
     * without an outer RepairRecordBean instance.
     */
    public static class DataBean {

        /**
         * Null until setList runs; no empty list is created by default.
         */
        private List<ListBean> list;

        /**
         * Hands back the live list reference, not a copy: adding or removing entries through the
         * result changes this DataBean directly.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list object itself; later changes the caller makes to that list show
         * up here, and passing null clears it.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record entry, static and Serializable so it can be built alone and written with Java
         * serialization; it has no equals or hashCode override, so List.contains or remove match
         * entries by identity only.
         */
        public static class ListBean implements Serializable {
            /**
             * Identifiers here are Strings, so comparisons between records must use equals rather
             * than ==, and leading zeros or spaces are kept as given.
             */
            private String  diseaseId;
            private String  remark;
            private String  routeId;
            private String  routeName;
            private String  maintainCode;
            private String  startStake;
            private String diseaseType;
            private String diseaseNo;
            private String diseasePicture;
            private String measureUnit;
            private String lane;
            private String longitude;
            private String dimensionality;
            private String existingProblem;
            private String adviseDisposeScheme;
            private String measure;
            /**
             * These is-prefixed values are Strings, not booleans, so a check must compare text and
             * handle null; their getters are named getIsSafety and so on rather than isSafety.
             */
            private String isMinorReport;
            private String isSafety;
            private String isMaintain;
            private String isApply;
            private String isRectify;
            private String diseaseStatus;
            private String facilityType;
            private String safetyFacilityCode;
            private String rowCode;
            /**
             * Two separate status texts; setting one never changes the other or the general status
             * and diseaseStatus fields.
             */
            private String auditStatus; //审核状态
            private String submitStatus; //提交状态
            private String compare;
            private String diseaseName;
            private String endStake;
            private String drivingDirectionCode;
            private String flowNumber;
            private String diseaseLocation;
            /**
             * Two distinct codes with no link between them; maintainRecordCode here is also
             * independent of the same-named field inside each SublistsBean.
             */
            private  String  maintainRecordCode;
            private  String  minorReportCode;
            private String maintainType;
            private String fillUnit;
            private String fillUnitName; //填报单位
            private String custodyUnit; //管理单位
            private String custodyUnitName;  //管养单位
            /**
             * The only numeric primitive in ListBean, so it reads as 0 when unset while every
             * neighbouring String field reads as null.
             */
            private int diseaseNumber;

            /**
             * A general status text kept apart from diseaseStatus, auditStatus and submitStatus;
             * each has its own getter and setter.
             */
            private String status;
            private String principal;
            private String dating;
            private String maintainRemark;
            private String statisrician;
            /**
             * These three photo and video fields are separate from the beforeMaintain, inMaintain
             * and afterMaintain fields declared further down; the two sets are never copied into
             * each other.
             */
            private String beforePhotoVideo;
            private String inPhotoVideo;
            private String afterPhotoVideo;
            private String makingTime;
            /**
             * Stored as text rather than a boolean, so a selection state must be compared as a
             * String and may be null.
             */
            private String isSelected;  //是否选择
            private String eventsOperation;
            private String repairPrecept; //维修方案
            private String beforeMaintainPhotoVideo;  //维修前视频或图片
            private String inMaintainPhotoVideo;  //维修中 视频或图片
            private String afterMaintainPhotoVideo;  //维修后 视频 或图片
            /**
             * Declared as ArrayList rather than List, which fixes the concrete type the setter
             * accepts and the getter returns.
             */
            private ArrayList<SublistsBean> sublists;
            /**
             * Element type is the nested MinorListBean of ProjectLibraryBean, so lists built for
             * that class can be stored here without conversion.
             */
            private List<ProjectLibraryBean.DataBean.ListBean.MinorListBean> mechineUseList; //小修作业
            /**
             * Size values are Strings, so a value like "12.5" stays text; arithmetic needs parsing
             * by the caller, which must handle null and non-numeric input.
             */
            private String length; //长
            private String width; //宽
            private String height; //高
            private String longLen; //纵长
            private String widthLen; // 横长
            private String thickness; //厚度


            /**
             * Returns the stored text unchanged; no unit or number format is applied.
             */
            public String getLength() {
                return length;
            }

            public void setLength(String length) {
                this.length = length;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getLongLen() {
                return longLen;
            }

            public void setLongLen(String longLen) {
                this.longLen = longLen;
            }

            public String getWidthLen() {
                return widthLen;
            }

            public void setWidthLen(String widthLen) {
                this.widthLen = widthLen;
            }

            public String getThickness() {
                return thickness;
            }

            public void setThickness(String thickness) {
                this.thickness = thickness;
            }



            /**
             * Same name as a field in SublistsBean, but the two are separate; setting it here does
             * not change any sub-entry.
             */
            public String getEventsOperation() {
                return eventsOperation;
            }

            public void setEventsOperation(String eventsOperation) {
                this.eventsOperation = eventsOperation;
            }

            public String getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(String isSelected) {
                this.isSelected = isSelected;
            }

            /**
             * Start and end stakes are stored independently; nothing checks that one precedes the
             * other or that both are present.
             */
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

            /**
             * Separate from maintainRecordCode and maintainType; each of the three is set and read
             * on its own.
             */
            public String getMaintainCode() {
                return maintainCode;
            }

            public void setMaintainCode(String maintainCode) {
                this.maintainCode = maintainCode;
            }

            public String getMakingTime() {
                return makingTime;
            }

            public void setMakingTime(String makingTime) {
                this.makingTime = makingTime;
            }

            /**
             * Returns the text stored for the earlier photo or video field, or null if it was
             * never set.
             */
            public String getBeforePhotoVideo() {
                return beforePhotoVideo;
            }

            public void setBeforePhotoVideo(String beforePhotoVideo) {
                this.beforePhotoVideo = beforePhotoVideo;
            }

            public String getInPhotoVideo() {
                return inPhotoVideo;
            }

            public void setInPhotoVideo(String inPhotoVideo) {
                this.inPhotoVideo = inPhotoVideo;
            }

            public String getAfterPhotoVideo() {
                return afterPhotoVideo;
            }

            public void setAfterPhotoVideo(String afterPhotoVideo) {
                this.afterPhotoVideo = afterPhotoVideo;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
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

            public String getDiseaseType() {
                return diseaseType;
            }

            public void setDiseaseType(String diseaseType) {
                this.diseaseType = diseaseType;
            }

            public String getDiseaseNo() {
                return diseaseNo;
            }

            public void setDiseaseNo(String diseaseNo) {
                this.diseaseNo = diseaseNo;
            }

            public String getDiseasePicture() {
                return diseasePicture;
            }

            public void setDiseasePicture(String diseasePicture) {
                this.diseasePicture = diseasePicture;
            }


            public String getLane() {
                return lane;
            }

            public void setLane(String lane) {
                this.lane = lane;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getDimensionality() {
                return dimensionality;
            }

            public void setDimensionality(String dimensionality) {
                this.dimensionality = dimensionality;
            }

            public String getMeasure() {
                return measure;
            }

            public void setMeasure(String measure) {
                this.measure = measure;
            }

            public String getIsMinorReport() {
                return isMinorReport;
            }

            public void setIsMinorReport(String isMinorReport) {
                this.isMinorReport = isMinorReport;
            }

            public String getIsSafety() {
                return isSafety;
            }

            public void setIsSafety(String isSafety) {
                this.isSafety = isSafety;
            }

            public String getIsMaintain() {
                return isMaintain;
            }

            public void setIsMaintain(String isMaintain) {
                this.isMaintain = isMaintain;
            }

            public String getIsApply() {
                return isApply;
            }

            public void setIsApply(String isApply) {
                this.isApply = isApply;
            }

            public String getIsRectify() {
                return isRectify;
            }

            public void setIsRectify(String isRectify) {
                this.isRectify = isRectify;
            }

            public String getExistingProblem() {
                return existingProblem;
            }

            public void setExistingProblem(String existingProblem) {
                this.existingProblem = existingProblem;
            }

            public String getAdviseDisposeScheme() {
                return adviseDisposeScheme;
            }

            public void setAdviseDisposeScheme(String adviseDisposeScheme) {
                this.adviseDisposeScheme = adviseDisposeScheme;
            }

            public String getDiseaseStatus() {
                return diseaseStatus;
            }

            public void setDiseaseStatus(String diseaseStatus) {
                this.diseaseStatus = diseaseStatus;
            }

            public String getFacilityType() {
                return facilityType;
            }

            public void setFacilityType(String facilityType) {
                this.facilityType = facilityType;
            }

            /**
             * Returns the live ArrayList, so edits through it change this record; it is null until
             * setSublists runs.
             */
            public ArrayList<SublistsBean> getSublists() {
                return sublists;
            }

            /**
             * Only an ArrayList, or null, can be passed; a List of another implementation must be
             * wrapped first, for example as new ArrayList<>(list).
             */
            public void setSublists(ArrayList<SublistsBean> sublists) {
                this.sublists = sublists;
            }

            public String getDiseaseId() {
                return diseaseId;
            }

            public void setDiseaseId(String diseaseId) {
                this.diseaseId = diseaseId;
            }

            /**
             * Returns only the name text; the matching code is kept separately in custodyUnit.
             */
            public String getCustodyUnitName() {
                return custodyUnitName;
            }

            public void setCustodyUnitName(String custodyUnitName) {
                this.custodyUnitName = custodyUnitName;
            }


            /**
             * Reads a field declared further down; Java resolves fields across the whole class
             * body, so declaration order does not matter here.
             */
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

            /**
             * Kept next to their accessors rather than with the other fields; their position has
             * no effect on behaviour or on the default value of null.
             */
            private String realMeasure;  //实际量
            private String realMeasureUnit;  //实际量单位

            /**
             * Returns the stored list reference itself, null until set.
             */
            public List<ProjectLibraryBean.DataBean.ListBean.MinorListBean> getMechineUseList() {
                return mechineUseList;
            }

            public void setMechineUseList(List<ProjectLibraryBean.DataBean.ListBean.MinorListBean> mechineUseList) {
                this.mechineUseList = mechineUseList;
            }

            public String getSafetyFacilityCode() {
                return safetyFacilityCode;
            }

            public void setSafetyFacilityCode(String safetyFacilityCode) {
                this.safetyFacilityCode = safetyFacilityCode;
            }

            public String getRowCode() {
                return rowCode;
            }

            public void setRowCode(String rowCode) {
                this.rowCode = rowCode;
            }

            public String getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(String auditStatus) {
                this.auditStatus = auditStatus;
            }

            public String getSubmitStatus() {
                return submitStatus;
            }

            public void setSubmitStatus(String submitStatus) {
                this.submitStatus = submitStatus;
            }

            public String getCompare() {
                return compare;
            }

            public void setCompare(String compare) {
                this.compare = compare;
            }

            public String getFlowNumber() {
                return flowNumber;
            }

            public void setFlowNumber(String flowNumber) {
                this.flowNumber = flowNumber;
            }

            public String getMaintainRecordCode() {
                return maintainRecordCode;
            }

            public void setMaintainRecordCode(String maintainRecordCode) {
                this.maintainRecordCode = maintainRecordCode;
            }

            public String getMinorReportCode() {
                return minorReportCode;
            }

            public void setMinorReportCode(String minorReportCode) {
                this.minorReportCode = minorReportCode;
            }

            public String getMaintainType() {
                return maintainType;
            }

            public void setMaintainType(String maintainType) {
                this.maintainType = maintainType;
            }

            public String getFillUnit() {
                return fillUnit;
            }

            public void setFillUnit(String fillUnit) {
                this.fillUnit = fillUnit;
            }

            public String getFillUnitName() {
                return fillUnitName;
            }

            public void setFillUnitName(String fillUnitName) {
                this.fillUnitName = fillUnitName;
            }

            public String getCustodyUnit() {
                return custodyUnit;
            }

            public void setCustodyUnit(String custodyUnit) {
                this.custodyUnit = custodyUnit;
            }

            /**
             * The route code is a third route value beside routeId and routeName; none is derived
             * from the others.
             */
            public String getRouteCode() {
                return routeCode;
            }

            public void setRouteCode(String routeCode) {
                this.routeCode = routeCode;
            }

            /**
             * Declared after its accessors; still null by default like the other String fields.
             */
            private String routeCode ;

            public String getDiseaseLocation() {
                return diseaseLocation;
            }

            public void setDiseaseLocation(String diseaseLocation) {
                this.diseaseLocation = diseaseLocation;
            }

            public String getDrivingDirectionCode() {
                return drivingDirectionCode;
            }

            public void setDrivingDirectionCode(String drivingDirectionCode) {
                this.drivingDirectionCode = drivingDirectionCode;
            }

            public String getDiseaseName() {
                return diseaseName;
            }

            public void setDiseaseName(String diseaseName) {
                this.diseaseName = diseaseName;
            }

            public String getMeasureUnit() {
                return measureUnit;
            }

            public void setMeasureUnit(String measureUnit) {
                this.measureUnit = measureUnit;
            }

            /**
             * Gives 0 for a record whose count was never set.
             */
            public int getDiseaseNumber() {
                return diseaseNumber;
            }

            /**
             * Accepts any int, including negatives; no range is enforced.
             */
            public void setDiseaseNumber(int diseaseNumber) {
                this.diseaseNumber = diseaseNumber;
            }

            public String getRepairPrecept() {
                return repairPrecept;
            }

            public void setRepairPrecept(String repairPrecept) {
                this.repairPrecept = repairPrecept;
            }

            public String getBeforeMaintainPhotoVideo() {
                return beforeMaintainPhotoVideo;
            }

            public void setBeforeMaintainPhotoVideo(String beforeMaintainPhotoVideo) {
                this.beforeMaintainPhotoVideo = beforeMaintainPhotoVideo;
            }

            public String getInMaintainPhotoVideo() {
                return inMaintainPhotoVideo;
            }

            public void setInMaintainPhotoVideo(String inMaintainPhotoVideo) {
                this.inMaintainPhotoVideo = inMaintainPhotoVideo;
            }

            public String getAfterMaintainPhotoVideo() {
                return afterMaintainPhotoVideo;
            }

            public void setAfterMaintainPhotoVideo(String afterMaintainPhotoVideo) {
                this.afterMaintainPhotoVideo = afterMaintainPhotoVideo;
            }

            /**
             * Separate from the general remark field; each remark is set and read on its own.
             */
            public String getMaintainRemark() {
                return maintainRemark;
            }

            public void setMaintainRemark(String maintainRemark) {
                this.maintainRemark = maintainRemark;
            }

            public String getDating() {
                return dating;
            }

            public void setDating(String dating) {
                this.dating = dating;
            }

            public String getPrincipal() {
                return principal;
            }

            public void setPrincipal(String principal) {
                this.principal = principal;
            }

            public String getStatisrician() {
                return statisrician;
            }

            public void setStatisrician(String statisrician) {
                this.statisrician = statisrician;
            }

            /**
             * Returns only this general status; diseaseStatus, auditStatus and submitStatus must
             * be read through their own getters.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }




            /**
             * Sub-entry of a ListBean, static and Serializable like its parent; it repeats several
             * parent field names, but every value here is its own copy, set independently.
             */
            public static class SublistsBean implements Serializable {

                private String projectContent;
                private String rowCode;
                private String maintainRecordCode;
                private String maintainId;
                private String createUser;
                private String createTime;
                /**
                 * Keeps only the name; the type value itself is stored separately in
                 * projectMaintainType.
                 */
                private String projectMaintainTypeName; //养护类型名称
                private String r5;
                private String r4;
                private String r3;
                private String r2;
                private String r1;
                private String measureUnit; //面量单位 面积  方量单位 体积
                private String measure; /// 工程面量
                private String projectMaintainType;
                /**
                 * Acreage, length, width and number are all Strings; nothing here computes acreage
                 * from length and width, so they can disagree.
                 */
                private String    projectAcreage;
                private String projectLength;
                private String projectWidth;
                private String  projectNumber;
                private String eventsOperation;
                /**
                 * Unit text for completedQuantity, kept apart from measureUnit, which goes with
                 * measure.
                 */
                private String quantityUint; //单位
                private String completedQuantity; //实际完成量

                public String getProjectContent() {
                    return projectContent;
                }

                public void setProjectContent(String projectContent) {
                    this.projectContent = projectContent;
                }

                /**
                 * A sub-entry's rowCode is not filled from the parent's rowCode; each must be set
                 * on its own object.
                 */
                public String getRowCode() {
                    return rowCode;
                }

                public void setRowCode(String rowCode) {
                    this.rowCode = rowCode;
                }

                /**
                 * Not tied to the enclosing ListBean's maintainRecordCode; a caller that wants
                 * them equal must set both.
                 */
                public String getMaintainRecordCode() {
                    return maintainRecordCode;
                }

                public void setMaintainRecordCode(String maintainRecordCode) {
                    this.maintainRecordCode = maintainRecordCode;
                }

                public String getMaintainId() {
                    return maintainId;
                }

                public void setMaintainId(String maintainId) {
                    this.maintainId = maintainId;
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

                public String getProjectMaintainTypeName() {
                    return projectMaintainTypeName;
                }

                public void setProjectMaintainTypeName(String projectMaintainTypeName) {
                    this.projectMaintainTypeName = projectMaintainTypeName;
                }

                /**
                 * Returns the planned quantity text; the completed amount is read through
                 * getCompletedQuantity instead.
                 */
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

                public String getProjectMaintainType() {
                    return projectMaintainType;
                }

                public void setProjectMaintainType(String projectMaintainType) {
                    this.projectMaintainType = projectMaintainType;
                }

                public String getProjectAcreage() {
                    return projectAcreage;
                }

                public void setProjectAcreage(String projectAcreage) {
                    this.projectAcreage = projectAcreage;
                }

                public String getProjectLength() {
                    return projectLength;
                }

                public void setProjectLength(String projectLength) {
                    this.projectLength = projectLength;
                }

                public String getProjectWidth() {
                    return projectWidth;
                }

                public void setProjectWidth(String projectWidth) {
                    this.projectWidth = projectWidth;
                }

                public String getProjectNumber() {
                    return projectNumber;
                }

                public void setProjectNumber(String projectNumber) {
                    this.projectNumber = projectNumber;
                }

                public String getEventsOperation() {
                    return eventsOperation;
                }

                public void setEventsOperation(String eventsOperation) {
                    this.eventsOperation = eventsOperation;
                }

                /**
                 * The getter name carries the same spelling as the field, so code that reads by
                 * name must use quantityUint.
                 */
                public String getQuantityUint() {
                    return quantityUint;
                }

                public void setQuantityUint(String quantityUint) {
                    this.quantityUint = quantityUint;
                }

                /**
                 * Returns the completed amount as stored text, or null if none was set.
                 */
                public String getCompletedQuantity() {
                    return completedQuantity;
                }

                /**
                 * Stores the text unchanged; a value like "3.0" stays a String, and no comparison
                 * with measure is made.
                 */
                public void setCompletedQuantity(String completedQuantity) {
                    this.completedQuantity = completedQuantity;
                }
            }
        }
    }
}
