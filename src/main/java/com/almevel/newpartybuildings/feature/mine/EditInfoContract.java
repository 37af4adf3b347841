/*
 * Declares the view and presenter pairs for two tasks: editing a profile date and changing the
 * password. Each presenter extends BasePresenter typed to its own view interface and takes the
 * user id plus the new value as strings. Views receive the raw response text on success or an int
 * error type on failure, and interpret these themselves.
 */
package com.almevel.newpartybuildings.feature.mine;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

public interface EditInfoContract {
    interface IView extends IHView {
        void showSuccess(String result);

        /**
         * Implementing screens match errorType against ConstansUrl codes such as REQUEST_EMPTY and
         * ANALYSIS_ERROR.
         */
        void showError(int errorType);
    }
    abstract class APresenter extends BasePresenter<IView> {
        public APresenter(Context context) {
            super(context);
        }
        public abstract void updateEntryDate(String userId, String entryDate);
        public abstract void updatePoliticsBirthday(String userId, String politicsBirthday);

    }
    interface PasswordIView extends IHView {
        void showOldSuccess(String result);
        void showNewSuccess(String result);
        void showError(int errorType);
    }
    /**
     * Password flow: checkOldPassword answers through showOldSuccess, and setNewPassword answers
     * through showNewSuccess.
     */
    abstract class PasswordPresenter extends BasePresenter<PasswordIView> {
        public PasswordPresenter(Context context) {
            super(context);
        }
        public abstract void checkOldPassword(String userId, String oldPassword);
        public abstract void setNewPassword(String userId, String newPassword);

    }
}
