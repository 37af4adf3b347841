/*
 * Pairs a message-board view with its presenter: sendboard posts content to a channel for a user,
 * and the view gets back either an integer error code or the raw response string.
 */
package com.almevel.newpartybuildings.feature.account;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

public interface MessageboardContract {
    interface IView extends IHView{
        void requestDataError(int code);
        void requestDataSuccess(String data);
    }
    abstract class APresenter extends BasePresenter<IView> {
        public APresenter(Context context) {
            super(context);
        }

        public   abstract void  sendboard(String content,int channelId,String userId);
    }
}
