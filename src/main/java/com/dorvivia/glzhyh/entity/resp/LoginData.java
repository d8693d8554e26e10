/*
 * Carries the login reply as an OrganInfo list and an AccperUser list, with plain accessors and a
 * toString that prints both.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName LoginData
 * @Description 登陆返回类
 */
public class LoginData implements Serializable {

    private List<OrganInfo> organInfo;
    private List<AccperUser> acceptUser; //权限

    public List<OrganInfo> getOrganInfo() {
        return organInfo;
    }

    public void setOrganInfo(List<OrganInfo> organInfo) {
        this.organInfo = organInfo;
    }

    public List<AccperUser> getAcceptUser() {
        return acceptUser;
    }

    public void setAcceptUser(List<AccperUser> acceptUser) {
        this.acceptUser = acceptUser;
    }

    /**
     * Each list's own toString prints its elements; a null list prints as null.
     */
    @Override
    public String toString() {
        return "LoginData{" +
                "organInfo=" + organInfo +
                ", acceptUser=" + acceptUser +
                '}';
    }
}
