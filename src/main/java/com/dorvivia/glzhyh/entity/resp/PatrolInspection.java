/*
 * Holds one detail row of a patrol record as a flat set of String fields; PatrolBean holds three
 * lists of these rows. Each field has only a plain getter and setter, with no validation, parsing
 * or derived value. None is initialized, so every field reads null until set and afterwards
 * returns whatever text was last stored. Flags, counts, coordinates and times are all kept as
 * text, so any conversion to numbers, booleans or dates is left to the code that reads the row.
 * Calls may come in any order.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;

/**
 * The annotation only silences the compiler warning about a missing serialVersionUID; at run time
 * Java still derives one from the class structure, so adding, removing or retyping a field changes
 * it and stops older serialized rows from being read back.
 */
@SuppressWarnings("serial")
public class PatrolInspection implements Serializable {
	

    /**
     * Nothing here checks that this id matches any PatrolBean recordId or that inspectRecordNumber
     * agrees with it; both are free text.
     */
    private String inspectRecordId;//巡检记录id
    private String inspectRecordNumber; 
    private String searchType;
    /**
     * routeId is separate from routeCode further down; neither is filled from the other, so a row
     * can carry one and read null for the other.
     */
    private String routeId;    //路线编号
    private String routeName;    //路线名称
    private String businessType;    //   业务类型
    private String drivingDirectionCode; // 	流向编码
    /**
     * repairTime is text with no date parsing, so an empty or malformed value is stored unchanged.
     */
    private String repairTime; // 	维修时间
    /**
     * rowCode is stored as given; this class builds no tree from it and checks no parent or child
     * link.
     */
    private String rowCode;  //树的Code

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

    public String getInspectRecordId() {
        return inspectRecordId;
    }

    public void setInspectRecordId(String inspectRecordId) {
        this.inspectRecordId = inspectRecordId;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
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

    public String getDrivingDirectionCode() {
        return drivingDirectionCode;
    }

    public void setDrivingDirectionCode(String drivingDirectionCode) {
        this.drivingDirectionCode = drivingDirectionCode;
    }

    /**
     * measureUnitNum and the other fields behind these accessors are declared lower in the class;
     * Java allows that, and their position has no effect on behaviour.
     */
    public String getMeasureUnitNum() {
        return measureUnitNum;
    }

    public void setMeasureUnitNum(String measureUnitNum) {
        this.measureUnitNum = measureUnitNum;
    }

    public String getIsAr() {
        return isAr;
    }

    public void setIsAr(String isAr) {
        this.isAr = isAr;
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

    public String getSources() {
        return sources;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public String getRejectOpinion() {
        return rejectOpinion;
    }

    public void setRejectOpinion(String rejectOpinion) {
        this.rejectOpinion = rejectOpinion;
    }

    /**
     * isMinorReport, isSafety, isMaintain, isApply, isRectify and isReport are Strings rather than
     * booleans, so values such as "1" or "true" are stored exactly as given and no default of
     * false applies; an unset flag reads null.
     */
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

    /**
     * Coordinates are text, so "114.3" stays a string; no range check runs, so a value like "200",
     * outside the valid longitude range, is stored too.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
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

    public String getCustodyUnitName() {
        return custodyUnitName;
    }

    public void setCustodyUnitName(String custodyUnitName) {
        this.custodyUnitName = custodyUnitName;
    }

    public String getIsReport() {
        return isReport;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * r1 to r5 are five independent String slots, and the class gives them no rules beyond plain
     * storage.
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

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getPrincipalUserName() {
        return principalUserName;
    }

    public void setPrincipalUserName(String principalUserName) {
        this.principalUserName = principalUserName;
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

    /**
     * diseaseNo is a field of its own, distinct from diseaseNumber declared below; setting one
     * does not affect the other.
     */
    public String getDiseaseNo() {
        return diseaseNo;
    }

    public void setDiseaseNo(String diseaseNo) {
        this.diseaseNo = diseaseNo;
    }

    public String getExistingProblem() {
        return existingProblem;
    }

    public void setExistingProblem(String existingProblem) {
        this.existingProblem = existingProblem;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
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

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * imagesList is typed String, not List, so the getter returns one text value and nothing here
     * splits it into items.
     */
    public String getImagesList() {
        return imagesList;
    }

    public void setImagesList(String imagesList) {
        this.imagesList = imagesList;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }
    public String getMinorReportCode() {
        return minorReportCode;
    }

    public void setMinorReportCode(String minorReportCode) {
        this.minorReportCode = minorReportCode;
    }

    public String getStakeId() {
        return stakeId;
    }

    public void setStakeId(String stakeId) {
        this.stakeId = stakeId;
    }

    public String getInspectRecordNumber() {
        return inspectRecordNumber;
    }

    public void setInspectRecordNumber(String inspectRecordNumber) {
        this.inspectRecordNumber = inspectRecordNumber;
    }

    /**
     * measureUnitNum and measureUnit are separate fields; nothing here combines them or checks
     * that one is set whenever the other is.
     */
    private String measureUnitNum;    //    设施填报--长度
    private String isAr;    //  是否Ar巡检


    /**
     * createUser and createUserName are independent; the name is not looked up from the user
     * value.
     */
    private String createUser;//	创建人
    private String createUserName;//	创建人名称
    private String createTime;//	创建时间
    private String sources; //	来源
    private String rejectOpinion; //	驳回意见
    private String isMinorReport; //  	是否上报小修养护
    private String isSafety;
    private String isMaintain; //  	是否小修养护
    private String isApply;
    private String isRectify;
    private String longitude; //  	经度
    private String latitude; //  	纬度
    private String fillUnit; //  	填报单位
    private String fillUnitName; //  	填报单位名称
    private String custodyUnit; //  	管养单位
    private String custodyUnitName; //  	管养单位名称
    private String isReport; //  	是否上报
    private String remark; //  	备注
    private String r1; //  	备用字段1
    private String r2; //  	备用字段2
    private String r3; //  	备用字段3
    private String r4; //  	备用字段4
    private String r5; //  	备用字段5
    /**
     * isDelete is plain text like the other flags; storing a value here does not remove or hide
     * anything, and the row still returns all its other fields.
     */
    private String isDelete; //  	是否删除

    private String principalUserName;//负责人


    /**
     * Both stakes are unchecked strings; no order between start and end is enforced, and either
     * may be null on its own.
     */
    private String startStake;  //病害开始桩号
    private String endStake;   //病害结束桩号
    private String diseaseNo;   //病害编号
    private String existingProblem;   //存在问题
    private String measure; //    拟采取措施
    private String diseaseType;//病害类型
    private String lane; //车道


    /**
     * auditStatus and rejectOpinion are independent text fields, so a reject opinion can be
     * present whatever status is stored.
     */
    private String auditStatus;   //审核状态
    private String imagesList; //返回图片集合
    private String routeCode; //路线编码
    private String minorReportCode; //小修养护上报编码
    private String stakeId; //设施id




    /**
     * The count is text, so a number such as 4 is kept as "4", and reading it as a number needs a
     * parse that handles null or non-numeric input.
     */
    private String diseaseNumber;    // 	病害数量
    /**
     * diseasePicture is stored apart from imagesList, with no copying between the two.
     */
    private String diseasePicture;    // 	病害图片
    private String adviseDisposeScheme;    // 	合理化建议或处治方案


    public String getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getDiseaseLocation() {
        return diseaseLocation;
    }

    public void setDiseaseLocation(String diseaseLocation) {
        this.diseaseLocation = diseaseLocation;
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

    public String getAdviseDisposeScheme() {
        return adviseDisposeScheme;
    }

    public void setAdviseDisposeScheme(String adviseDisposeScheme) {
        this.adviseDisposeScheme = adviseDisposeScheme;
    }

    /**
     * These four fields follow their accessors in the class body; they start null like the rest
     * and keep only what their setters store.
     */
    private String facilityType;    // 	设施类型
    private String diseaseName;    // 	病害名称
    private String diseaseLocation;    // 	病害地点及数量
    private String measureUnit;    // 	措施单位

}
