/*
 * Holds the repair plan reply as a tree: DataBean wraps the top-level rows, and each ListBean has
 * an action, a value_Desc and an sblist of child rows of the same type. Reading every plan means
 * recursing through sblist and stopping where it is null.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the list of repair plans (a tree: each entry holds its sblist): data.list holds the rows.
 */
public class RoadRepairPlanBean extends BaseInfo implements Serializable {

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
             * action and value_Desc are plain text, stored as given, null included.
             */
            private String action;
            private String value_Desc;
            /**
             * Same type as this row, so the tree has no fixed depth; getSblist returns this list
             * itself, not a copy.
             */
            private List<ListBean> sblist;

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getValue_Desc() {
                return value_Desc;
            }

            public void setValue_Desc(String value_Desc) {
                this.value_Desc = value_Desc;
            }

            public List<ListBean> getSblist() {
                return sblist;
            }

            public void setSblist(List<ListBean> sblist) {
                this.sblist = sblist;
            }
        }
    }
}
