/*
 * Holds the highway bureau list reply. Here Data is the wrapper and DataBean is the row, the
 * reverse of the DataBean/ListBean naming in the other replies. Each row pairs a guid with a
 * fullName.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the list of highway bureaus: data.list holds the rows.
 */
public class HighwaybureauResponse extends BaseInfo implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * Null until set; getList returns it directly, not a copy.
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
             * Two rows with the same guid are kept as two entries; nothing here removes
             * duplicates.
             */
            private String guid;
            private String fullName;

            public String getGuid() {
                return guid;
            }

            public void setGuid(String guid) {
                this.guid = guid;
            }

            public String getFullName() {
                return fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }
        }
    }
}
