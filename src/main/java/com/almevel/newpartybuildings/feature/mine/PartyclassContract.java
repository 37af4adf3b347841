/*
 * Declares the contract for loading a user's learning list in pages. The view gets the raw result
 * or an error type, each paired with an int flag.
 */
package com.almevel.newpartybuildings.feature.mine;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

public interface PartyclassContract {
    interface IView extends IHView {
        void requestDataSuccess(String result,int flag);
        void requestDataError(int errorType,int flag);
    }
    abstract class APresenter extends BasePresenter<IView> {
        public APresenter(Context context) {
            super(context);
        }
        public abstract void getLearningList(String userId,int page, int action);

    }
}
