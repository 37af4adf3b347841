package com.almevel.newpartybuildings.feature.main.data;

/**
 * One article of a news list. typeId "2" or "6" shows a picture row, "5" marks a video.
 */
public class ArticleListBean {
    private int id;
    private String title;
    private String author;
    private String releaseDate;
    private String titleImg;
    private String htmlUrl;
    private String typeId;
    private int channelId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getChannelId() {
        return channelId;
    }
}
