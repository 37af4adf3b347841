package com.almevel.newpartybuildings.feature.main.data;

/**
 * One entry of the apply page (data[] of apply/findApplyByroleId); id "1" to "4" picks the screen.
 */
public class ApplyData {
    private String id;
    private String title;
    private String titleImg;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImg() {
        return titleImg;
    }
}
