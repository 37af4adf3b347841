/*
 * Defines the contract between the profile screen and its presenter. The presenter uploads an
 * avatar file or loads details for a user id, and the view receives uploadSuccess with a message
 * string or uploadError with an int type.
 */
package com.almevel.newpartybuildings.feature.main;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

import java.io.File;

/**
 * 我的界面
 */

public interface MineContract {

    abstract class APresenter extends BasePresenter<IView> {

        public APresenter(Context context) {
            super(context);
        }

        /**
         * 头像上传文件
         * @param userId
         * @param file
         */
        public abstract void upload( String userId, File file);

        /**
         * 修改个人信息
         * @param userId
         */
        public abstract void getDetail(String userId);
    }


    interface IView extends IHView {
        void uploadSuccess(String message);

        void uploadError(int type);

    }
}
