/*
 * Maps one entry of the area JSON: a code, its name and a list of child areas, with the children
 * holding only code and name, so the tree is two levels deep. Both classes are serializable, so a
 * chosen area can be passed between screens.
 */
package com.dorvivia.glzhyh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of assets/gsCity.json: an area code with its name and the areas under it.
 */
public class GsCity implements Serializable {

    private String code;
    private String value;
    /**
     * Null when the JSON entry has no children field.
     */
    private List<ChildrenBean> children;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * Has no children of its own, so nothing below this level is kept.
     */
    public static class ChildrenBean implements Serializable {

        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
