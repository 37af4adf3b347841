/*
 * Declares the contract for listing party branches page by page and switching the user's branch.
 * List results and failures arrive with an int flag beside the payload or error type. A branch
 * change answers through changeBranchSuccess, whose implementation may throw JSONException, or
 * through changeBranchError.
 */
package com.almevel.newpartybuildings.feature.mine;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

import org.json.JSONException;

public interface PartyBranchContract {
    interface IView extends IHView {
        void requestDataSuccess(String result,int flag);
        void requestDataError(int errorType,int flag);
        void changeBranchSuccess(String result) throws JSONException;
        void changeBranchError();
    }
    abstract class APresenter extends BasePresenter<IView> {
        public APresenter(Context context) {
            super(context);
        }
        public abstract void getBranchListData(String userId,int page, int action);
        public abstract void getChangePartyBranch(String branchId,String userId);

    }
}
