/*
 * Holds a set of integer status counters alongside whatever BaseInfo declares. data wraps a Data
 * holder whose list field holds a single DataBean rather than a collection, and that bean carries
 * twelve independent int counts. The nested classes are static, so they can be created without an
 * outer TotalCountBean instance, as in new TotalCountBean.Data().
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

public class TotalCountBean extends BaseInfo{

    /**
     * Null until setData is called, so getData().getList() needs a null check first.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Despite its name this field holds one DataBean, and it stays null until setList is
         * called.
         */
        private DataBean list;

        public DataBean getList() {
            return list;
        }

        public void setList(DataBean list) {
            this.list = list;
        }

        /**
         * Every counter is a primitive int, so a counter that was never set reads as 0 and cannot
         * be told apart from a real zero.
         */
        public static class DataBean {

            /**
             * The per-state counts are stored separately, and no total is derived. A caller
             * wanting all Minor items adds the parts itself, for example undisposedMinor 3 plus
             * processedMinor 5 gives 8.
             */
            private int undisposedMinor;
            private int processedMinor;
            private int undisposedSafety;
            private int processedSafety;
            /**
             * Maintain has three states (undisposed, being and processed) where Minor and Safety
             * have two, so a Maintain total needs all three counters.
             */
            private int undisposedMaintain;
            private int beingMaintain;
            private int processedMaintain;
            /**
             * The five UntreatedCount fields are further independent values. Nothing here relates
             * minorUntreatedCount to undisposedMinor, so the two may differ.
             */
            private int minorUntreatedCount;
            private int safetyUntreatedCount;
            private int maintainUntreatedCount;
            private int applyUntreatedCount;
            private int rectifyUntreatedCount;

            public int getMinorUntreatedCount() {
                return minorUntreatedCount;
            }

            /**
             * Setters accept any int, including negatives, with no range check.
             */
            public void setMinorUntreatedCount(int minorUntreatedCount) {
                this.minorUntreatedCount = minorUntreatedCount;
            }

            public int getSafetyUntreatedCount() {
                return safetyUntreatedCount;
            }

            public void setSafetyUntreatedCount(int safetyUntreatedCount) {
                this.safetyUntreatedCount = safetyUntreatedCount;
            }

            public int getMaintainUntreatedCount() {
                return maintainUntreatedCount;
            }

            public void setMaintainUntreatedCount(int maintainUntreatedCount) {
                this.maintainUntreatedCount = maintainUntreatedCount;
            }

            public int getApplyUntreatedCount() {
                return applyUntreatedCount;
            }

            public void setApplyUntreatedCount(int applyUntreatedCount) {
                this.applyUntreatedCount = applyUntreatedCount;
            }

            public int getRectifyUntreatedCount() {
                return rectifyUntreatedCount;
            }

            public void setRectifyUntreatedCount(int rectifyUntreatedCount) {
                this.rectifyUntreatedCount = rectifyUntreatedCount;
            }

            public int getUndisposedMinor() {
                return undisposedMinor;
            }

            public void setUndisposedMinor(int undisposedMinor) {
                this.undisposedMinor = undisposedMinor;
            }

            public int getProcessedMinor() {
                return processedMinor;
            }

            public void setProcessedMinor(int processedMinor) {
                this.processedMinor = processedMinor;
            }

            public int getUndisposedSafety() {
                return undisposedSafety;
            }

            public void setUndisposedSafety(int undisposedSafety) {
                this.undisposedSafety = undisposedSafety;
            }

            public int getProcessedSafety() {
                return processedSafety;
            }

            public void setProcessedSafety(int processedSafety) {
                this.processedSafety = processedSafety;
            }

            public int getUndisposedMaintain() {
                return undisposedMaintain;
            }

            public void setUndisposedMaintain(int undisposedMaintain) {
                this.undisposedMaintain = undisposedMaintain;
            }

            public int getBeingMaintain() {
                return beingMaintain;
            }

            public void setBeingMaintain(int beingMaintain) {
                this.beingMaintain = beingMaintain;
            }

            public int getProcessedMaintain() {
                return processedMaintain;
            }

            public void setProcessedMaintain(int processedMaintain) {
                this.processedMaintain = processedMaintain;
            }
        }
    }
}
