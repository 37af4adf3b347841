/*
 * Defines contracts for a shared-files list and a share-detail screen. The list presenter pages
 * documents by type, cancels a share, downloads a file and changes a file's read state. Its view
 * receives typed list results, download progress and completion, and cancellation results with a
 * row position. The detail presenter loads a file's share details and removes a selected user from
 * a share.
 */
package com.almevel.newpartybuildings.feature.document;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

public interface SharelistContract
{


    abstract class APresenter extends BasePresenter<IView> {
        public APresenter(Context context) {
            super(context);
        }

        public abstract void getMydocumentlist(String userId, String type, int page,int action);

        public abstract void cancelshare(String fileId, String userId,int position);

        public abstract void downloadfile(String url,String filename);

        /**
         * Takes the download URL and file name together with the file, sharer and user ids.
         */
        public abstract void changefileread(String fileId, String shareUserId,String userId,String downloadUrl,String filename);
    }


    interface IView extends IHView{

        void showError(int code,int type);

        void showSuccess(String data,int type);
        void downloadError(int code);
        void downloadSuccess();
        void cancelSuccess(String data,int position);

        void downloadProgress(float progress);
    }


    abstract class SharePresenter extends BasePresenter<ShareView> {
        public SharePresenter(Context context) {
            super(context);
        }

        public abstract void getsharedetail(String fileId, String userId);

        /**
         * The position argument has a matching position in ShareView.cancelSuccess.
         */
        public   abstract void delshareUser(String fileId, String userId, String selectId,int position);


    }

    interface ShareView extends IHView{
        void ShareError(int code);
        void ShareDetailSuccess(String data);
        void cancelSuccess(String data,int position);

    }

}
