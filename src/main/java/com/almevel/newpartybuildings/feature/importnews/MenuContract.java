/*
 * Contract for loading a menu list for a user and a parent id. The presenter's getMenuList outcome
 * reaches the view either as a raw response string or as an int error code.
 */
package com.almevel.newpartybuildings.feature.importnews;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

public interface MenuContract {
    abstract class APresenter extends BasePresenter<IView> {

        public APresenter(Context context) {
            super(context);
        }

        public abstract void getMenuList(String userId, int parentId);
    }

    interface IView extends IHView {
        /**
         * 读取成功
         */
        void requestDataSuccess(String response);

        void requestDataError(int code);
    }
}
