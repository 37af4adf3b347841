package com.almevel.newpartybuildings.feature.search;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

/**
 * Contract between the search screen and its presenter.
 */
public interface SearchContract {
    interface IView extends IHView {
        void showErrorSearch(int code);

        /**
         * action is the one passed with the request: 1 for refresh, 2 for load-more. response is
         * the raw JSON response body.
         */
        void showSuccessSearch(String response, int action);
    }

    abstract class APresenter extends BasePresenter<IView> {
        public APresenter(Context context) {
            super(context);
        }

        public abstract void getSearchDataList(String userId, String content, int page, int action);

        /**
         * 2.搜索
         */
        public abstract void getSubscriptionSearchDataList(String content, int page, String channelId, String userId, int action);

        /**
         * 3.搜索- 频道
         */
        public abstract void getChannelSearchDataList(String userId, String content, int page, int parentChannelId, int childrenChannelId, int action);
    }
}
