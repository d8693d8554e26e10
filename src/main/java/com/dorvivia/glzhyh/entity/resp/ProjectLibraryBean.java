/*
 * Holds one paged result as a tree of plain serializable objects. The top bean carries a result
 * code, message, page count and an untyped code, plus a DataBean whose list holds ListBean rows.
 * Each row holds its own lists of MinorListBean and RoadnetListBean entries. Every class only
 * stores and returns values through getter and setter pairs, with no validation, conversion or
 * copying. No state is shared between instances and no call order is needed, but a field never set
 * keeps its Java default: 0 for int and null for the rest.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives the version from
 * the class shape; adding, removing or retyping a field changes it and stops earlier serialized
 * instances from being read back. Serializing walks into data and code as well, so the whole graph
 * serializes only if every object reachable from them is serializable too.
 */
public class ProjectLibraryBean implements Serializable{

    /**
     * Primitive, so an unset result code reads as 0 rather than null; this field alone cannot tell
     * an absent code from an explicit 0.
     */
    private int resultCode;
    /**
     * Null until set; no default message is filled in anywhere in this class.
     */
    private String resultMsg;
    /**
     * Null until setData is called, so getData().getList() throws NullPointerException on a bean
     * that was never given data; check both levels before walking the rows.
     */
    private DataBean data;
    /**
     * An int like resultCode, so a missing page count reads as 0; the class never compares it with
     * the size of the row list.
     */
    private int pageCount;
    /**
     * Declared as Object, so it accepts a number, a string or null alike; readers must check with
     * instanceof before casting, and a non-serializable value makes serializing this bean fail
     * with NotSerializableException.
     */
    private Object code;

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Overwrites the previous code unconditionally; any int, negative values included, is
     * accepted.
     */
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
     * Returns the stored DataBean itself, so changes made through the result are seen by every
     * holder of this bean.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference directly; later changes made through that DataBean show up in
     * this bean as well.
     */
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
     * Static nested, so it carries no hidden link to an enclosing ProjectLibraryBean and can be
     * created and serialized on its own.
     */
    public static class DataBean implements Serializable{
        /**
         * May be null or empty; both mean no rows, but only null makes a for-each loop throw.
         */
        private List<ListBean> list;

        /**
         * Returns the live list rather than a copy, so removing a row through it removes it from
         * this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list itself, so adding or removing rows on that list afterwards
         * changes what getList returns.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Mixes typed String and int fields with Object fields whose runtime type is whatever was
         * put in, and carries two typed child lists plus one wildcard list.
         */
        public static class ListBean implements Serializable{

            /**
             * An int that reads 0 when unset, whereas MinorListBean keeps its rowCode as a String;
             * comparing the two needs a conversion such as Integer.parseInt, which throws
             * NumberFormatException on non-numeric text.
             */
            private int rowCode;
            private String contratorUint;
            private String contractCode;
            private String contractName;
            /**
             * This and the other Object-typed fields below accept any value; cast only after an
             * instanceof check, and each stored value must itself be serializable for the row to
             * serialize.
             */
            private Object legalPerson;
            private String projectCategory;
            private String serviceCategory;
            private String proprietor;
            private Object designUnit;
            private Object designUnitPrincipal;
            private Object constructionUnit;
            private Object constructionUnitPrincipal;
            private Object supervisingUint;
            private Object supervisingUintPrincipal;
            /**
             * Held as text, not a number; summing prices means parsing each string first, e.g. new
             * BigDecimal("1200.50").add(new BigDecimal("300")) gives 1500.50, while a null or
             * non-numeric value throws during that parse.
             */
            private String contractPrice;
            private Object mobilizationAdvance;
            /**
             * Start and expiry are plain strings; this class neither parses them nor checks that
             * the start comes before the expiry.
             */
            private String contractStartTime;
            private String contractExpireTime;
            /**
             * Stored independently of the two time strings above; the class never derives it from
             * them, so the three values can disagree.
             */
            private int duration;
            private String maintenanceMode;
            private String projectStatus;
            private String createName;
            private String createTime;
            private Object remark;
            /**
             * A String rather than a boolean, and this class gives its values no meaning; test it
             * with a constant's equals so a null value does not throw.
             */
            private String isCancel;
            private Object cancelName;
            private Object cancelTime;
            /**
             * Kept as text with no parsing; MinorListBean has its own wcgcl, and this class never
             * adds the children's values up into this one.
             */
            private String wcgcl;
            /**
             * Wildcard element type: elements read back only as Object, and nothing but null can
             * be added through this reference.
             */
            private List<?> contractList;
            /**
             * Null until set; code iterating the children should treat null the same as an empty
             * list.
             */
            private List<MinorListBean> minorList;
            private List<RoadnetListBean> roadnetList;

            public String getWcgcl() {
                return wcgcl;
            }

            public void setWcgcl(String wcgcl) {
                this.wcgcl = wcgcl;
            }

            public int getRowCode() {
                return rowCode;
            }

            public void setRowCode(int rowCode) {
                this.rowCode = rowCode;
            }

            public String getContratorUint() {
                return contratorUint;
            }

            public void setContratorUint(String contratorUint) {
                this.contratorUint = contratorUint;
            }

            public String getContractCode() {
                return contractCode;
            }

            public void setContractCode(String contractCode) {
                this.contractCode = contractCode;
            }

            public String getContractName() {
                return contractName;
            }

            public void setContractName(String contractName) {
                this.contractName = contractName;
            }

            /**
             * Returns whatever object was stored, so the static type tells nothing about its
             * runtime class.
             */
            public Object getLegalPerson() {
                return legalPerson;
            }

            public void setLegalPerson(Object legalPerson) {
                this.legalPerson = legalPerson;
            }

            public String getProjectCategory() {
                return projectCategory;
            }

            public void setProjectCategory(String projectCategory) {
                this.projectCategory = projectCategory;
            }

            public String getServiceCategory() {
                return serviceCategory;
            }

            public void setServiceCategory(String serviceCategory) {
                this.serviceCategory = serviceCategory;
            }

            public String getProprietor() {
                return proprietor;
            }

            public void setProprietor(String proprietor) {
                this.proprietor = proprietor;
            }

            public Object getDesignUnit() {
                return designUnit;
            }

            public void setDesignUnit(Object designUnit) {
                this.designUnit = designUnit;
            }

            public Object getDesignUnitPrincipal() {
                return designUnitPrincipal;
            }

            public void setDesignUnitPrincipal(Object designUnitPrincipal) {
                this.designUnitPrincipal = designUnitPrincipal;
            }

            public Object getConstructionUnit() {
                return constructionUnit;
            }

            public void setConstructionUnit(Object constructionUnit) {
                this.constructionUnit = constructionUnit;
            }

            public Object getConstructionUnitPrincipal() {
                return constructionUnitPrincipal;
            }

            public void setConstructionUnitPrincipal(Object constructionUnitPrincipal) {
                this.constructionUnitPrincipal = constructionUnitPrincipal;
            }

            public Object getSupervisingUint() {
                return supervisingUint;
            }

            public void setSupervisingUint(Object supervisingUint) {
                this.supervisingUint = supervisingUint;
            }

            public Object getSupervisingUintPrincipal() {
                return supervisingUintPrincipal;
            }

            public void setSupervisingUintPrincipal(Object supervisingUintPrincipal) {
                this.supervisingUintPrincipal = supervisingUintPrincipal;
            }

            public String getContractPrice() {
                return contractPrice;
            }

            public void setContractPrice(String contractPrice) {
                this.contractPrice = contractPrice;
            }

            /**
             * Same Object contract as the other untyped fields; a caller expecting a number must
             * check before casting.
             */
            public Object getMobilizationAdvance() {
                return mobilizationAdvance;
            }

            public void setMobilizationAdvance(Object mobilizationAdvance) {
                this.mobilizationAdvance = mobilizationAdvance;
            }

            public String getContractStartTime() {
                return contractStartTime;
            }

            public void setContractStartTime(String contractStartTime) {
                this.contractStartTime = contractStartTime;
            }

            public String getContractExpireTime() {
                return contractExpireTime;
            }

            public void setContractExpireTime(String contractExpireTime) {
                this.contractExpireTime = contractExpireTime;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getMaintenanceMode() {
                return maintenanceMode;
            }

            public void setMaintenanceMode(String maintenanceMode) {
                this.maintenanceMode = maintenanceMode;
            }

            public String getProjectStatus() {
                return projectStatus;
            }

            public void setProjectStatus(String projectStatus) {
                this.projectStatus = projectStatus;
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

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            /**
             * Returns the raw text; a null result means the value was never set, not a particular
             * state.
             */
            public String getIsCancel() {
                return isCancel;
            }

            public void setIsCancel(String isCancel) {
                this.isCancel = isCancel;
            }

            public Object getCancelName() {
                return cancelName;
            }

            public void setCancelName(Object cancelName) {
                this.cancelName = cancelName;
            }

            public Object getCancelTime() {
                return cancelTime;
            }

            public void setCancelTime(Object cancelTime) {
                this.cancelTime = cancelTime;
            }

            /**
             * Returns the stored list itself, so changes through the result affect this row.
             */
            public List<?> getContractList() {
                return contractList;
            }

            public void setContractList(List<?> contractList) {
                this.contractList = contractList;
            }

            public List<MinorListBean> getMinorList() {
                return minorList;
            }

            /**
             * Keeps the given list without copying; passing one list instance to several rows
             * makes them all share it.
             */
            public void setMinorList(List<MinorListBean> minorList) {
                this.minorList = minorList;
            }

            public List<RoadnetListBean> getRoadnetList() {
                return roadnetList;
            }

            public void setRoadnetList(List<RoadnetListBean> roadnetList) {
                this.roadnetList = roadnetList;
            }

            /**
             * Its rowCode and projectLibraryCode are int, unlike the String fields of the same
             * names in MinorListBean, so values cannot be copied between the two types without
             * conversion.
             */
            public static class RoadnetListBean implements Serializable{

                private int rowCode;
                /**
                 * Reads 0 when unset, which cannot be told apart from a real code of 0.
                 */
                private int projectLibraryCode;
                private String projectLevel;
                private String projectType;
                private String projectProfile;
                private String mainWorks;
                /**
                 * These flags are strings rather than booleans, and the class does not restrict
                 * which values they take.
                 */
                private String isCompletedDesign;
                private String hasDesignApproved;
                private String reportStatus;
                private String isCancel;
                /**
                 * cancelUser and cancelTime are Object here, while MinorListBean declares the same
                 * names as String; moving values between the two types needs a cast or conversion.
                 */
                private Object cancelUser;
                private Object cancelTime;

                public Object getCancelUser() {
                    return cancelUser;
                }

                public void setCancelUser(Object cancelUser) {
                    this.cancelUser = cancelUser;
                }

                public Object getCancelTime() {
                    return cancelTime;
                }

                public void setCancelTime(Object cancelTime) {
                    this.cancelTime = cancelTime;
                }

                public String getIsCancel() {
                    return isCancel;
                }

                public void setIsCancel(String isCancel) {
                    this.isCancel = isCancel;
                }

                /**
                 * Returns the primitive directly, so callers never see null here, only 0 for an
                 * unset code.
                 */
                public int getProjectLibraryCode() {
                    return projectLibraryCode;
                }

                public void setProjectLibraryCode(int projectLibraryCode) {
                    this.projectLibraryCode = projectLibraryCode;
                }

                public String getProjectLevel() {
                    return projectLevel;
                }

                public void setProjectLevel(String projectLevel) {
                    this.projectLevel = projectLevel;
                }

                public String getProjectType() {
                    return projectType;
                }

                public void setProjectType(String projectType) {
                    this.projectType = projectType;
                }

                public String getProjectProfile() {
                    return projectProfile;
                }

                public void setProjectProfile(String projectProfile) {
                    this.projectProfile = projectProfile;
                }

                public String getMainWorks() {
                    return mainWorks;
                }

                public void setMainWorks(String mainWorks) {
                    this.mainWorks = mainWorks;
                }

                public String getIsCompletedDesign() {
                    return isCompletedDesign;
                }

                public void setIsCompletedDesign(String isCompletedDesign) {
                    this.isCompletedDesign = isCompletedDesign;
                }

                public String getHasDesignApproved() {
                    return hasDesignApproved;
                }

                public void setHasDesignApproved(String hasDesignApproved) {
                    this.hasDesignApproved = hasDesignApproved;
                }

                /**
                 * Returns the stored text unchanged; no status values are checked or mapped here.
                 */
                public String getReportStatus() {
                    return reportStatus;
                }

                public void setReportStatus(String reportStatus) {
                    this.reportStatus = reportStatus;
                }

                public int getRowCode() {
                    return rowCode;
                }

                public void setRowCode(int rowCode) {
                    this.rowCode = rowCode;
                }
            }

            /**
             * Every field here is a String, numeric-looking ones included, so none has a primitive
             * default and each unset value reads as null.
             */
            public static class MinorListBean implements Serializable{

                private String remark;
                /**
                 * Quantity, unit price and contract price are all text; multiplying "3" by "25.5"
                 * through BigDecimal gives 76.5, and the class never computes contractPrice from
                 * the other two.
                 */
                private String contractQuantity;
                private String measureUint;
                private String invetoryNumber;
                private String invetoryProject;
                private String projectCode;
                private String contractPrice;
                private String wcgcl;
                /**
                 * A String here but an int in ListBean and RoadnetListBean; an unset value reads
                 * as null, not 0.
                 */
                private String rowCode;
                private String projectLibraryCode;
                private String isCancel;
                private String cancelUser;
                private String cancelTime;
                private String unitPrice;
                private String jiliang;
                private String operatorName;
                private String machineName;
                private String ownerShip;
                private String maintainId;
                /**
                 * chang, kuan and mianji are separate strings; each is stored as given and none is
                 * derived from the others.
                 */
                private String chang;
                private String projectCentent;
                private String kuan;
                private String mianji;
                private String wxlx;
                private String signPersonCharge;

                public String getMaintainId() {
                    return maintainId;
                }

                /**
                 * Stores the value as given; no setter in this class trims, checks format or
                 * rejects null.
                 */
                public void setMaintainId(String maintainId) {
                    this.maintainId = maintainId;
                }

                public String getOwnerShip() {
                    return ownerShip;
                }

                public void setOwnerShip(String ownerShip) {
                    this.ownerShip = ownerShip;
                }

                public String getMachineName() {
                    return machineName;
                }

                public void setMachineName(String machineName) {
                    this.machineName = machineName;
                }

                public String getOperatorName() {
                    return operatorName;
                }

                public void setOperatorName(String operatorName) {
                    this.operatorName = operatorName;
                }

                public String getSignPersonCharge() {
                    return signPersonCharge;
                }

                public void setSignPersonCharge(String signPersonCharge) {
                    this.signPersonCharge = signPersonCharge;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getJiliang() {
                    return jiliang;
                }

                public void setJiliang(String jiliang) {
                    this.jiliang = jiliang;
                }

                public String getMianji() {
                    return mianji;
                }

                public void setMianji(String mianji) {
                    this.mianji = mianji;
                }

                public String getChang() {
                    return chang;
                }

                public void setChang(String chang) {
                    this.chang = chang;
                }

                public String getKuan() {
                    return kuan;
                }

                public void setKuan(String kuan) {
                    this.kuan = kuan;
                }

                public String getWxlx() {
                    return wxlx;
                }

                public void setWxlx(String wxlx) {
                    this.wxlx = wxlx;
                }

                public String getCancelUser() {
                    return cancelUser;
                }

                public void setCancelUser(String cancelUser) {
                    this.cancelUser = cancelUser;
                }

                public String getCancelTime() {
                    return cancelTime;
                }

                public void setCancelTime(String cancelTime) {
                    this.cancelTime = cancelTime;
                }

                public String getIsCancel() {
                    return isCancel;
                }

                public void setIsCancel(String isCancel) {
                    this.isCancel = isCancel;
                }

                public String getRowCode() {
                    return rowCode;
                }

                public void setRowCode(String rowCode) {
                    this.rowCode = rowCode;
                }

                /**
                 * Returns text even where the sibling classes use an int, so any numeric use must
                 * parse it first.
                 */
                public String getProjectLibraryCode() {
                    return projectLibraryCode;
                }

                public void setProjectLibraryCode(String projectLibraryCode) {
                    this.projectLibraryCode = projectLibraryCode;
                }

                public String getInvetoryNumber() {
                    return invetoryNumber;
                }

                public void setInvetoryNumber(String invetoryNumber) {
                    this.invetoryNumber = invetoryNumber;
                }

                public String getInvetoryProject() {
                    return invetoryProject;
                }

                public void setInvetoryProject(String invetoryProject) {
                    this.invetoryProject = invetoryProject;
                }

                public String getProjectCode() {
                    return projectCode;
                }

                public void setProjectCode(String projectCode) {
                    this.projectCode = projectCode;
                }

                public String getContractQuantity() {
                    return contractQuantity;
                }

                public void setContractQuantity(String contractQuantity) {
                    this.contractQuantity = contractQuantity;
                }

                public String getMeasureUint() {
                    return measureUint;
                }

                public void setMeasureUint(String measureUint) {
                    this.measureUint = measureUint;
                }

                public String getUnitPrice() {
                    return unitPrice;
                }

                public void setUnitPrice(String unitPrice) {
                    this.unitPrice = unitPrice;
                }

                public String getContractPrice() {
                    return contractPrice;
                }

                public void setContractPrice(String contractPrice) {
                    this.contractPrice = contractPrice;
                }

                /**
                 * Independent of the row-level wcgcl; reading one never updates the other.
                 */
                public String getWcgcl() {
                    return wcgcl;
                }

                public void setWcgcl(String wcgcl) {
                    this.wcgcl = wcgcl;
                }

                public String getProjectCentent() {
                    return projectCentent;
                }

                /**
                 * Replaces the old value outright; passing null clears it.
                 */
                public void setProjectCentent(String projectCentent) {
                    this.projectCentent = projectCentent;
                }
            }
        }
    }
}
