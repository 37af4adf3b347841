package com.almevel.newpartybuildings.feature.main.data;

/**
 * The home page notice window ("data" of color/findAppColor). open "1" shows it; time is in
 * milliseconds; colours are "#RRGGBB".
 */
public class WindowData {
    private String open;
    private String title;
    private String content;
    private String contentColor;
    private String time;
    private String lineViewColor;
    private String skipUrl;

    public String getOpen() {
        return open;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContentColor() {
        return contentColor;
    }

    public String getTime() {
        return time;
    }

    public String getLineViewColor() {
        return lineViewColor;
    }

    public String getSkipUrl() {
        return skipUrl;
    }
}
