/*
 * Serializable wrapper with one nested Info holding name, mobile and email as text, so the whole
 * set can be handed on as one object. info starts null, and nothing here checks any field's form.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;

/**
 * The user's details (name, mobile, email) as the user info screen hands them on.
 */
public class UserInfoRsp implements Serializable {

    /**
     * Null until setInfo is called.
     */
    private Info info;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public static class Info implements Serializable {

        private String name;
        private String mobile;
        private String email;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
