/*
 * Holds one patrol record as a mutable bean: each scalar property is a String with a plain getter
 * and setter, and three list properties carry entries of the two static nested bean types,
 * WheelListBean and SublistsBean. No method reads or changes any field other than its own, so
 * values pass through exactly as set, and nothing checks their format, range or consistency with
 * each other. The class and both nested types implement Serializable, so a record and its lists
 * can go through Java serialization as long as the list implementations used are serializable too.
 */
package com.dorvivia.glzhyh.entity.req;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null; callers
 * fill the record through setters, and a getter returns null for any property never set.
 */
public class LocalPatrolRecordBean implements Serializable {

    /**
     * Identifying and search properties; searchType is carried as text, and nothing here limits it
     * to particular values.
     */
    private String flowNumber;
    private String searchType;
    private String inspectionUserName;
    private String principalUserName;
    private String routeCode;
    private String routeName;
    private String drivingDirectionCode;
    /**
     * startStake and endStake are free text; nothing here parses them or checks that the start
     * comes before the end.
     */
    private String startStake;
    private String inspectWheel;
    private String endStake;
    private String inspectLocus;
    /**
     * inspectTime, inspectStartTime and inspectEndTime are strings, so any date format is kept as
     * given and no order between start and end is enforced.
     */
    private String inspectTime;
    private String inspectStartTime;
    private String inspectEndTime;
    private String weather;
    /**
     * compare is only stored and returned; no method in this class reads it.
     */
    private String compare;
    private String rowCode;
    private String recordId;
    private String inspectRecordNumber;
    private String makingTime;
    private String fillUnitName;
    private String custodyUnitName;
    private String businessType;
    private String submitStatus;
    /**
     * isAr and isDelete are String flags rather than booleans, so null, empty and any other text
     * are all possible, and whoever reads them must handle each case.
     */
    private String isAr;
    private String isDelete;
    /**
     * intpectRemark keeps this spelling in its field, getter and setter, so any mapping by
     * property name must use the same spelling.
     */
    private String intpectRemark;
    private String createUser;
    private String createUserName;
    private String createTime;
    private String updateUser;
    private String updateUserName;
    private String updateTime;
    /**
     * status, submitStatus and auditStatus are three independent strings; no method derives one
     * from another.
     */
    private String status;
    /**
     * workRecordCount and diseaseCount are held as text, so a caller wanting arithmetic must parse
     * them and handle null or non-numeric values itself.
     */
    private String workRecordCount;
    private String diseaseCount;
    /**
     * r1 to r5 are plain string slots with no behaviour attached here.
     */
    private String r1;
    private String r2;
    private String r3;
    private String r4;
    private String r5;
    /**
     * inspectTime1 to inspectTime4 are independent of inspectTime; setting one never updates
     * another.
     */
    private String inspectTime1;
    private String inspectTime2;
    private String inspectTime3;
    private String inspectTime4;

    /**
     * routeCoding is a separate field from routeCode, and neither setter copies into the other.
     */
    private String routeCoding;
    private String auditStatus;
    /**
     * fillUnit and fillUnitName, like custodyUnit and custodyUnitName, are separate fields;
     * setting one never fills the other.
     */
    private String fillUnit;
    /**
     * The three lists start null, not empty; sublists and existProblemSublist share the
     * SublistsBean element type, but nothing here links them or keeps them in step.
     */
    private List<SublistsBean> sublists;
    private List<WheelListBean> wheelList;
    private List<SublistsBean> existProblemSublist;

    /**
     * Each accessor below follows one pattern: the getter returns the field and the setter
     * replaces it, with no null check and no copying.
     */
    public String getInspectTime1() {
        return inspectTime1;
    }

    public void setInspectTime1(String inspectTime1) {
        this.inspectTime1 = inspectTime1;
    }

    public String getInspectTime2() {
        return inspectTime2;
    }

    public void setInspectTime2(String inspectTime2) {
        this.inspectTime2 = inspectTime2;
    }

    public String getInspectTime3() {
        return inspectTime3;
    }

    public void setInspectTime3(String inspectTime3) {
        this.inspectTime3 = inspectTime3;
    }

    public String getInspectTime4() {
        return inspectTime4;
    }

    public void setInspectTime4(String inspectTime4) {
        this.inspectTime4 = inspectTime4;
    }

    public String getInspectTime() {
        return inspectTime;
    }

    public void setInspectTime(String inspectTime) {
        this.inspectTime = inspectTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRowCode() {
        return rowCode;
    }

    public void setRowCode(String rowCode) {
        this.rowCode = rowCode;
    }

    public String getInspectRecordNumber() {
        return inspectRecordNumber;
    }

    public void setInspectRecordNumber(String inspectRecordNumber) {
        this.inspectRecordNumber = inspectRecordNumber;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getFillUnitName() {
        return fillUnitName;
    }

    public void setFillUnitName(String fillUnitName) {
        this.fillUnitName = fillUnitName;
    }

    public String getMakingTime() {
        return makingTime;
    }

    public void setMakingTime(String makingTime) {
        this.makingTime = makingTime;
    }

    public String getCustodyUnitName() {
        return custodyUnitName;
    }

    public void setCustodyUnitName(String custodyUnitName) {
        this.custodyUnitName = custodyUnitName;
    }

    public String getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(String submitStatus) {
        this.submitStatus = submitStatus;
    }

    public String getIsAr() {
        return isAr;
    }

    public void setIsAr(String isAr) {
        this.isAr = isAr;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIntpectRemark() {
        return intpectRemark;
    }

    public void setIntpectRemark(String intpectRemark) {
        this.intpectRemark = intpectRemark;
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

    public String getInspectLocus() {
        return inspectLocus;
    }

    public void setInspectLocus(String inspectLocus) {
        this.inspectLocus = inspectLocus;
    }

    public String getInspectWheel() {
        return inspectWheel;
    }

    public void setInspectWheel(String inspectWheel) {
        this.inspectWheel = inspectWheel;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getInspectionUserName() {
        return inspectionUserName;
    }

    public void setInspectionUserName(String inspectionUserName) {
        this.inspectionUserName = inspectionUserName;
    }

    public String getPrincipalUserName() {
        return principalUserName;
    }

    public void setPrincipalUserName(String principalUserName) {
        this.principalUserName = principalUserName;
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

    public String getDiseaseCount() {
        return diseaseCount;
    }

    public void setDiseaseCount(String diseaseCount) {
        this.diseaseCount = diseaseCount;
    }

    public String getWorkRecordCount() {
        return workRecordCount;
    }

    public void setWorkRecordCount(String workRecordCount) {
        this.workRecordCount = workRecordCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Returns the stored list itself, so a caller that adds to or removes from it changes this
     * record's content.
     */
    public List<SublistsBean> getExistProblemSublist() {
        return existProblemSublist;
    }

    /**
     * Stores the given reference as is; later changes the caller makes to that list show up in
     * this record.
     */
    public void setExistProblemSublist(List<SublistsBean> existProblemSublist) {
        this.existProblemSublist = existProblemSublist;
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

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * The backing field is declared at the end of the class, after the nested types; its position
     * has no effect on these accessors.
     */
    public String getCustodyUnit() {
        return custodyUnit;
    }

    public void setCustodyUnit(String custodyUnit) {
        this.custodyUnit = custodyUnit;
    }

    public String getDrivingDirectionCode() {
        return drivingDirectionCode;
    }

    public void setDrivingDirectionCode(String drivingDirectionCode) {
        this.drivingDirectionCode = drivingDirectionCode;
    }

    public String getEndStake() {
        return endStake;
    }

    public void setEndStake(String endStake) {
        this.endStake = endStake;
    }

    public String getFillUnit() {
        return fillUnit;
    }

    public void setFillUnit(String fillUnit) {
        this.fillUnit = fillUnit;
    }

    public String getFlowNumber() {
        return flowNumber;
    }

    public void setFlowNumber(String flowNumber) {
        this.flowNumber = flowNumber;
    }

    public String getInspectEndTime() {
        return inspectEndTime;
    }

    public void setInspectEndTime(String inspectEndTime) {
        this.inspectEndTime = inspectEndTime;
    }

    /**
     * inspectLen is declared further down, between the two nested classes, yet it is an ordinary
     * instance field of this record like the others.
     */
    public String getInspectLen() {
        return inspectLen;
    }

    public void setInspectLen(String inspectLen) {
        this.inspectLen = inspectLen;
    }

    public String getInspectStartTime() {
        return inspectStartTime;
    }

    public void setInspectStartTime(String inspectStartTime) {
        this.inspectStartTime = inspectStartTime;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getRouteCoding() {
        return routeCoding;
    }

    public void setRouteCoding(String routeCoding) {
        this.routeCoding = routeCoding;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getStartStake() {
        return startStake;
    }

    public void setStartStake(String startStake) {
        this.startStake = startStake;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    /**
     * Like getExistProblemSublist, returns the live list, or null when never set, so callers
     * iterating it need a null check.
     */
    public List<SublistsBean> getSublists() {
        return sublists;
    }

    public void setSublists(List<SublistsBean> sublists) {
        this.sublists = sublists;
    }

    /**
     * Returns the live wheel list; each entry pairs a stake id with a stake name.
     */
    public List<WheelListBean> getWheelList() {
        return wheelList;
    }

    public void setWheelList(List<WheelListBean> wheelList) {
        this.wheelList = wheelList;
    }

    /**
     * Static nested, so an instance holds no reference to an enclosing record and can be created
     * and serialized on its own.
     */
    public static class WheelListBean implements Serializable {
        /**
         * stakeId : 120
         * stakeName : 桩号
         */

        private String stakeId;
        private String stakeName;

        /**
         * stakeId stays a String even when the value looks numeric, as in the sample above, so
         * callers compare ids as text unless they parse them.
         */
        public String getStakeId() {
            return stakeId;
        }

        public void setStakeId(String stakeId) {
            this.stakeId = stakeId;
        }

        public String getStakeName() {
            return stakeName;
        }

        public void setStakeName(String stakeName) {
            this.stakeName = stakeName;
        }
    }

    /**
     * Instance field of the outer record, read and written only by getInspectLen and
     * setInspectLen.
     */
    private String inspectLen;


    /**
     * One detail entry of a record, used as the element type of both sublists and
     * existProblemSublist; like WheelListBean it is static and Serializable, with the implicit
     * no-argument constructor and null defaults.
     */
    public static class SublistsBean implements Serializable {
        /**
         * id : 9a29c065c6794e488cc4c41b48560ca7
         * routeCode : 1
         * routeName : G596
         * drivingDirectionCode : W
         * dimensionality :
         * startStake : K20+000
         * endStake : K20+000
         * latitude : 23.144094
         * longitude : 112.446356
         * measure :
         * measureUnit :
         * type : YXQKJLB
         * facilityType :
         * diseaseNumber :
         * diseaseLocation :
         * diseaseType :
         * diseaseName :
         * adviseDisposeScheme : a
         * lane : 1
         * existingProblem :
         * localImageAddress : /d/ExchangeFile/2024/01/30/13/07/33197.jpg#/d/ExchangeFile/2024/01/30/13/07/33308.jpg
         * diseasePicture :
         */

        private String id;
        private String routeCode;
        private String routeName;
        private String drivingDirectionCode;
        private String dimensionality;
        private String startStake;
        private String endStake;
        /**
         * latitude and longitude are strings, so precision is kept exactly as supplied and nothing
         * here checks their range.
         */
        private String latitude;
        private String longitude;
        private String measure;
        private String measureUnit;
        private String type;
        private String facilityType;
        /**
         * isReport has accessors like the other fields but is absent from the sample above, so a
         * filled entry may leave it null.
         */
        private String isReport;
        private String diseaseNumber;
        private String diseaseLocation;
        private String diseaseType;
        private String diseaseName;
        private String adviseDisposeScheme;
        private String lane;
        private String existingProblem;
        /**
         * localImageAddress is a single string; the sample above joins two paths with '#', and
         * this class neither splits nor validates it.
         */
        private String localImageAddress;
        private String diseasePicture;

        /**
         * Nested accessors follow the same pattern as the outer ones: a direct read and a direct
         * replace, with no checks.
         */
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

        public String getDimensionality() {
            return dimensionality;
        }

        public void setDimensionality(String dimensionality) {
            this.dimensionality = dimensionality;
        }

        public String getIsReport() {
            return isReport;
        }

        public void setIsReport(String isReport) {
            this.isReport = isReport;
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

        /**
         * As in the outer record, an entry's stakes are plain text; the sample above has equal
         * start and end values, which nothing here rejects.
         */
        public void setEndStake(String endStake) {
            this.endStake = endStake;
        }

        public String getDiseasePicture() {
            return diseasePicture;
        }

        public void setDiseasePicture(String diseasePicture) {
            this.diseasePicture = diseasePicture;
        }

        public String getAdviseDisposeScheme() {
            return adviseDisposeScheme;
        }

        public void setAdviseDisposeScheme(String adviseDisposeScheme) {
            this.adviseDisposeScheme = adviseDisposeScheme;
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

        public String getDiseaseNumber() {
            return diseaseNumber;
        }

        public void setDiseaseNumber(String diseaseNumber) {
            this.diseaseNumber = diseaseNumber;
        }

        public String getDiseaseType() {
            return diseaseType;
        }

        public void setDiseaseType(String diseaseType) {
            this.diseaseType = diseaseType;
        }

        public String getExistingProblem() {
            return existingProblem;
        }

        public void setExistingProblem(String existingProblem) {
            this.existingProblem = existingProblem;
        }

        public String getFacilityType() {
            return facilityType;
        }

        public void setFacilityType(String facilityType) {
            this.facilityType = facilityType;
        }

        /**
         * id is only stored; nothing here enforces that ids differ among the entries of one list,
         * so duplicates are kept as given.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLane() {
            return lane;
        }

        public void setLane(String lane) {
            this.lane = lane;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLocalImageAddress() {
            return localImageAddress;
        }

        public void setLocalImageAddress(String localImageAddress) {
            this.localImageAddress = localImageAddress;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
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

        /**
         * type holds a code string like the one in the sample above; nothing here limits it to a
         * fixed set of values.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Backs getCustodyUnit and setCustodyUnit on the outer record, separate from custodyUnitName;
     * setting one leaves the other unchanged.
     */
    private String custodyUnit;
}
