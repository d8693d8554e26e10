/*
 * Nests the early warning feedback rows under data.list, each row a flat set of strings: its
 * number, reporting unit, warning type, content, measure, time span, two flags, creator and
 * creation time. No value is parsed or checked, so callers read times and flags as text and check
 * data and list for null before iterating.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the list of early warning feedbacks: data.list holds the rows.
 */
public class EarlyWarningFeedbackResponse extends BaseInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            /**
             * The row's own number as sent; nothing here ensures it is unique within the list.
             */
            private String warningFeedbackNo;
            private String reportingUnitName;
            private String warningType;
            private String warningContent;
            private String warningMeasure;
            /**
             * startTime and endTime are separate strings with no format or order check, so
             * comparing them means parsing them first.
             */
            private String startTime;
            private String endTime;
            /**
             * isHappen and isEmergency are flags kept as strings; test them with equals, since a
             * null value matches no flag.
             */
            private String isHappen;
            private String isEmergency;
            private String createUser;
            private String createTime;
            /**
             * Stored and returned unchanged; nothing in this class reads or derives it.
             */
            private String compare;

            public String getWarningFeedbackNo() {
                return warningFeedbackNo;
            }

            public void setWarningFeedbackNo(String warningFeedbackNo) {
                this.warningFeedbackNo = warningFeedbackNo;
            }

            public String getReportingUnitName() {
                return reportingUnitName;
            }

            public void setReportingUnitName(String reportingUnitName) {
                this.reportingUnitName = reportingUnitName;
            }

            public String getWarningType() {
                return warningType;
            }

            public void setWarningType(String warningType) {
                this.warningType = warningType;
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

            public String getIsHappen() {
                return isHappen;
            }

            public void setIsHappen(String isHappen) {
                this.isHappen = isHappen;
            }

            public String getIsEmergency() {
                return isEmergency;
            }

            public void setIsEmergency(String isEmergency) {
                this.isEmergency = isEmergency;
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
