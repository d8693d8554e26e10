/*
 * Holds the login reply, whose data is a Data object that extends AccperUser and adds two lists.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of login/newuserlogin: data is the logged-in user, with the organisations and the
 * acceptance departments that LoginData keeps.
 */
public class LoginResp extends BaseInfo implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data extends AccperUser {
        /**
         * Neither list has a setter, so a new Data returns null from both getters until something
         * writes these fields directly.
         */
        private List<OrganInfo> organInfo;
        private List<AccperUser> acceptUser;

        public List<OrganInfo> getOrganInfo() {
            return organInfo;
        }

        public List<AccperUser> getAcceptUser() {
            return acceptUser;
        }
    }
}
