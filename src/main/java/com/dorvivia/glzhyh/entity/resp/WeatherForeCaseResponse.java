/*
 * BaseInfo gives the result fields and data.list holds one DataBean per row, each pairing a place
 * (linecode, roadname) and a dateTime with four measures, each split into a value and a level.
 * Every field is text; nothing here parses the numbers, checks a level's range or the form of
 * dateTime, so callers that compare or sort must convert the values themselves and cope with null
 * or malformed strings.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the list of weather forecasts: data.list holds the rows.
 */
public class WeatherForeCaseResponse extends BaseInfo implements Serializable {

    /**
     * Null when the reply has no data part; check it before reading the list.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * Null until set and stored as given; an empty list means no rows.
         */
        private List<DataBean> list;

        public List<DataBean> getList() {
            return list;
        }

        public void setList(List<DataBean> list) {
            this.list = list;
        }

        public static class DataBean implements Serializable {

            /**
             * Spelled in lower case while the fields below use camel case; the getters and setters
             * follow each spelling as it stands.
             */
            private String linecode;
            private String roadname;
            /**
             * Text as received; no date type or format is applied here, so ordering rows by time
             * needs parsing first.
             */
            private String dateTime;
            /**
             * Each measure comes as a pair of text fields, the raw value and its level; they are
             * set independently, so nothing keeps the two consistent.
             */
            private String visibilityValue;
            private String visibilityLevel;
            private String rainValue;
            private String rainLevel;
            private String tempValue;
            private String tempLevel;
            private String windValue;
            private String windLevel;

            public String getLinecode() {
                return linecode;
            }

            public void setLinecode(String linecode) {
                this.linecode = linecode;
            }

            public String getRoadname() {
                return roadname;
            }

            public void setRoadname(String roadname) {
                this.roadname = roadname;
            }

            public String getDateTime() {
                return dateTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }

            public String getVisibilityValue() {
                return visibilityValue;
            }

            public void setVisibilityValue(String visibilityValue) {
                this.visibilityValue = visibilityValue;
            }

            public String getVisibilityLevel() {
                return visibilityLevel;
            }

            public void setVisibilityLevel(String visibilityLevel) {
                this.visibilityLevel = visibilityLevel;
            }

            public String getRainValue() {
                return rainValue;
            }

            public void setRainValue(String rainValue) {
                this.rainValue = rainValue;
            }

            public String getRainLevel() {
                return rainLevel;
            }

            public void setRainLevel(String rainLevel) {
                this.rainLevel = rainLevel;
            }

            public String getTempValue() {
                return tempValue;
            }

            public void setTempValue(String tempValue) {
                this.tempValue = tempValue;
            }

            public String getTempLevel() {
                return tempLevel;
            }

            public void setTempLevel(String tempLevel) {
                this.tempLevel = tempLevel;
            }

            public String getWindValue() {
                return windValue;
            }

            public void setWindValue(String windValue) {
                this.windValue = windValue;
            }

            public String getWindLevel() {
                return windLevel;
            }

            public void setWindLevel(String windLevel) {
                this.windLevel = windLevel;
            }
        }
    }
}
