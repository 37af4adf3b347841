/*
 * Groups three presenter–view pairs for document screens. The first is the main list, with paging,
 * rename, delete and download with progress. The second is an edit list that can delete files and
 * cancel shares, and the third is an upload screen. Presenters take a user id plus arguments for
 * each request. Views get results as raw response strings or integer error codes, and showError
 * and showSuccess also carry a type value.
 */
package com.almevel.newpartybuildings.feature.document;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

import java.io.File;

public interface MydocumentContract
{


    abstract class APresenter extends BasePresenter<IView> {
        public APresenter(Context context) {
            super(context);
        }

        public abstract void getMydocumentlist(String userId, int page, int action);

        public abstract void renamefile(String userId, String fileId, String fileName,int position);

        public abstract void deletefile(String userId, String fileId,int position);


        public abstract void downloadfile(String url,String filename);
    }

    interface IView extends IHView{
        void downloadProgress(float progress);
        void downloadSuccess();
        /**
         * Rename and delete results carry a list position, matching the position argument of
         * renamefile and deletefile.
         */
        void RenameSuccess(String response, String newName,int position);

        void DeleteSuccess(String response, int position);

        void showError(int code,int type);
        void showSuccess(String data,int type);
        void EditError(int code);


    }
    abstract class EditPresenter extends BasePresenter<EditView> {
        public EditPresenter(Context context) {
            super(context);
        }

        /**
         * Unlike the main list's version, this listing also takes a type string, and deletefile
         * here has no position argument.
         */
        public abstract void getMydocumentlist(String userId, String type, int page,int action);

        public abstract void deletefile(String userId, String fileId);

        public abstract void cancelshare(String fileIds, String userId);

    }


    interface EditView extends IHView{
        void showError(int code,int type);

        void showSuccess(String data,int type);

        void EditSuccess(String response);
        void EditError(int code);

    }

    abstract class UploadPresenter extends BasePresenter<UploadView> {
        public UploadPresenter(Context context) {
            super(context);
        }

        public abstract void uploadfile(String userId, File file);

    }

    interface UploadView extends IHView{
        void uploadSuccess(String response);
        void uploadError(int code);

    }
}
