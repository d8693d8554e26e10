/*
 * Wraps the lane dictionary reply: getData() and then getList() yield Lane objects, and either
 * step returns null when it was never set.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the dictionary call for lanes: data.list holds the lanes.
 */
public class LaneResponse extends BaseInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Returned as-is by getList, so changes to that list change this reply.
         */
        private List<Lane> list;

        public List<Lane> getList() {
            return list;
        }

        public void setList(List<Lane> list) {
            this.list = list;
        }
    }
}
