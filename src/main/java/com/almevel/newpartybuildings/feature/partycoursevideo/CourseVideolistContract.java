package com.almevel.newpartybuildings.feature.partycoursevideo;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

public interface CourseVideolistContract {

    abstract class APresenter extends BasePresenter<IView> {

        public APresenter(Context mContext) {
            super(mContext);
        }

        /**
         * Requests one page of course videos. pageIndex and pageSize select the page.
         */
        public abstract void getCourseVideoData(String ID, String type, int pageIndex, int pageSize);
    }

    interface IView extends IHView {

        /**
         * Receives the raw list data and the total page count.
         */
        public void showSuccessVideolist(String mVideolisitdata, int TotalPages);


        public void showErrorVideolist(int errorCode);

    }
}
