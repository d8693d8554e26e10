/*
 * Holds statistics as nested plain objects. The outer class extends BaseInfo and wraps a Data,
 * whose list accessor returns a single DataBean carrying an online user count and three lists of
 * daily, monthly and total figures. Every method only stores or returns one field: counts are
 * ints, percentages are doubles, and nothing derives a percentage from its count or checks its
 * range. Unset numbers read as 0 and unset objects and lists as null, so callers walk getData,
 * getList and then each list with a null check at every step.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.util.List;

/**
 * Adds only the data field to what it inherits. getData returns null until setData is called.
 */
public class DataAnalyze extends BaseInfo {


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Declared after its accessors, which has no effect on behaviour.
     */
    private Data data;

    /**
     * Static nested class. Despite the accessor names getList and setList, it holds one DataBean,
     * not a collection, so nothing is iterated at this level.
     */
    public static class Data {
        public DataBean getList() {
            return list;
        }

        public void setList(DataBean list) {
            this.list = list;
        }

        private DataBean list;

        public static class DataBean {
            /**
             * Primitive int, so a value that was never set reads as 0, the same as zero users
             * online.
             */
            private int appUserOnline;
            /**
             * Each of the three lists is returned as the same reference that was set, so changes
             * made through a getter's result alter the bean.
             */
            private List<DayAnalyze> dayAnalyze;
            private List<MonthAnalyze> monthAnalyze;
            private List<TotalAnalyze> totalAnalyze;

            public int getAppUserOnline() {
                return appUserOnline;
            }

            public void setAppUserOnline(int appUserOnline) {
                this.appUserOnline = appUserOnline;
            }

            public List<DayAnalyze> getDayAnalyze() {
                return dayAnalyze;
            }

            public void setDayAnalyze(List<DayAnalyze> dayAnalyze) {
                this.dayAnalyze = dayAnalyze;
            }

            public List<MonthAnalyze> getMonthAnalyze() {
                return monthAnalyze;
            }

            public void setMonthAnalyze(List<MonthAnalyze> monthAnalyze) {
                this.monthAnalyze = monthAnalyze;
            }

            public List<TotalAnalyze> getTotalAnalyze() {
                return totalAnalyze;
            }

            public void setTotalAnalyze(List<TotalAnalyze> totalAnalyze) {
                this.totalAnalyze = totalAnalyze;
            }

            /**
             * One entry of totalAnalyze. ranking is stored as given and nothing sorts the list by
             * it, so list order and ranking can differ.
             */
            public static class TotalAnalyze {

                private int finishCount;
                private int ranking;
                /**
                 * A double with no scaling applied here. It is never recomputed from finishCount,
                 * so the two can disagree if set inconsistently.
                 */
                private double finishPercent;
                private String areaName;

                public int getFinishCount() {
                    return finishCount;
                }

                public void setFinishCount(int finishCount) {
                    this.finishCount = finishCount;
                }

                public int getRanking() {
                    return ranking;
                }

                public void setRanking(int ranking) {
                    this.ranking = ranking;
                }

                public double getFinishPercent() {
                    return finishPercent;
                }

                public void setFinishPercent(double finishPercent) {
                    this.finishPercent = finishPercent;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }
            }

            /**
             * Three count/percent pairs (find, maintain, finish). Each count is an int and each
             * percent a double, and they are set independently: setting findDiseasesForMonth to 10
             * leaves findDiseasesForMonthPercent unchanged.
             */
            public static class MonthAnalyze {

                private double maintainDiseasesForMonthPercent;
                private int finishDiseasesForMonth;
                private int findDiseasesForMonth;
                private double findDiseasesForMonthPercent;
                private double finishDiseasesForMonthPercent;
                private int maintainDiseasesForMonth;

                public double getMaintainDiseasesForMonthPercent() {
                    return maintainDiseasesForMonthPercent;
                }

                public void setMaintainDiseasesForMonthPercent(double maintainDiseasesForMonthPercent) {
                    this.maintainDiseasesForMonthPercent = maintainDiseasesForMonthPercent;
                }

                public int getFinishDiseasesForMonth() {
                    return finishDiseasesForMonth;
                }

                public void setFinishDiseasesForMonth(int finishDiseasesForMonth) {
                    this.finishDiseasesForMonth = finishDiseasesForMonth;
                }

                public int getFindDiseasesForMonth() {
                    return findDiseasesForMonth;
                }

                public void setFindDiseasesForMonth(int findDiseasesForMonth) {
                    this.findDiseasesForMonth = findDiseasesForMonth;
                }

                public double getFindDiseasesForMonthPercent() {
                    return findDiseasesForMonthPercent;
                }

                public void setFindDiseasesForMonthPercent(double findDiseasesForMonthPercent) {
                    this.findDiseasesForMonthPercent = findDiseasesForMonthPercent;
                }

                public double getFinishDiseasesForMonthPercent() {
                    return finishDiseasesForMonthPercent;
                }

                public void setFinishDiseasesForMonthPercent(double finishDiseasesForMonthPercent) {
                    this.finishDiseasesForMonthPercent = finishDiseasesForMonthPercent;
                }

                public int getMaintainDiseasesForMonth() {
                    return maintainDiseasesForMonth;
                }

                public void setMaintainDiseasesForMonth(int maintainDiseasesForMonth) {
                    this.maintainDiseasesForMonth = maintainDiseasesForMonth;
                }
            }

            /**
             * mileageForDay is a double while diseasesForDay is an int, so fractional mileage is
             * kept but disease counts are whole numbers.
             */
            public static class DayAnalyze {

                /**
                 * Both percent fields default to 0.0 when unset and are never derived from
                 * mileageForDay or diseasesForDay.
                 */
                private double mileageForDayPercent;
                private double diseasesForDayPercent;
                private double mileageForDay;
                private int diseasesForDay;

                public double getMileageForDayPercent() {
                    return mileageForDayPercent;
                }

                public void setMileageForDayPercent(double mileageForDayPercent) {
                    this.mileageForDayPercent = mileageForDayPercent;
                }

                public double getDiseasesForDayPercent() {
                    return diseasesForDayPercent;
                }

                public void setDiseasesForDayPercent(double diseasesForDayPercent) {
                    this.diseasesForDayPercent = diseasesForDayPercent;
                }

                public double getMileageForDay() {
                    return mileageForDay;
                }

                public void setMileageForDay(double mileageForDay) {
                    this.mileageForDay = mileageForDay;
                }

                public int getDiseasesForDay() {
                    return diseasesForDay;
                }

                public void setDiseasesForDay(int diseasesForDay) {
                    this.diseasesForDay = diseasesForDay;
                }
            }
        }
    }


}
