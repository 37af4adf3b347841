package com.almevel.newpartybuildings.data.event;

/**
 * Sent when a party branch is picked in the branch list.
 */
public class PartyBranchEvent {
    private String branchName;
    private String branchId;

    public PartyBranchEvent(String branchName, String branchId) {
        this.branchName = branchName;
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchId() {
        return branchId;
    }
}
