/*
 * Serves several list replies with one row type. Data wraps the list, and each ListBean carries
 * every field those replies use, so any field a given reply does not fill stays null. Rows can
 * nest through facility, a list of the same type. The checked flag is a primitive that starts
 * false and is the only field that is never null.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the dictionaries (android/getditi), the department users and the safety facilities:
 * data.list holds the entries.
 */
public class PreliminaryReportResponse extends BaseInfo implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * getList returns this reference directly, so adding or removing rows through it changes
         * this reply.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            /**
             * id, name and enCode are kept as text; nothing here checks that an id or enCode is
             * unique within the list.
             */
            private String id;
            private String name;
            private String enCode;
            /**
             * isDefault is a String, not a boolean, so callers compare its text; its getter is
             * getIsDefault.
             */
            private String isDefault;
            private String userName;
            private String controlArea;
            private String signName;
            private String basicInstance;
            /**
             * number is a String, so it may hold any text and must be parsed before any
             * arithmetic.
             */
            private String number;
            /**
             * Primitive, so a row created without it reads false; setChecked is the only method
             * here that changes it.
             */
            private boolean checked;
            /**
             * Same type as the outer row, so a facility entry can carry its own facility list. It
             * is null unless set, so a walk must check for that at each level.
             */
            private List<ListBean> facility;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEnCode() {
                return enCode;
            }

            public void setEnCode(String enCode) {
                this.enCode = enCode;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getControlArea() {
                return controlArea;
            }

            public void setControlArea(String controlArea) {
                this.controlArea = controlArea;
            }

            public String getSignName() {
                return signName;
            }

            public void setSignName(String signName) {
                this.signName = signName;
            }

            public String getBasicInstance() {
                return basicInstance;
            }

            public void setBasicInstance(String basicInstance) {
                this.basicInstance = basicInstance;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public List<ListBean> getFacility() {
                return facility;
            }

            public void setFacility(List<ListBean> facility) {
                this.facility = facility;
            }
        }
    }
}
