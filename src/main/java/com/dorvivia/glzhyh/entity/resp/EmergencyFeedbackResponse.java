/*
 * Holds the emergency response feedback list reply as three levels: the response adds data to
 * BaseInfo, DataBean wraps the list, and each ListBean is one feedback row. A reader goes
 * getData(), then getList(), then the row getters. Each step can return null because no field has
 * a default. Every level is Serializable, so the whole tree serializes as one value. A row carries
 * only Strings, and its times are kept as text and never parsed here.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the list of emergency response feedbacks: data.list holds the rows.
 */
public class EmergencyFeedbackResponse extends BaseInfo implements Serializable {

    /**
     * Null until setData is called, so a caller must check it before reaching the list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * getList returns this same reference, not a copy, so adding or removing rows through the
         * returned list changes this bean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static, so a row can be created on its own without a DataBean instance; a row holds no
         * link back to the list that contains it.
         */
        public static class ListBean implements Serializable {

            /**
             * Every column is a nullable String with no checks: a setter stores whatever it gets,
             * null included, and the getter hands back that same value.
             */
            private String responseFeedbackNo;
            private String reportingUnitName;
            private String reportingName;
            private String responseType;
            private String responseLevel;
            private String responseInfo;
            private String responseMeasure;
            /**
             * startTime and endTime are plain text; nothing here parses or compares them, so any
             * ordering by time has to parse them first.
             */
            private String startTime;
            private String endTime;
            private String remark;
            /**
             * createUser and createTime are set only through their setters, like every other
             * column; nothing here fills them automatically.
             */
            private String createUser;
            private String createTime;
            private String compare;

            public String getResponseFeedbackNo() {
                return responseFeedbackNo;
            }

            public void setResponseFeedbackNo(String responseFeedbackNo) {
                this.responseFeedbackNo = responseFeedbackNo;
            }

            public String getReportingUnitName() {
                return reportingUnitName;
            }

            public void setReportingUnitName(String reportingUnitName) {
                this.reportingUnitName = reportingUnitName;
            }

            public String getReportingName() {
                return reportingName;
            }

            public void setReportingName(String reportingName) {
                this.reportingName = reportingName;
            }

            public String getResponseType() {
                return responseType;
            }

            public void setResponseType(String responseType) {
                this.responseType = responseType;
            }

            public String getResponseLevel() {
                return responseLevel;
            }

            public void setResponseLevel(String responseLevel) {
                this.responseLevel = responseLevel;
            }

            public String getResponseInfo() {
                return responseInfo;
            }

            public void setResponseInfo(String responseInfo) {
                this.responseInfo = responseInfo;
            }

            public String getResponseMeasure() {
                return responseMeasure;
            }

            public void setResponseMeasure(String responseMeasure) {
                this.responseMeasure = responseMeasure;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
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
        }
    }
}
