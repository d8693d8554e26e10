/*
 * Nests the disease records under data.list; when data or list is absent the getters return null,
 * not an empty list, so callers check both before iterating.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the disease record lists: data.list holds the records.
 */
public class DiseaseListResponse extends BaseInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<DiseaseRecord> list;

        public List<DiseaseRecord> getList() {
            return list;
        }

        public void setList(List<DiseaseRecord> list) {
            this.list = list;
        }
    }
}
