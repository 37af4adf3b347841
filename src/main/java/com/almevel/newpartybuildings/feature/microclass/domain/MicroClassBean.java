package com.almevel.newpartybuildings.feature.microclass.domain;

/**
 * One class of the micro class list (data[] of train/findTrainList). status "1" means live now;
 * pushUsers holds the comma-separated ids of the users it was pushed to.
 */
public class MicroClassBean {
    private String trainId;
    private String trainDetailId;
    private String title;
    private String realName;
    private String roleName;
    private String icon;
    private String status;
    private String pushUsers;
    private String count;

    public String getTrainId() {
        return trainId;
    }

    public String getTrainDetailId() {
        return trainDetailId;
    }

    public String getTitle() {
        return title;
    }

    public String getRealName() {
        return realName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getIcon() {
        return icon;
    }

    public String getStatus() {
        return status;
    }

    public String getPushUsers() {
        return pushUsers;
    }

    public String getCount() {
        return count;
    }
}
