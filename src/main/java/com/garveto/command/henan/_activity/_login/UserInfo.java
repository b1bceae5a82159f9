package com.garveto.command.henan._activity._login;

import java.io.Serializable;

/**
 * The signed-in user (answer of login and getUser). LoginActivity stores each field in the
 * preferences under the key the other screens read it from.
 */
public class UserInfo implements Serializable {

    private String userId;
    private String userName;
    private String headPath;
    private String telPhone;
    private String email;
    private String departmentId;
    private String departmentName;
    private String rootDepartmentId;
    private String rootDepartmentName;
    private String organizationId;
    private String jpushId;
    private String rcToken;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getRootDepartmentId() {
        return rootDepartmentId;
    }

    public String getRootDepartmentName() {
        return rootDepartmentName;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getJpushId() {
        return jpushId;
    }

    public String getRcToken() {
        return rcToken;
    }
}
