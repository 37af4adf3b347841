/*
 * Pairs view callbacks with abstract presenters for the two subscription screens: one lists,
 * removes and reorders the user's own channels, and the other lists all channels and toggles a
 * subscription on each. Presenters take a user id and, for row actions, a list position. The
 * matching view callback gets that position back with the raw JSON reply so it can update the same
 * row, and failures come back as an integer error code.
 */
package com.almevel.newpartybuildings.feature.subscription;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

public interface SubscripitonContract {
    interface IView extends IHView {
        void showError(int errorCode);

        void showSuccess(String jsonString);

        void delSuccess(String jsonString, int position);

        void changeSuccess(String jsonString, int position);
    }

    abstract class APresenter extends BasePresenter<IView> {
        public APresenter(Context context) {
            super(context);
        }

        public abstract void getMychannel(String uid);

        public abstract void delMychannel(String uid, int id, int position);

        public abstract void changepositionMychannel(String uid, int id, int position);

    }

    interface AddView extends IHView {
        void showError(int errorCode);

        void showSuccess(String jsonString);

        void addSuccess(String jsonString, int position);

        void delSuccess(String jsonString, int position);
    }

    abstract class Addpresenter extends BasePresenter<AddView> {
        public Addpresenter(Context context) {
            super(context);
        }


        public abstract void getAllchannel(String uid);

        public abstract void addMyChannel(String uid, int channelId, int position);

        public abstract void delMychannel(String uid, int id, int position);
    }

}
