/*
 * BaseInfo gives the result fields; data.list holds the top level, and deeper levels hang off each
 * ListBean's children, which reuse the same type. data, list and children all start null, so a
 * walker must null-check each level.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the list of user's menus (a tree: each entry holds its children): data.list holds the rows.
 */
public class UserMenuResponse extends BaseInfo implements Serializable {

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
             * A node's only own value; there is no id field here.
             */
            private String title;
            /**
             * Null or empty on a leaf; the list is stored as given.
             */
            private List<ListBean> children;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ListBean> getChildren() {
                return children;
            }

            public void setChildren(List<ListBean> children) {
                this.children = children;
            }
        }
    }
}
