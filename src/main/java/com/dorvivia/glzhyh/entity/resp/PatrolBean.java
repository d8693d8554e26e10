/*
 * Holds one patrol record as a serializable set of String fields, plus three lists of
 * PatrolInspection detail rows and one list of StakeList entries; PatrolResponse.Patrol carries a
 * list of these beans. Each field is private and is reached only through a plain getter and setter
 * pair, with no validation, conversion or derived value. No field has an initializer and there is
 * no constructor, so every field reads null until its setter runs, and after that it returns
 * exactly what was last stored. Calls may come in any order, and the only state shared with
 * callers is the list references handed to the setters.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.req.StakeList;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so Java derives one from the class
 * structure; adding, removing or retyping a field changes that value and stops older serialized
 * copies from being read back. Serializing an instance also walks the lists, so it succeeds only
 * when each list object and its elements are themselves Serializable.
 */
public class PatrolBean implements Serializable {
    private String inspectionUserName; //巡检人
    /**
     * The accessors are getIntpectRemark and setIntpectRemark, so by JavaBeans naming the property
     * is intpectRemark; renaming the field or the accessors changes that property name for
     * anything that reads it.
     */
    private String intpectRemark;  //备注
    /**
     * Kept apart from inspectStartTime, inspectEndTime and inspectTime1 to inspectTime4; no code
     * here keeps these time fields consistent with each other, and all are free text, so a value
     * such as an empty string is stored as is.
     */
    private String inspectTime;  //检查时间
    private String recordId;  //巡检id
    private String fillUnitName; //填报单位
    private String custodyUnitName;//管养单位
    private String inspectLocus;  //巡检轨迹
    private String inspectWheel; //巡检轮次
    /**
     * Mileage is text, not a number, so a value like 12.5 is kept as the string "12.5"; any
     * arithmetic needs a parse by the caller, and that parse must handle null or non-numeric text.
     */
    private String inspectLen; //巡检里程
    private String weather;//天气
    private String flowNumber; //流水号
    private String auditStatus;  //	审核状态
    private String drivingDirectionCode; //流向编码
    /**
     * Both stake ends are unchecked strings; nothing here requires startStake to come before
     * endStake or both to be set together.
     */
    private String startStake;//	开始桩号
    private String endStake;//	结束桩号
    private String inspectStartTime;  //巡检开始时间
    private String inspectEndTime; //巡检结束时间

    private String inspectRecordNumber;
    /**
     * setWheelList stores the caller's list reference without copying it, so later changes to that
     * list show through getWheelList; null is accepted.
     */
    private List<StakeList> wheelList;
    private String makingTime;

    private String searchType;    //巡检类型
    private String routeCode; //	路线编码
    /**
     * Separate from routeCode: setting one leaves the other unchanged, so a caller that fills only
     * routeCode gets null from getRouteCoding.
     */
    private String routeCoding; //	路线编码
    private String routeName; //	路线名称
    private String submitStatus; //	报送状态
    /**
     * isAr and isDelete are Strings, not booleans, so no true or false conversion happens; any
     * text, including null, passes through unchanged.
     */
    private String isAr;
    private String isDelete;
    private String compare;
    private String updateUserName;
    /**
     * Held as text like diseaseCount, so a count such as 3 arrives as "3" and is not checked to be
     * a non-negative number.
     */
    private String workRecordCount;
    private String rowCode;  //树的Code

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

    public String getInspectLen() {
        return inspectLen;
    }

    public void setInspectLen(String inspectLen) {
        this.inspectLen = inspectLen;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getRowCode() {
        return rowCode;
    }

    public void setRowCode(String rowCode) {
        this.rowCode = rowCode;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * Declared after its accessors; Java allows field declarations anywhere in the class body, so
     * their position here has no effect on behaviour or on the field's default of null.
     */
    private String businessType;  //    业务类型

    public String getMakingTime() {
        return makingTime;
    }

    public void setMakingTime(String makingTime) {
        this.makingTime = makingTime;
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

    /**
     * updateUser and createUser hold one value each, and updateUserName and createUserName hold
     * another; the class does not derive a name from its user field or keep each pair in step.
     */
    private String updateUser; //	更新人
    private String createUserName; //	创建人名称
    private String updateTime; //	更新时间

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


    public String getInspectionUserName() {
        return inspectionUserName;
    }

    public void setInspectionUserName(String inspectionUserName) {
        this.inspectionUserName = inspectionUserName;
    }

    /**
     * r1 to r5 are five independent String slots with plain accessors, and the class gives them no
     * rules of its own.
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

    private String r1;
    private String r2;
    private String r3;
    private String r4;
    private String r5;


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

    private String diseaseCount;  //巡检病害数量

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    private String principalUserName;//负责人
    /**
     * The numbered slots 1 to 4 of drivingDirectionCode and inspectTime are eight separate fields;
     * no code links slot 2 of one group to slot 2 of the other, or to the unnumbered
     * drivingDirectionCode and inspectTime, so a caller must set each slot it wants to read back.
     */
    private String drivingDirectionCode1;// 	流向编码 -- 1
    private String drivingDirectionCode2;// 	流向编码 -- 2
    private String drivingDirectionCode3;// 	流向编码 -- 3
    private String drivingDirectionCode4;// 	流向编码 -- 4

    private String inspectTime1;// 	巡检时间 -- 1
    private String inspectTime2;// 	巡检时间 -- 2
    private String inspectTime3;// 	巡检时间 -- 3
    private String inspectTime4;// 	巡检时间 -- 4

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

    /**
     * existProblemSublist, sublists and inspectionSublist are three independent lists of the same
     * PatrolInspection type; filling one leaves the others null, and the class never merges or
     * copies rows between them.
     */
    public List<PatrolInspection> getExistProblemSublist() {
        return existProblemSublist;
    }

    public void setExistProblemSublist(List<PatrolInspection> existProblemSublist) {
        this.existProblemSublist = existProblemSublist;
    }

    private List<PatrolInspection> existProblemSublist;


    public String getPrincipalUserName() {
        return principalUserName;
    }

    public void setPrincipalUserName(String principalUserName) {
        this.principalUserName = principalUserName;
    }

    public List<PatrolInspection> getSublists() {
        return sublists;
    }

    public void setSublists(List<PatrolInspection> sublists) {
        this.sublists = sublists;
    }

    private List<PatrolInspection> sublists; //	巡检记录明细表对象
    /**
     * Returns the stored reference itself, so it is null until setWheelList is called, and edits
     * made by the caller modify the list held by this bean.
     */
    public List<StakeList> getWheelList() {
        return wheelList;
    }

    public void setWheelList(List<StakeList> wheelList) {
        this.wheelList = wheelList;
    }

    private String createUser; //	创建人

    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    public String getCustodyUnitName() {
        return custodyUnitName;
    }

    public void setCustodyUnitName(String custodyUnitName) {
        this.custodyUnitName = custodyUnitName;
    }

    public List<PatrolInspection> getInspectionSublist() {
        return inspectionSublist;
    }

    public void setInspectionSublist(List<PatrolInspection> inspectionSublist) {
        this.inspectionSublist = inspectionSublist;
    }

    private List<PatrolInspection> inspectionSublist;
    private String createTime; //	创建时间
    private String status; //	状态
    /**
     * custodyUnit and fillUnit sit beside custodyUnitName and fillUnitName with no lookup between
     * them, so setting a unit leaves its name untouched, and the reverse.
     */
    private String custodyUnit; //	路线管养单位
    private String fillUnit;//填报单位

    public String getFlowNumber() {
        return flowNumber;
    }

    public void setFlowNumber(String flowNumber) {
        this.flowNumber = flowNumber;
    }

    public String getInspectRecordNumber() {
        return inspectRecordNumber;
    }

    public void setInspectRecordNumber(String inspectRecordNumber) {
        this.inspectRecordNumber = inspectRecordNumber;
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

    /**
     * status is separate from auditStatus and submitStatus; each keeps only what its own setter
     * stored.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
