/*
 * Pairs an abstract presenter with a view interface for each of five live-class screens: the class
 * list, a class live session, public live, its publish-or-save preview and the user's own live
 * list. Each presenter extends BasePresenter typed to its view and is built from a Context.
 * Concrete presenters implement the request methods and report back through the matching view
 * callbacks, all of which extend IHView.
 */
package com.almevel.newpartybuildings.feature.microclass;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;
import com.almevel.newpartybuildings.feature.microclass.domain.ChannelInfoBean;

import java.util.HashMap;

public interface MicroClassContract {

    /**
     * 微课堂列表
     */
    abstract class AMicroClassListPresenter extends BasePresenter<IMicroClassListView>{

        public AMicroClassListPresenter(Context context) {
            super(context);
        }

        /**
         * The activity in this document passes 1 for a pull-down refresh and 2 for load-more, and
         * expects the same value back in requestListSuccess or requestListError.
         */
        public abstract void requestMicroClassList(String userId, int page, int action);

    }

    interface IMicroClassListView extends IHView{

        /**
         * response is the raw body; MicroClassListActivity parses it as a JSON array of items.
         */
        void requestListSuccess(String response,int action);

        void requestListError(String error,int action);

    }


    /**
     * 微课堂
     */
    abstract class APartyClassLivePresenter extends BasePresenter<IPartyClassLiveView>{

        public APartyClassLivePresenter(Context context) {
            super(context);
        }

        public abstract void getStatusByChannelId(String trainId);

        public abstract void openLive(String detailId,String detail,String userId,
                                      String trainTitle,String isRecord,String userIdString);

        public abstract void sendPush(String userId,String trainId,String trainDetailId, String userIdString);

    }

    interface IPartyClassLiveView extends IHView{

        //申请直播成功
        void openLiveSuccess(ChannelInfoBean infoBean);

        //申请直播失败
        void openLiveFailed(String error);

        /**
         * Reports an int error code instead of a message string, unlike the other failure
         * callbacks here.
         */
        void joinChannelFailed(int errorCode);

        //发送推送
        void sendPushFailed();

        void sendPushSuccess();

    }

    /**
     * 公开直播
     */
    abstract class APublicLivePresenter extends BasePresenter<IPublicLiveView>{

        public APublicLivePresenter(Context context) {
            super(context);
        }

        public abstract void openLive(String userId,String trainTitle,String isRecord);

    }

    /**
     * Declares nothing beyond IHView.
     */
    interface IPublicLiveView extends IHView{

    }

    /**
     * 公开直播和保存之后的预览页面
     */
    abstract class APublicLivePreviewPresenter extends BasePresenter<IPublicLivePreviewView>{

        public APublicLivePreviewPresenter(Context context) {
            super(context);
        }

        //公开或保存直播
        public abstract void publicOrSaveLive(HashMap params);

    }

    interface IPublicLivePreviewView extends IHView{

        /**
         * Success carries no payload; failure carries a message string.
         */
        void publicOrSaveSuccess();

        void publicOrSaveError(String error);

    }

    /**
     * 我的直播列表
     */
    abstract class AMyLiveListPresenter extends BasePresenter<IMyLiveListView>{

        public AMyLiveListPresenter(Context context) {
            super(context);
        }

        /**
         * Same page-and-action shape as requestMicroClassList, answered through IMyLiveListView.
         */
        public abstract void requestMyLiveList(String userId, int page, int action);

    }

    interface IMyLiveListView extends IHView{

        void requestListSuccess(String response,int action);

        void requestListError(String error,int action);

    }

}
