/*
 * Holds the work project reply as a tree: Data wraps the top-level rows, and each DataBean row has
 * a name and a children list of the same type. Code that walks it must recurse into children and
 * stop where children is null or empty.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the list of maintenance work projects (the dictionary tree): data.list holds the rows.
 */
public class PageProjectResponse extends BaseInfo implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private List<DataBean> list;

        public List<DataBean> getList() {
            return list;
        }

        public void setList(List<DataBean> list) {
            this.list = list;
        }

        public static class DataBean implements Serializable {

            private String name;
            /**
             * Same type as the row, so depth has no fixed limit; a leaf holds null unless an empty
             * list was set.
             */
            private List<DataBean> children;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<DataBean> getChildren() {
                return children;
            }

            public void setChildren(List<DataBean> children) {
                this.children = children;
            }
        }
    }
}
