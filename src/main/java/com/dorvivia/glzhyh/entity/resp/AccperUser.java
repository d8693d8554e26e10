/*
 * Holds the profile of the logged-in user exactly as the login reply supplies it, every field a
 * nullable string with no checks or derived values. Code that builds requests reads the token and
 * the unit and department ids from here, while the other fields only describe the user.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;

/**
 * The logged-in user as the login reply gives it (LoginData.acceptUser). userToken goes in the
 * userToken header; companyId and departmentId are the user's custody unit and department.
 */
public class AccperUser implements Serializable {

    private String userId;
    /**
     * Kept as received; nothing here checks for null or expiry, so a caller must deal with a
     * missing token before putting it in the header.
     */
    private String userToken;
    private String realName;
    private String roleName;
    /**
     * companyId and departmentId are ids and companyName and departmentName their labels; each
     * pair is set independently, so nothing keeps a name in step with its id.
     */
    private String companyId;
    private String companyName;
    private String departmentId;
    private String departmentName;
    private String mobilePhone;
    private String email;
    /**
     * Stored as the reply gives it, with no check that it points to a usable picture.
     */
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
