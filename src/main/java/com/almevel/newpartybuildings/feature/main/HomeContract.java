package com.almevel.newpartybuildings.feature.main;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

/**
 * 首页 待评论 我的申请 等主页面通过tab加载
 */

public interface HomeContract {

    abstract class APresenter extends BasePresenter<IView> {

        public APresenter(Context context) {
            super(context);
        }

        /**
         * 获取tab列表
         * @param userId
         */
        public abstract void getHomeMessage(String userId, int page, int action);

        /**
         * 底部待评论
         * @param userId
         * @param roleId
         * @param action
         */
        public abstract void getApplyData(String userId, String roleId, int action);

        /**
         * 轮播
         * @param userId
         */
        public abstract void getWindow(String userId);
    }

    interface IView extends IHView {

        /**
         *
         * @param message 列表信息
         * @param type
         */
        void showSuccess(String message,int type);
        void showError(int code, int type);

        /**
         * 轮播
         * @param message
         */
        void showWindow(String message);
    }


}
