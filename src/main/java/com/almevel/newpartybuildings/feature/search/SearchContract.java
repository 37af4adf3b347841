package com.almevel.newpartybuildings.feature.search;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

/**
 * Contract between the search screen and its presenter.
 */
public interface SearchContract {
    interface IView extends IHView {
        void showErrorSearch(int flag);

        /**
         * flag is the action passed with the request: 1 for refresh, 2 for load-more. homedata is
         * the raw JSON response body.
         */
        void showSuccessSearch(String homedata, int flag);
    }

    abstract class APresenter extends BasePresenter<IView> {
        public APresenter(Context context) {
            super(context);
        }

        public abstract void getSearchDateList(String userID, String keys, int pageNO, int flag);

        /**
         * 2.搜索
         */
        public abstract void getSearchDateList1(String key, int pageNO, String beginDate, String endDate, int flag);

        /**
         * 3.搜索- 频道
         */
        public abstract void getSearchDateList2(String userID, String key, int pageNO, int type, int cannelID, int flag);
    }
}
