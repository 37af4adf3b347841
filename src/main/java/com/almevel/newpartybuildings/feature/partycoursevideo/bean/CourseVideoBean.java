package com.almevel.newpartybuildings.feature.partycoursevideo.bean;

/**
 * One video of bunch/planting/find/list/page. createTime is in milliseconds; pushUsers holds the
 * comma-separated ids of the users allowed to watch besides userId, the uploader.
 */
public class CourseVideoBean {
    private String vid;
    private String bunchPlantingId;
    private String trainDetailId;
    private String videoName;
    private String snapshotUrl;
    private String count;
    private String createTime;
    private String department;
    private String pushUsers;
    private String userId;

    public String getVid() {
        return vid;
    }

    public String getBunchPlantingId() {
        return bunchPlantingId;
    }

    public String getTrainDetailId() {
        return trainDetailId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public String getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDepartment() {
        return department;
    }

    public String getPushUsers() {
        return pushUsers;
    }

    public String getUserId() {
        return userId;
    }
}
