package com.almevel.newpartybuildings.feature.CourseManagement.bean;

/**
 * Detail row of one member: which course and how often (data[] of statistics/findUserStatisticsDetail).
 */
public class PartyerStatDetailBean extends PartyDetailBean {
    private String title;
    private String count;

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }
}
