/*
 * Mutable carrier for one inspection record, holding route, stake range, units, names, times,
 * status flags, counts and several lists of child entries as Strings or Lists. Each field is read
 * and written only through its own getter and setter, which return and store the value as given,
 * with no parsing, defaults or checks. No constructor is declared, so a new instance starts with
 * every field null and callers fill in only what they need. The class never keeps related fields
 * in step, such as the plain and numbered direction and time pairs.
 */
package com.dorvivia.glzhyh.entity.req;

import java.util.List;

/**
 * No field is final, so an instance can still be changed after it has been handed to other code.
 */
public class Inspection {
    /**
     * Independent of routeCoding below; setting one leaves the other unchanged, so code that reads
     * both must set both.
     */
    private String routeCode;
    private String flowNumber;
    /**
     * fillUnit and fillUnitName are separate strings, as are custodyUnit and custodyUnitName;
     * nothing here derives a name from its code, so changing one does not update the other.
     */
    private String fillUnit;
    /**
     * Distinct from the numbered inspectTime1 to inspectTime4, from makingTime and from the start
     * and end times; all are plain strings whose format is never checked here.
     */
    private String inspectTime;
    private String custodyUnit;
    private String searchType;
    private String drivingDirectionCode;
    /**
     * Stakes are kept as strings, so nothing enforces an order between startStake and endStake,
     * and comparing them needs parsing by the caller.
     */
    private String startStake;
    private String endStake;
    private String routeCoding;
    /**
     * status, submitStatus and auditStatus are three unrelated strings; none is set from another.
     */
    private String status;
    private String rowCode;
    private String inspectRecordNumber;
    private String businessType;
    private String fillUnitName;
    private String makingTime;
    private String custodyUnitName;
    private String submitStatus;
    /**
     * Flags such as isAr and isDelete are strings rather than booleans, so tests on them must
     * compare text and allow for null when never set.
     */
    private String isAr;
    private String isDelete;
    private String intpectRemark;
    private String createUser;
    private String createUserName;
    private String createTime;
    private String updateUser;
    private String updateUserName;
    private String updateTime;
    /**
     * The inspectLocus string is stored apart from locusList, and inspectWheel apart from
     * wheelList; filling one of a pair does not fill the other.
     */
    private String inspectLocus;
    private String inspectWheel;
    /**
     * One of three List<InspectionSublist> fields, along with existProblemSublist and sublists;
     * each holds its own reference and may be null, empty or shared.
     */
    private List<InspectionSublist> inspectionSublist;
    //圈子的内容
    private List<StakeList> wheelList;
    private String routeName;
    private String inspectionUserName;
    private String principalUserName;
    private String r1;
    private String r2;
    private String r3;
    private String r4;
    private String r5;
    /**
     * Counts and length are strings, so a value such as "3" must be parsed before arithmetic, and
     * the caller must handle null or non-numeric text.
     */
    private String diseaseCount;
    private String workRecordCount;
    private String weather;
    private String inspectLen;
    private String recordId;
    /**
     * The start and end times are not checked against each other, so an end earlier than the start
     * is stored as given.
     */
    private String inspectStartTime;
    private String inspectEndTime;
    private String auditStatus;
    private List<LocusList> locusList;
    /**
     * The four numbered direction and time pairs have no link to drivingDirectionCode and
     * inspectTime; each of the eight is set and read on its own.
     */
    private String drivingDirectionCode1;
    private String inspectTime1;
    private String drivingDirectionCode2;
    private String inspectTime2;
    private String drivingDirectionCode3;
    private String inspectTime3;
    private String drivingDirectionCode4;
    private String inspectTime4;
    //存在的问题
    private List<InspectionSublist> existProblemSublist;
    /**
     * A third list of the same type; its getter and setter pass the reference through like the
     * others.
     */
    private List<InspectionSublist> sublists;

    /**
     * Returns only the first numbered direction; a value set with setDrivingDirectionCode is not
     * visible here.
     */
    public String getDrivingDirectionCode1() {
        return drivingDirectionCode1;
    }

    public void setDrivingDirectionCode1(String drivingDirectionCode1) {
        this.drivingDirectionCode1 = drivingDirectionCode1;
    }

    public String getInspectTime1() {
        return inspectTime1;
    }

    public void setInspectTime1(String inspectTime1) {
        this.inspectTime1 = inspectTime1;
    }

    public String getDrivingDirectionCode2() {
        return drivingDirectionCode2;
    }

    public void setDrivingDirectionCode2(String drivingDirectionCode2) {
        this.drivingDirectionCode2 = drivingDirectionCode2;
    }

    public String getInspectTime2() {
        return inspectTime2;
    }

    public void setInspectTime2(String inspectTime2) {
        this.inspectTime2 = inspectTime2;
    }

    public String getDrivingDirectionCode3() {
        return drivingDirectionCode3;
    }

    public void setDrivingDirectionCode3(String drivingDirectionCode3) {
        this.drivingDirectionCode3 = drivingDirectionCode3;
    }

    public String getInspectTime3() {
        return inspectTime3;
    }

    public void setInspectTime3(String inspectTime3) {
        this.inspectTime3 = inspectTime3;
    }

    public String getDrivingDirectionCode4() {
        return drivingDirectionCode4;
    }

    public void setDrivingDirectionCode4(String drivingDirectionCode4) {
        this.drivingDirectionCode4 = drivingDirectionCode4;
    }

    public String getInspectTime4() {
        return inspectTime4;
    }

    public void setInspectTime4(String inspectTime4) {
        this.inspectTime4 = inspectTime4;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getFlowNumber() {
        return flowNumber;
    }

    public void setFlowNumber(String flowNumber) {
        this.flowNumber = flowNumber;
    }

    public String getFillUnit() {
        return fillUnit;
    }

    public void setFillUnit(String fillUnit) {
        this.fillUnit = fillUnit;
    }

    /**
     * Returns the unnumbered time only, or null if setInspectTime was never called.
     */
    public String getInspectTime() {
        return inspectTime;
    }

    public void setInspectTime(String inspectTime) {
        this.inspectTime = inspectTime;
    }

    public String getCustodyUnit() {
        return custodyUnit;
    }

    public void setCustodyUnit(String custodyUnit) {
        this.custodyUnit = custodyUnit;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    /**
     * Reads only the unnumbered direction and ignores drivingDirectionCode1 to
     * drivingDirectionCode4.
     */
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

    public String getRouteCoding() {
        return routeCoding;
    }

    public void setRouteCoding(String routeCoding) {
        this.routeCoding = routeCoding;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    /**
     * Returns the raw flag text; no default is supplied when it is unset.
     */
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    /**
     * Returns the count as stored text, with no conversion to a number.
     */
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

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getInspectLen() {
        return inspectLen;
    }

    public void setInspectLen(String inspectLen) {
        this.inspectLen = inspectLen;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getInspectStartTime() {
        return inspectStartTime;
    }

    public void setInspectStartTime(String inspectStartTime) {
        this.inspectStartTime = inspectStartTime;
    }

    public String getInspectEndTime() {
        return inspectEndTime;
    }

    public void setInspectEndTime(String inspectEndTime) {
        this.inspectEndTime = inspectEndTime;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this object's list.
     */
    public List<LocusList> getLocusList() {
        return locusList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getLocusList; passing null clears it.
     */
    public void setLocusList(List<LocusList> locusList) {
        this.locusList = locusList;
    }

    /**
     * Like getLocusList, hands out the live list; callers must check for null before iterating.
     */
    public List<InspectionSublist> getInspectionSublist() {
        return inspectionSublist;
    }

    public void setInspectionSublist(List<InspectionSublist> inspectionSublist) {
        this.inspectionSublist = inspectionSublist;
    }

    /**
     * Returns the live StakeList list, which is null until setWheelList is called.
     */
    public List<StakeList> getWheelList() {
        return wheelList;
    }

    public void setWheelList(List<StakeList> wheelList) {
        this.wheelList = wheelList;
    }

    public List<InspectionSublist> getExistProblemSublist() {
        return existProblemSublist;
    }

    /**
     * Stores the reference as given; passing the same list here and to setInspectionSublist makes
     * both getters return one shared list.
     */
    public void setExistProblemSublist(List<InspectionSublist> existProblemSublist) {
        this.existProblemSublist = existProblemSublist;
    }

    public List<InspectionSublist> getSublists() {
        return sublists;
    }

    /**
     * Stores the reference as given, with no null check.
     */
    public void setSublists(List<InspectionSublist> sublists) {
        this.sublists = sublists;
    }
}
