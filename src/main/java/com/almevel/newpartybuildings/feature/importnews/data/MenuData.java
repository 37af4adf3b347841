package com.almevel.newpartybuildings.feature.importnews.data;

/**
 * A channel of homePage/find/AllChannel or homePage/find/Channel. hasContent 0 means a message
 * board; hasNext "1" means sub channels follow; single "1" means the channel is one web page (htmlUrl).
 */
public class MenuData {
    private int parentId;
    private int channelId;
    private String channelName;
    private int hasContent;
    private String hasNext;
    private String single;
    private String htmlUrl;
    private String title;
    private String titleImg;

    public MenuData(int parentId, int channelId, String channelName) {
        this.parentId = parentId;
        this.channelId = channelId;
        this.channelName = channelName;
    }

    public int getParentId() {
        return parentId;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getHasContent() {
        return hasContent;
    }

    public String getHasNext() {
        return hasNext;
    }

    public String getSingle() {
        return single;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImg() {
        return titleImg;
    }
}
