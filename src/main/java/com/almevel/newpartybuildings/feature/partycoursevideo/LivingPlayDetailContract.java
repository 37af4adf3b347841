package com.almevel.newpartybuildings.feature.partycoursevideo;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

public interface LivingPlayDetailContract {

    abstract class APresenter extends BasePresenter<IView> {

        public APresenter(Context mContext) {
            super(mContext);
        }

      /**
       * Asks for the status of the live video of the given train detail for the user. The view gets
       * the raw result or an error code.
       */
      public   abstract void requestVideoStatus(String userId, String trainId, String trainDetailId);

    }

    interface IView extends IHView {

        public void showSuccess(String videodata);

        public void showError(int errorCode);

    }
}
