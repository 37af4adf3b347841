package com.almevel.newpartybuildings.feature.CourseManagement.bean;

/**
 * Detail row of one course: who watched it and how often (data[] of statistics/findStudyStatisticsDetail).
 */
public class PartyClassStatDetailBean extends PartyDetailBean {
    private String realName;
    private String count;

    public String getRealName() {
        return realName;
    }

    public String getCount() {
        return count;
    }
}
