/*
 * Backs a document list: it lists, deletes and renames a user's documents with POST requests, and
 * downloads a document into ConstansUrl.DOWNLOADPATH and then opens it with FileUtil. Every
 * network callback reaches the view only after ObjUtil.isNotEmpty(getHView()) passes. List, delete
 * and rename treat a null or empty response string as a failure, reporting REQUEST_ERROR, and
 * otherwise pass the raw string on with the caller's action or list position. A download is
 * refused up front unless isInDownloadDir confirms that the file name stays inside the download
 * folder.
 */
package com.almevel.newpartybuildings.feature.document.presenter;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.feature.document.MydocumentContract;
import com.almevel.newpartybuildings.util.FileUtil;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * des:我的文档P
 */

public class MyDocumentPresenter extends MydocumentContract.APresenter {
    public MyDocumentPresenter(Context context) {
        super(context);
    }

    @Override
    public void getMydocumentlist(String userId, final int page, final int action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("userId", userId);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.mydocumentUrl, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("我的文档列表=" + map.toString() + "==" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR, action);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("我的文档列表==" + map.toString() + "==" + response);
                if (StringUtil.isNotEmpty(response)) {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().showSuccess(response, action);
                    }
                } else {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().showError(ConstansUrl.REQUEST_ERROR, action);
                    }
                }

            }
        });

    }

    @Override
    public void downloadfile(String downloadurl, final String filename) {
        if (!isInDownloadDir(filename)) {
            if (ObjUtil.isNotEmpty(getHView())) {
                getHView().EditError(ConstansUrl.FILEDOWNERROR);
            }
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // FileCallBack writes the body into DOWNLOADPATH under filename, and the map passed
        // alongside adds no parameters.
        HttpUtils.getInstance().requestForFile(downloadurl, map, mContext, new FileCallBack(ConstansUrl.DOWNLOADPATH, filename) {
            @Override
            public void inProgress(float progress) {
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().downloadProgress(progress);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Logger.e("文件下载失败" + request + "--" + e.toString());
                Logger.e("文件下载链接" + downloadurl);
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().EditError(ConstansUrl.FILEDOWNERROR);
                }
            }

            @Override
            public void onResponse(File response) {
                Logger.e("文件下载成功" + response);
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().downloadSuccess();
                }
                // The file is opened after downloadSuccess, even when no view is present. Its path
                // is rebuilt from DOWNLOADPATH plus filename rather than taken from response.
                FileUtil.openFile(mContext, new File(ConstansUrl.DOWNLOADPATH + filename));

            }
        });

    }

    @Override
    public void deletefile(String userId, String ids, final int position) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("ids", ids);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.mydocumentdeleteUrl, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("删除文档=" + map.toString() + "==" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().EditError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("删除文档==" + map.toString() + "==" + response);
                if (StringUtil.isNotEmpty(response)) {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().DeleteSuccess(response, position);
                    }
                } else {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().EditError(ConstansUrl.REQUEST_ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void renamefile(String userId, String id, final String newName, final int position) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("id", id);
        map.put("newName", newName);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.mydocumentrenameUrl, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("重命名=" + map.toString() + "==" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().EditError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("重命名==" + map.toString() + "==" + response);
                if (StringUtil.isNotEmpty(response)) {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().RenameSuccess(response, newName, position);
                    }
                } else {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().EditError(ConstansUrl.REQUEST_ERROR);
                    }
                }
            }
        });

    }

    /**
     * Resolves both the download folder and the folder joined with name to canonical paths, which
     * collapses .. segments, and accepts name only if the result lies under the folder. A
     * separator is added to the base before the prefix test. For example, with a folder resolving
     * to /a/dl, /a/dl/x passes, /a/dl2/x fails, and /a/dl/../x becomes /a/x and fails. Null names
     * and IOExceptions during resolution return false.
     */
    private static boolean isInDownloadDir(String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(ConstansUrl.DOWNLOADPATH).getCanonicalPath();
            String target = new File(ConstansUrl.DOWNLOADPATH, name).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
