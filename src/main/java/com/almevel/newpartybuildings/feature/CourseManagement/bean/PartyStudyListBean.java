package com.almevel.newpartybuildings.feature.CourseManagement.bean;

/**
 * One course row of the study statistics (data.list[] of statistics/findStudyStatistics).
 * playTime is a millisecond timestamp kept as text.
 */
public class PartyStudyListBean {
    private String id;
    private String title;
    private String playCount;
    private String userCount;
    private String playTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getUserCount() {
        return userCount;
    }

    public String getPlayTime() {
        return playTime;
    }
}
