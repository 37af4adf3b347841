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

        public abstract void getMydocumentlist(String userId, String start, int pageNum,int pageSize);

        public abstract void cancelshare(String userId, String fileId,int position);

        public abstract void downloadfile(String url,String filename);

        public abstract void changefileread(String userId, String fileId,String shareUserId,String fileRead,String readDays);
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

        public   abstract void delshareUser(String fileId, String userId, String selectId,int position);


    }

    interface ShareView extends IHView{
        void ShareError(int code);
        void ShareDetailSuccess(String data);
        void cancelSuccess(String data,int position);

    }

}
