/*
 * Declares view and presenter contracts for a document communication screen. APresenter and
 * SharePresenter both request data by user id, token and an action value, and the view's fail and
 * success callbacks carry an action value as well. SharePresenter adds a sharefile call whose
 * results arrive through ShareError or ShareSuccess.
 */
package com.almevel.newpartybuildings.feature.document;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

public interface CommunicationContract {
    abstract class APresenter extends BasePresenter<IView> {
        public APresenter(Context context) {
            super(context);
        }

        public abstract void requestDatas(String userId, String token, int action);


    }

    interface IView extends IHView{
        void requestDataFail(int code,int action);
        void requestDataSuccess(String response, int action);
    }
    abstract class SharePresenter extends BasePresenter<ShareView> {
        public SharePresenter(Context context) {
            super(context);
        }

        public abstract void requestDatas(String userId, String token, int action);
    public abstract   void sharefile(String fileId, String userId, String userIds);

    }

    /**
     * Because ShareView extends IView, a share screen must also implement the data-request fail
     * and success callbacks.
     */
    interface ShareView extends IView{
        void ShareError(int code);
        void ShareSuccess(String data);
    }
}
