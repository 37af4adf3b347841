/*
 * Defines how the article-list presenter and its view talk to each other. The presenter fetches
 * list pages for a user, parent and channel, and it can add a party class for one content item.
 * The view gets each page result back as a raw response string or an int code, together with the
 * action the request was made with.
 */
package com.almevel.newpartybuildings.feature.importnews;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

public interface ArticlelistContract {
    abstract class APresenter extends BasePresenter<IView> {

        public APresenter(Context context) {
            super(context);
        }

        /**
         * @param userId    用户ID
         * @param channelId 频道号
         */
        public abstract void getArticlelist(String userId, int parentId, int channelId, int page, int action);


        /**
         * @param userId    用户ID
         * @param channelId 频道号
         */
        public abstract void getNewArticlelist(String userId, int parentId, int channelId, int page, int action);

        /**
         * Takes a list position; the view's showSuccess and showError also carry a position, so
         * the caller can tie a reply to a row.
         */
        public abstract void addPartyclass(int contentId, String userId, int position);

    }

    interface IView extends IHView {
        /**
         * @param response
         * @param action   1--刷新数据   2-- 加载更多数据
         */
        void requestDataSuccess(String response, int action);

        /**
         * @param code
         * @param action 1--刷新数据   2-- 加载更多数据
         */
        void requestDataError(int code, int action);

        /**
         * These callbacks are keyed by list position, unlike requestDataSuccess and
         * requestDataError, which are keyed by the refresh or load-more action.
         */
        void showSuccess(String response, int position);

        void showError(int code, int position);
    }
}
