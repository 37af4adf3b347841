package com.almevel.newpartybuildings.feature.CourseManagement;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

/**
 * 期统计
 */
public interface PartyStudyStatContract {
    interface IView extends IHView {

        /**
         * Results arrive as raw String data; a failure carries both a message and a numeric code.
         */
        void showStudyListError(String message, int code);

        void showStudySuccess(String data, int index);//成功的列表

    }

    abstract class APresenter extends BasePresenter<IView>{

        public APresenter(Context mContext) {
            super(mContext);
        }
        public  abstract void getStudylistData(String roundBeginTime, String roundEndTime,String name,int index,int size);


    }


}
