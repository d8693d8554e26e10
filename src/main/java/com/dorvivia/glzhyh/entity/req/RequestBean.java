/*
 * Carries the fields of many create and audit requests in one flat bean, all Strings except the
 * two lists at the end. A screen sets the fields its request needs, hands the bean on as an extra,
 * and sends it as JSON. Nothing here validates, converts or links fields, so each getter returns
 * exactly what its setter stored, or null. sublists nests further RequestBean rows, so one bean
 * can carry a head record and its detail rows in the same shape.
 */
package com.dorvivia.glzhyh.entity.req;

import com.dorvivia.glzhyh.entity.resp.ProjectLibraryBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Request body shared by the create and audit screens. Each screen fills only the fields of its
 * own request; Gson leaves the unset (null) ones out of the JSON. Passed between screens as a
 * Serializable extra.
 */
public class RequestBean implements Serializable {

    /**
     * Under Gson's default naming each field becomes a JSON key spelled exactly like it, so
     * renaming a field changes the request that goes out.
     */
    private String acceptInitiationDepart;
    private String acceptReceptionDepart;
    private String acceptanceApplyCode;
    private String adviseDisposeScheme;
    private String afterMaintainPhotoVideo;
    /**
     * amount is text, so the caller passes the number already formatted, and Gson writes it as a
     * JSON string.
     */
    private String amount;
    private String applyId;
    private String areaId;
    private String arrangedPhotoVideo;
    /**
     * auditStatus accepts any string; the bean has no list of allowed values, so callers must set
     * codes the server accepts.
     */
    private String auditStatus;
    private String auxiliaryInfoType;
    private String basicInstance;
    private String beforeMaintainPhotoVideo;
    private String beforeWorkEducation;
    private String beforeWorkEducationContent;
    private String billState;
    private String checkReason;
    /**
     * checkTime and the other time fields hold text, so the date format is whatever the caller
     * writes, and nothing here parses or compares them.
     */
    private String checkTime;
    private String completedQuantity;
    private String content;
    private String custodyUnit;
    private String custodyUnitName;
    private String dating;
    private String diseaseId;
    private String diseaseLocation;
    private String diseaseName;
    /**
     * diseaseNo and diseaseNumber are two distinct fields and two distinct keys; setting one
     * leaves the other null.
     */
    private String diseaseNo;
    private String diseaseNumber;
    private String diseasePicture;
    private String diseaseType;
    /**
     * diseases holds a single String, unlike the list fields at the end, so the bean does no
     * splitting or joining of it.
     */
    private String diseases;
    /**
     * drivingDirection and drivingDirectionCode are stored separately, and nothing keeps them in
     * step.
     */
    private String drivingDirection;
    private String drivingDirectionCode;
    private String emergenceNewsId;
    private String emergenceNewsType;
    private String emergenceNoticeId;
    private String emergenceNoticeType;
    private String emergencyReportName;
    private String emitTime;
    private String endStake;
    private String endTime;
    private String eventCategory;
    private String eventLocation;
    private String eventType;
    /**
     * eventsStartTime and eventsEndTime are separate from startTime and endTime, and each pair
     * goes out under its own keys.
     */
    private String eventsEndTime;
    private String eventsOperation;
    private String eventsStartTime;
    private String existProblem;
    private String existProblemRectification;
    private String facilityType;
    private String fillUnit;
    private String fillUnitName;
    private String flowNumber;
    private String happenTime;
    private String id;
    private String inMaintainPhotoVideo;
    private String inspectionResult;
    private String inspectionTime;
    /**
     * The is… fields are Strings, not booleans. Gson sends whatever text was set, and an unset
     * flag is left out rather than sent as false.
     */
    private String isEmergency;
    private String isFinishContinue;
    private String isFinishFinal;
    private String isHappen;
    private String isPublish;
    private String isWarn;
    private String isdelete;
    private String jobClassify;
    private String jobType;
    private String lane;
    /**
     * latitude and longitude are text, so they are sent exactly as the caller formatted them.
     */
    private String latitude;
    private String longitude;
    private String mainRecordNumber;
    private String maintainId;
    private String maintainRecordCode;
    private String maintainRemark;
    private String maintainType;
    private String maintainUnit;
    private String maintainUnitName;
    private String managementUnit;
    private String managementUnitName;
    /**
     * measure, measureUnit and measurenUint are three separate fields, so a value set on one is
     * not seen through the others.
     */
    private String measure;
    private String measureUnit;
    private String measurenUint;
    private String minorId;
    private String minorReportCode;
    private String neighboringAreaId;
    private String noticeUnit;
    private String noticeUnitName;
    private String principal;
    private String projectAcreage;
    private String projectContent;
    private String projectLength;
    private String projectMaintainType;
    private String projectNumber;
    private String projectWidth;
    private String proposeTimeReinspection;
    /**
     * quantityUint is another separate unit field; nothing copies between it and the measure units
     * above.
     */
    private String quantityUint;
    /**
     * realMeasure and realMeasureUnit are independent of measure and measureUnit, so both pairs
     * can be sent together with different values.
     */
    private String realMeasure;
    private String realMeasureUnit;
    private String recNoticeNumber;
    private String recficationId;
    private String recordName;
    private String rectficationRequest;
    private String remark;
    private String repairPrecept;
    private String repairTime;
    private String reportingName;
    private String reportingUnit;
    private String reportingUnitName;
    private String reportingUser;
    private String residentSignature;
    private String responseInfo;
    private String responseLevel;
    private String responseMeasure;
    private String responseType;
    private String roadType;
    private String routeCode;
    private String routeId;
    private String routeName;
    private String rowCode;
    /**
     * safetyFacilityCode and safetyId are kept apart; filling one does not fill the other.
     */
    private String safetyFacilityCode;
    private String safetyId;
    private String sectionSignatruePerson;
    private String signName;
    private String signatrueReinspector;
    private String sources;
    private String startStake;
    private String startTime;
    private String statisrician;
    private String title;
    private String unit;
    private String unitName;
    private String warnTime;
    private String warningContent;
    private String warningMeasure;
    private String warningType;
    /**
     * The element type is ProjectLibraryBean's nested MinorListBean, so those rows can be stored
     * here directly. For this bean to pass as a Serializable extra, that type must be Serializable
     * too, or writing the bean fails once the list has rows.
     */
    private ArrayList<ProjectLibraryBean.DataBean.ListBean.MinorListBean> mechineUseList;
    /**
     * Child rows of the same type, so a child can carry its own sublists. A bean must not contain
     * itself at any depth, because Gson would then recurse without end.
     */
    private ArrayList<RequestBean> sublists;

    /**
     * The accessors below only read or write their own field. None trims, checks or converts, so
     * an empty string stays empty and is sent as "", unlike null.
     */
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

    public String getAcceptanceApplyCode() {
        return acceptanceApplyCode;
    }

    public void setAcceptanceApplyCode(String acceptanceApplyCode) {
        this.acceptanceApplyCode = acceptanceApplyCode;
    }

    public String getAdviseDisposeScheme() {
        return adviseDisposeScheme;
    }

    public void setAdviseDisposeScheme(String adviseDisposeScheme) {
        this.adviseDisposeScheme = adviseDisposeScheme;
    }

    public String getAfterMaintainPhotoVideo() {
        return afterMaintainPhotoVideo;
    }

    public void setAfterMaintainPhotoVideo(String afterMaintainPhotoVideo) {
        this.afterMaintainPhotoVideo = afterMaintainPhotoVideo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getArrangedPhotoVideo() {
        return arrangedPhotoVideo;
    }

    public void setArrangedPhotoVideo(String arrangedPhotoVideo) {
        this.arrangedPhotoVideo = arrangedPhotoVideo;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuxiliaryInfoType() {
        return auxiliaryInfoType;
    }

    public void setAuxiliaryInfoType(String auxiliaryInfoType) {
        this.auxiliaryInfoType = auxiliaryInfoType;
    }

    public String getBasicInstance() {
        return basicInstance;
    }

    public void setBasicInstance(String basicInstance) {
        this.basicInstance = basicInstance;
    }

    public String getBeforeMaintainPhotoVideo() {
        return beforeMaintainPhotoVideo;
    }

    public void setBeforeMaintainPhotoVideo(String beforeMaintainPhotoVideo) {
        this.beforeMaintainPhotoVideo = beforeMaintainPhotoVideo;
    }

    public String getBeforeWorkEducation() {
        return beforeWorkEducation;
    }

    public void setBeforeWorkEducation(String beforeWorkEducation) {
        this.beforeWorkEducation = beforeWorkEducation;
    }

    public String getBeforeWorkEducationContent() {
        return beforeWorkEducationContent;
    }

    public void setBeforeWorkEducationContent(String beforeWorkEducationContent) {
        this.beforeWorkEducationContent = beforeWorkEducationContent;
    }

    public String getBillState() {
        return billState;
    }

    public void setBillState(String billState) {
        this.billState = billState;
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

    public String getCompletedQuantity() {
        return completedQuantity;
    }

    public void setCompletedQuantity(String completedQuantity) {
        this.completedQuantity = completedQuantity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getDating() {
        return dating;
    }

    public void setDating(String dating) {
        this.dating = dating;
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

    /**
     * Reads diseaseNo only; a value set through setDiseaseNumber is not returned here.
     */
    public String getDiseaseNo() {
        return diseaseNo;
    }

    public void setDiseaseNo(String diseaseNo) {
        this.diseaseNo = diseaseNo;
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

    public String getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(String diseaseType) {
        this.diseaseType = diseaseType;
    }

    public String getDiseases() {
        return diseases;
    }

    public void setDiseases(String diseases) {
        this.diseases = diseases;
    }

    public String getDrivingDirection() {
        return drivingDirection;
    }

    public void setDrivingDirection(String drivingDirection) {
        this.drivingDirection = drivingDirection;
    }

    public String getDrivingDirectionCode() {
        return drivingDirectionCode;
    }

    public void setDrivingDirectionCode(String drivingDirectionCode) {
        this.drivingDirectionCode = drivingDirectionCode;
    }

    public String getEmergenceNewsId() {
        return emergenceNewsId;
    }

    public void setEmergenceNewsId(String emergenceNewsId) {
        this.emergenceNewsId = emergenceNewsId;
    }

    public String getEmergenceNewsType() {
        return emergenceNewsType;
    }

    public void setEmergenceNewsType(String emergenceNewsType) {
        this.emergenceNewsType = emergenceNewsType;
    }

    public String getEmergenceNoticeId() {
        return emergenceNoticeId;
    }

    public void setEmergenceNoticeId(String emergenceNoticeId) {
        this.emergenceNoticeId = emergenceNoticeId;
    }

    public String getEmergenceNoticeType() {
        return emergenceNoticeType;
    }

    public void setEmergenceNoticeType(String emergenceNoticeType) {
        this.emergenceNoticeType = emergenceNoticeType;
    }

    public String getEmergencyReportName() {
        return emergencyReportName;
    }

    public void setEmergencyReportName(String emergencyReportName) {
        this.emergencyReportName = emergencyReportName;
    }

    public String getEmitTime() {
        return emitTime;
    }

    public void setEmitTime(String emitTime) {
        this.emitTime = emitTime;
    }

    public String getEndStake() {
        return endStake;
    }

    public void setEndStake(String endStake) {
        this.endStake = endStake;
    }

    /**
     * No order between startTime and endTime is checked, so an end before the start passes through
     * as given.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventsEndTime() {
        return eventsEndTime;
    }

    public void setEventsEndTime(String eventsEndTime) {
        this.eventsEndTime = eventsEndTime;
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

    public String getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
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

    public String getFlowNumber() {
        return flowNumber;
    }

    public void setFlowNumber(String flowNumber) {
        this.flowNumber = flowNumber;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    /**
     * id stays null for a new record unless a screen sets it; the bean never generates one.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInMaintainPhotoVideo() {
        return inMaintainPhotoVideo;
    }

    public void setInMaintainPhotoVideo(String inMaintainPhotoVideo) {
        this.inMaintainPhotoVideo = inMaintainPhotoVideo;
    }

    public String getInspectionResult() {
        return inspectionResult;
    }

    public void setInspectionResult(String inspectionResult) {
        this.inspectionResult = inspectionResult;
    }

    public String getInspectionTime() {
        return inspectionTime;
    }

    public void setInspectionTime(String inspectionTime) {
        this.inspectionTime = inspectionTime;
    }

    public String getIsEmergency() {
        return isEmergency;
    }

    public void setIsEmergency(String isEmergency) {
        this.isEmergency = isEmergency;
    }

    public String getIsFinishContinue() {
        return isFinishContinue;
    }

    public void setIsFinishContinue(String isFinishContinue) {
        this.isFinishContinue = isFinishContinue;
    }

    public String getIsFinishFinal() {
        return isFinishFinal;
    }

    public void setIsFinishFinal(String isFinishFinal) {
        this.isFinishFinal = isFinishFinal;
    }

    public String getIsHappen() {
        return isHappen;
    }

    public void setIsHappen(String isHappen) {
        this.isHappen = isHappen;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public String getIsWarn() {
        return isWarn;
    }

    public void setIsWarn(String isWarn) {
        this.isWarn = isWarn;
    }

    /**
     * isdelete is text like the other flags, so a caller that needs a boolean parses it itself.
     */
    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getJobClassify() {
        return jobClassify;
    }

    public void setJobClassify(String jobClassify) {
        this.jobClassify = jobClassify;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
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

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMainRecordNumber() {
        return mainRecordNumber;
    }

    public void setMainRecordNumber(String mainRecordNumber) {
        this.mainRecordNumber = mainRecordNumber;
    }

    public String getMaintainId() {
        return maintainId;
    }

    public void setMaintainId(String maintainId) {
        this.maintainId = maintainId;
    }

    public String getMaintainRecordCode() {
        return maintainRecordCode;
    }

    public void setMaintainRecordCode(String maintainRecordCode) {
        this.maintainRecordCode = maintainRecordCode;
    }

    public String getMaintainRemark() {
        return maintainRemark;
    }

    public void setMaintainRemark(String maintainRemark) {
        this.maintainRemark = maintainRemark;
    }

    public String getMaintainType() {
        return maintainType;
    }

    public void setMaintainType(String maintainType) {
        this.maintainType = maintainType;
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

    public String getManagementUnit() {
        return managementUnit;
    }

    public void setManagementUnit(String managementUnit) {
        this.managementUnit = managementUnit;
    }

    public String getManagementUnitName() {
        return managementUnitName;
    }

    public void setManagementUnitName(String managementUnitName) {
        this.managementUnitName = managementUnitName;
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
     * Returns measurenUint only, with no fallback to measureUnit when it is null.
     */
    public String getMeasurenUint() {
        return measurenUint;
    }

    public void setMeasurenUint(String measurenUint) {
        this.measurenUint = measurenUint;
    }

    public String getMinorId() {
        return minorId;
    }

    public void setMinorId(String minorId) {
        this.minorId = minorId;
    }

    public String getMinorReportCode() {
        return minorReportCode;
    }

    public void setMinorReportCode(String minorReportCode) {
        this.minorReportCode = minorReportCode;
    }

    public String getNeighboringAreaId() {
        return neighboringAreaId;
    }

    public void setNeighboringAreaId(String neighboringAreaId) {
        this.neighboringAreaId = neighboringAreaId;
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

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getProjectAcreage() {
        return projectAcreage;
    }

    public void setProjectAcreage(String projectAcreage) {
        this.projectAcreage = projectAcreage;
    }

    public String getProjectContent() {
        return projectContent;
    }

    public void setProjectContent(String projectContent) {
        this.projectContent = projectContent;
    }

    public String getProjectLength() {
        return projectLength;
    }

    public void setProjectLength(String projectLength) {
        this.projectLength = projectLength;
    }

    public String getProjectMaintainType() {
        return projectMaintainType;
    }

    public void setProjectMaintainType(String projectMaintainType) {
        this.projectMaintainType = projectMaintainType;
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }

    public String getProjectWidth() {
        return projectWidth;
    }

    public void setProjectWidth(String projectWidth) {
        this.projectWidth = projectWidth;
    }

    public String getProposeTimeReinspection() {
        return proposeTimeReinspection;
    }

    public void setProposeTimeReinspection(String proposeTimeReinspection) {
        this.proposeTimeReinspection = proposeTimeReinspection;
    }

    /**
     * Reads quantityUint alone; it is not derived from measureUnit or measurenUint.
     */
    public String getQuantityUint() {
        return quantityUint;
    }

    public void setQuantityUint(String quantityUint) {
        this.quantityUint = quantityUint;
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

    public String getRecNoticeNumber() {
        return recNoticeNumber;
    }

    public void setRecNoticeNumber(String recNoticeNumber) {
        this.recNoticeNumber = recNoticeNumber;
    }

    public String getRecficationId() {
        return recficationId;
    }

    public void setRecficationId(String recficationId) {
        this.recficationId = recficationId;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRectficationRequest() {
        return rectficationRequest;
    }

    public void setRectficationRequest(String rectficationRequest) {
        this.rectficationRequest = rectficationRequest;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRepairPrecept() {
        return repairPrecept;
    }

    public void setRepairPrecept(String repairPrecept) {
        this.repairPrecept = repairPrecept;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    public String getReportingName() {
        return reportingName;
    }

    public void setReportingName(String reportingName) {
        this.reportingName = reportingName;
    }

    public String getReportingUnit() {
        return reportingUnit;
    }

    public void setReportingUnit(String reportingUnit) {
        this.reportingUnit = reportingUnit;
    }

    public String getReportingUnitName() {
        return reportingUnitName;
    }

    public void setReportingUnitName(String reportingUnitName) {
        this.reportingUnitName = reportingUnitName;
    }

    public String getReportingUser() {
        return reportingUser;
    }

    public void setReportingUser(String reportingUser) {
        this.reportingUser = reportingUser;
    }

    public String getResidentSignature() {
        return residentSignature;
    }

    public void setResidentSignature(String residentSignature) {
        this.residentSignature = residentSignature;
    }

    public String getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(String responseInfo) {
        this.responseInfo = responseInfo;
    }

    public String getResponseLevel() {
        return responseLevel;
    }

    public void setResponseLevel(String responseLevel) {
        this.responseLevel = responseLevel;
    }

    public String getResponseMeasure() {
        return responseMeasure;
    }

    public void setResponseMeasure(String responseMeasure) {
        this.responseMeasure = responseMeasure;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public String getRoadType() {
        return roadType;
    }

    public void setRoadType(String roadType) {
        this.roadType = roadType;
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

    public String getRowCode() {
        return rowCode;
    }

    public void setRowCode(String rowCode) {
        this.rowCode = rowCode;
    }

    public String getSafetyFacilityCode() {
        return safetyFacilityCode;
    }

    public void setSafetyFacilityCode(String safetyFacilityCode) {
        this.safetyFacilityCode = safetyFacilityCode;
    }

    public String getSafetyId() {
        return safetyId;
    }

    public void setSafetyId(String safetyId) {
        this.safetyId = safetyId;
    }

    public String getSectionSignatruePerson() {
        return sectionSignatruePerson;
    }

    public void setSectionSignatruePerson(String sectionSignatruePerson) {
        this.sectionSignatruePerson = sectionSignatruePerson;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getSignatrueReinspector() {
        return signatrueReinspector;
    }

    public void setSignatrueReinspector(String signatrueReinspector) {
        this.signatrueReinspector = signatrueReinspector;
    }

    public String getSources() {
        return sources;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public String getStartStake() {
        return startStake;
    }

    public void setStartStake(String startStake) {
        this.startStake = startStake;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatisrician() {
        return statisrician;
    }

    public void setStatisrician(String statisrician) {
        this.statisrician = statisrician;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    public String getWarningContent() {
        return warningContent;
    }

    public void setWarningContent(String warningContent) {
        this.warningContent = warningContent;
    }

    public String getWarningMeasure() {
        return warningMeasure;
    }

    public void setWarningMeasure(String warningMeasure) {
        this.warningMeasure = warningMeasure;
    }

    /**
     * warningType, like the other type fields, is free text to this bean.
     */
    public String getWarningType() {
        return warningType;
    }

    public void setWarningType(String warningType) {
        this.warningType = warningType;
    }

    /**
     * Returns the stored list itself, not a copy, so rows added through it change this bean and
     * the JSON sent from it.
     */
    public ArrayList<ProjectLibraryBean.DataBean.ListBean.MinorListBean> getMechineUseList() {
        return mechineUseList;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list show up here.
     */
    public void setMechineUseList(ArrayList<ProjectLibraryBean.DataBean.ListBean.MinorListBean> mechineUseList) {
        this.mechineUseList = mechineUseList;
    }

    /**
     * Same rule as mechineUseList: the returned list is live, and it is null until set.
     */
    public ArrayList<RequestBean> getSublists() {
        return sublists;
    }

    /**
     * Each child is a full RequestBean, so only the fields set on that child appear in its JSON
     * object.
     */
    public void setSublists(ArrayList<RequestBean> sublists) {
        this.sublists = sublists;
    }
}
