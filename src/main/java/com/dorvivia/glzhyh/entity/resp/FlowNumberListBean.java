/*
 * Holds the reply that lists flow numbers: getData() gives the wrapper, getList() its rows, and
 * each row pairs a flowNumber with its createTime as text. Any level may be null, since nothing is
 * set by default.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the list of master records with their flow numbers: data.list holds the rows.
 */
public class FlowNumberListBean extends BaseInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * getList returns this reference itself, so edits to the returned list are seen by every
         * holder of this bean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            private String flowNumber;
            private String createTime;

            public String getFlowNumber() {
                return flowNumber;
            }

            public void setFlowNumber(String flowNumber) {
                this.flowNumber = flowNumber;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
