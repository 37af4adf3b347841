/*
 * Drives the profile screen's network calls: an avatar upload sent as a multipart file and a fetch
 * of the user's details. Both are posted through the HttpUtils singleton with userId as a form
 * field. Results go to the view returned by getHView(), which is checked before each call because
 * answers arrive after the request completes.
 */
package com.almevel.newpartybuildings.feature.main.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.main.MineContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

public class MinePresenter extends MineContract.APresenter{
    public MinePresenter(Context context) {
        super(context);
    }
    @Override
    public void upload(String userId, File file) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // file must not be null, since its name is read before the request starts; the file is
        // sent under the part name "myfile".
        HttpUtils.getInstance().requestForPostFileParams(ConstansUrl.UPLOADICON, "myfile",file.getName(),file, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("上传头像"+request.toString()+"--"+e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    // The error kind comes from e.toString(), which begins with the exception's
                    // class name. A java.io.FileNotFoundException maps to FILENOTFIND_ERROR and a
                    // java.net.SocketException to FILELARGE_ERROR. Anything else goes to
                    // UPLOADFILE_ERROR, including subclasses such as java.net.ConnectException,
                    // whose text starts with their own name.
                    if(e.toString().startsWith("java.io.FileNotFoundException:")){
                        getHView().uploadError(ConstansUrl.FILENOTFIND_ERROR);
                    }else if(e.toString().startsWith("java.net.SocketException:")){
                        getHView().uploadError(ConstansUrl.FILELARGE_ERROR);
                    }else {
                        getHView().uploadError(ConstansUrl.UPLOADFILE_ERROR);
                    }

                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("上传头像"+response);
                // An empty body counts as a failed upload and is reported as REQUEST_EMPTY.
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    getHView().uploadSuccess(response);
                }else {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().uploadError(ConstansUrl.REQUEST_EMPTY);
                    }
                }

            }
        });
    }

    @Override
    public void getDetail(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.MINEDETAIL_URL, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Detail failures are only logged; the view is not told.
                Logger.e("我的页面"+request.toString()+"--"+e.toString());
            }

            @Override
            public void onResponse(String response) {
                Logger.e("我的页面"+response);
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    // A non-empty detail response is delivered through uploadSuccess, the same
                    // view method the avatar upload uses, so that method receives both kinds of
                    // body.
                    getHView().uploadSuccess(response);
                }
            }
        });
    }
}
