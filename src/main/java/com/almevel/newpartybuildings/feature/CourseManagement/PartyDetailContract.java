package com.almevel.newpartybuildings.feature.CourseManagement;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

/**
 * 党员明细
 */
public interface PartyDetailContract {
    /**
     * Both fetch methods report failure through the one showPartyDetailListError, so the error
     * callback alone does not tell which request failed.
     */
    interface IView extends IHView {

        void showPartyDetailListError(String message, int action);

        void showPartyClassDetailSuccess(String data, int action);//成功的列表

        void showPartyerDetailSuccess(String data, int action);//成功的列表
    }

    abstract class  APresenter extends BasePresenter<IView>{

        public APresenter(Context mContext) {
            super(mContext);
        }
        public  abstract void getPartyClassDetailData(String userId, String trainDetailId,String orderType,int page,int action);

        public  abstract void getPartyerDetailData(String userId, String memberId,String orderType,int page,int action);


    }


}
