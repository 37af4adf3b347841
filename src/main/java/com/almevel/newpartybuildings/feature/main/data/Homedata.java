package com.almevel.newpartybuildings.feature.main.data;

import java.util.List;

/**
 * "data" of homePage/find (banner and channels) and homePage/search (articles).
 */
public class Homedata {
    private List<ShowListBean> showList;
    private List<ChannleListBean> channleList;
    private List<ArticleListBean> articleList;

    public List<ShowListBean> getShowList() {
        return showList;
    }

    public List<ChannleListBean> getChannleList() {
        return channleList;
    }

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    /**
     * A banner entry.
     */
    public static class ShowListBean {
        private String title;
        private String titleImg;
        private String htmlHref;

        public String getTitle() {
            return title;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getHtmlHref() {
            return htmlHref;
        }
    }

    /**
     * A channel entry. type "1" opens a list (hasNext "1": sub channels), "2" the menu page;
     * single "1" means the channel is one web page (htmlUrl).
     */
    public static class ChannleListBean {
        private int channelId;
        private String channelName;
        private String titleImg;
        private String type;
        private String hasNext;
        private String single;
        private String htmlUrl;
        private String title;

        public int getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getType() {
            return type;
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
    }
}
