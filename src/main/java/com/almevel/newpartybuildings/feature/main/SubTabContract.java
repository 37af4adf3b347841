/*
 * Defines the contract for the second-level tab list. The presenter loads one page for a user and
 * channel with an action int, and the view receives either a response string or an error code,
 * each paired with an action int.
 */
package com.almevel.newpartybuildings.feature.main;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

/**
 * 首页下面二级tab
 */

public interface SubTabContract {

    abstract class APresenter extends BasePresenter<IView> {
        public APresenter(Context context) {
            super(context);
        }


        /**
         * 获取二级tabtiao列表
         * @param userId
         * @param channelId
         */
        public abstract void getSubContentlist(String userId, int channelId,int page,int action);
    }
    /**
     * View
     */
    interface IView extends IHView {

        void showSuccess(String response,int action);
        void showError(int code,int action);

    }
}
