/*
 * With no setters, data and its list can be filled only by a parser that writes fields directly;
 * otherwise getData returns null.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the disease name dictionary (android/getdiseasenameitemlist): the disease names with
 * their unit and facility type.
 */
public class DiseaseResponse extends BaseInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DiseaseBean> list;

        public List<DiseaseBean> getList() {
            return list;
        }
    }
}
