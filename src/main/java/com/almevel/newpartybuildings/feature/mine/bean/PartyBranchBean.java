package com.almevel.newpartybuildings.feature.mine.bean;

/**
 * A party branch of user/getBranchByUserId. ischeckid is local state: equal to id when this row
 * is the chosen branch ("100000" when not).
 */
public class PartyBranchBean {
    private String id;
    private String branchName;
    private transient String ischeckid;

    public String getId() {
        return id;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getIscheckid() {
        return ischeckid;
    }

    public void setIscheckid(String ischeckid) {
        this.ischeckid = ischeckid;
    }
}
