/*
 * Uploads a file for a user as a multipart POST to the document upload URL, with userId as a form
 * field and the file under the part name "myfile". Before sending, it removes every '#' from the
 * file name. It then passes the result to the view: a non-empty response goes to uploadSuccess,
 * and any other outcome goes to uploadError with a code. Each view call first checks that the view
 * is still present, so a detached view gets nothing.
 */
package com.almevel.newpartybuildings.feature.document.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.document.MydocumentContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

public class UploadFilePresenter extends MydocumentContract.UploadPresenter {
    public UploadFilePresenter(Context context) {
        super(context);
    }

    @Override
    public void uploadfile(String userId, File file) {
        StringBuffer filename = new StringBuffer();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // Splitting on "#" and joining the pieces drops every '#', so "a#b#c.pdf" is sent as
        // "abc.pdf"; the file itself is still read from its real path.
        if (file.getName().contains("#")) {
            String[] splitname = file.getName().split("#");
            for (int i = 0; i < splitname.length; i++) {
                filename.append(splitname[i]);
            }
        } else {
            filename.append(file.getName());
        }
        HttpUtils.getInstance().requestForPostFileParams(ConstansUrl.documentuploadUrl,
                "myfile", filename.toString(), file, map, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Logger.e("文档上传" + request + "--" + e.toString());
                        if (ObjUtil.isNotEmpty(getHView())) {
                            // The error code is chosen by the start of the exception's text.
                            // FileNotFoundException maps to FILENOTFIND_ERROR, SocketException
                            // maps to FILELARGE_ERROR, and any other exception maps to
                            // UPLOADFILE_ERROR.
                            if (e.toString().startsWith("java.io.FileNotFoundException:")) {
                                getHView().uploadError(ConstansUrl.FILENOTFIND_ERROR);
                            } else if (e.toString().startsWith("java.net.SocketException:")) {
                                getHView().uploadError(ConstansUrl.FILELARGE_ERROR);
                            } else {
                                getHView().uploadError(ConstansUrl.UPLOADFILE_ERROR);
                            }

                        }

                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.e("文档上传" + response);
                        // An empty response body counts as a failure and is reported as
                        // REQUEST_EMPTY, not as a success.
                        if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                            getHView().uploadSuccess(response);
                        } else {
                            if (ObjUtil.isNotEmpty(getHView())) {
                                getHView().uploadError(ConstansUrl.REQUEST_EMPTY);
                            }
                        }
                    }
                });
    }
}
