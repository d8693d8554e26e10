/*
 * Holds a recursive tree: each ChildrenBean carries its own id, a parentId and a list of
 * ChildrenBean children, so one type serves every level. Nothing here checks that a child's
 * parentId matches its parent's id or that the tree has no cycles, so a recursive walk relies on
 * the reply for that.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the organisation and dictionary trees: data.list holds the top nodes, each with its
 * children.
 */
public class TreeNewResponse extends BaseInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<ChildrenBean> list;

        public List<ChildrenBean> getList() {
            return list;
        }

        public void setList(List<ChildrenBean> list) {
            this.list = list;
        }

        public static class ChildrenBean implements Serializable {

            private String id;
            /**
             * Kept as text next to the nesting, so the link to the parent can be read either way.
             */
            private String parentId;
            private String text;
            /**
             * Null or empty on a leaf; a recursive walk has to stop on both.
             */
            private List<ChildrenBean> children;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }
        }
    }
}
