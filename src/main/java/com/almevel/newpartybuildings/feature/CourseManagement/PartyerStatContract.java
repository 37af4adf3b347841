package com.almevel.newpartybuildings.feature.CourseManagement;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

/**
 * 党员学习统计
 */
public interface PartyerStatContract {
    interface IView extends IHView {

        /**
         * Results arrive as raw String data; a failure carries a message and the caller's action.
         */
        void showPartyerListError(String message, int action);

        void showPartyerSuccess(String data, int action);//成功的列表

    }

    abstract class  APresenter extends BasePresenter<IView>{

        public APresenter(Context mContext) {
            super(mContext);
        }
        public  abstract void getPartyerListData(String userId, String orderBy,String orderType,int page,int action);


    }


}
