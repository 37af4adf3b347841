package com.almevel.newpartybuildings.feature.CourseManagement.bean;

/**
 * One member row of the study statistics (data.list[] of statistics/findUserStatistics).
 * The counts are text because they go straight into TextView.setText.
 */
public class PartyerListBean {
    private String id;
    private String realName;
    private String lookCount;
    private String courseCount;

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getLookCount() {
        return lookCount;
    }

    public String getCourseCount() {
        return courseCount;
    }
}
