package com.almevel.newpartybuildings.data;

/**
 * The signed-in user ("data" of user/login and user/findUserDetail), kept as JSON in AuthPreferences.
 * accid and token sign in to the message service; the two dates are millisecond timestamps.
 */
public class UserInfo {
    private String id;
    private String accid;
    private String token;
    private String loginName;
    private String realName;
    private String phone;
    private String userIcon;
    private String roleName;
    private String companyName;
    private String branchId;
    private String branchName;
    private long entryDate;
    private long politicsBirthday;

    public String getId() {
        return id;
    }

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public long getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(long entryDate) {
        this.entryDate = entryDate;
    }

    public long getPoliticsBirthday() {
        return politicsBirthday;
    }

    public void setPoliticsBirthday(long politicsBirthday) {
        this.politicsBirthday = politicsBirthday;
    }
}
