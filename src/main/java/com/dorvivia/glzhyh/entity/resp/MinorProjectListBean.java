/*
 * Holds a parsed list reply for minor project inventory items. The response extends BaseInfo and
 * wraps a Data object whose list holds DataBean rows. Every row field is a String, including
 * quantities and prices, so no arithmetic or format check happens here and callers must parse the
 * values themselves. Getters return the stored references without copying, and anything unset
 * stays null.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the Data and DataBean classes nested inside it, this outer class does not declare
 * Serializable itself, so whether it can be serialized depends on BaseInfo.
 */
public class MinorProjectListBean extends BaseInfo {

    /**
     *
     * data : {"list":[{"invetoryNumber":"清单编号","invetoryProject":"清单项目","projectCode":"项目编码","projectCentent":"项目内容","contractQuantity":"合同数量","measureUint":"计量单位","unitPrice":"单价","contractPrice":"合同价格","projectType":"项目类型"}]}
     */

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Java serialization of a Data object succeeds only if its list and every element are
     * serializable. DataBean declares Serializable and holds only String fields.
     */
    public static class Data implements Serializable {
        private List<DataBean> list;

        /**
         * Returns the live list or null. Null means the list was never set, not that the result
         * was empty.
         */
        public List<DataBean> getList() {
            return list;
        }

        public void setList(List<DataBean> list) {
            this.list = list;
        }

        /**
         * One inventory row. The first five fields do not appear in the sample payload and stay
         * null when absent.
         */
        public static class DataBean implements Serializable {
            /**
             * invetoryNumber : 清单编号
             * invetoryProject : 清单项目
             * projectCode : 项目编码
             * projectCentent : 项目内容
             * contractQuantity : 合同数量
             * measureUint : 计量单位
             * unitPrice : 单价
             * contractPrice : 合同价格
             * projectType : 项目类型
             */

            private String rowCode;
            private String cancelUser;
            private String cancelTime;
            /**
             * Cancel flag as text, compared with equals and null when absent. Rows are not
             * filtered on it here.
             */
            private String isCancel;
            private String projectLibraryCode;
            /**
             * Field names keep the payload spelling, such as invetoryNumber and projectCentent. A
             * mapper that binds by field name needs them unchanged.
             */
            private String invetoryNumber;
            private String invetoryProject;
            private String projectCode;
            private String projectCentent;
            /**
             * Quantity, unit price and contract price are all text. To compute quantity 3 times
             * unit price 2.5 = 7.5, a caller must parse both strings first, for example with
             * BigDecimal, and handle null or non-numeric text.
             */
            private String contractQuantity;
            private String measureUint;
            private String unitPrice;
            private String contractPrice;
            private String projectType;

            public String getRowCode() {
                return rowCode;
            }

            public void setRowCode(String rowCode) {
                this.rowCode = rowCode;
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

            public String getProjectCentent() {
                return projectCentent;
            }

            public void setProjectCentent(String projectCentent) {
                this.projectCentent = projectCentent;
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
             * Returns the type text as received; this class holds no list of allowed values.
             */
            public String getProjectType() {
                return projectType;
            }

            public void setProjectType(String projectType) {
                this.projectType = projectType;
            }
        }
    }
}
