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
         * Requests one page of course videos matching searchContent. action comes back with the
         * result.
         */
        public abstract void getCourseVideoData(String userId, String searchContent, int page, int action);
    }

    interface IView extends IHView {

        /**
         * Receives the raw list data and the caller's action.
         */
        public void showSuccessVideolist(String response, int action);


        public void showErrorVideolist(int errorCode);

    }
}
