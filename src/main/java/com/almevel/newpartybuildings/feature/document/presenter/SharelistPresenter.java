/*
 * Drives the shared-documents list: it fetches list pages, cancels shares, downloads shared files
 * into ConstansUrl.DOWNLOADPATH, and marks a file as read before showing it. changefileread is the
 * path to opening a file. On a successful mark-read it either opens an existing local copy through
 * isExist or calls downloadfile, which fetches the file and then opens it. File names must pass
 * isInDownloadDir before any local path is used or a download starts. Failures go to downloadError
 * or showError with a ConstansUrl code that separates network error, empty reply, unparseable JSON
 * and refused mark-read. A non-200 mark-read reply is shown as a toast instead.
 */
package com.almevel.newpartybuildings.feature.document.presenter;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.feature.document.SharelistContract;
import com.almevel.newpartybuildings.util.FileUtil;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SharelistPresenter extends SharelistContract.APresenter {
    public SharelistPresenter(Context context) {
        super(context);
    }

    @Override
    public void getMydocumentlist(String userId, final String type, final int page, final int action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        params.put("page", page + "");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.documentsharelistUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("分享列表onError" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR, action);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("分享列表==类型" + type + params.toString() + "==" + response);
                if (StringUtil.isNotEmptyResponse(response)) {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().showSuccess(response, action);
                    }
                } else if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_EMPTY, action);
                }
            }
        });
    }

    @Override
    public void downloadfile(String downloadurl, final String filename) {
        if (!isInDownloadDir(filename)) {
            if (ObjUtil.isNotEmpty(getHView())) {
                getHView().downloadError(ConstansUrl.FILEDOWNERROR);
            }
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        HttpUtils.getInstance().requestForFile(downloadurl, map, mContext, new FileCallBack(ConstansUrl.DOWNLOADPATH, filename) {
            @Override
            public void inProgress(float progress) {
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().downloadProgress(progress);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Logger.e("文件下载" + request + "--" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().downloadError(ConstansUrl.FILEDOWNERROR);
                }
            }

            @Override
            public void onResponse(File response) {
                Logger.e("文件下载" + response);
                // Only a non-empty File result counts as success. The file is then opened from
                // DOWNLOADPATH plus filename even if no view is present, while an empty result
                // gives REQUEST_EMPTY.
                if (ObjUtil.isNotEmpty(response)) {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().downloadSuccess();
                    }
                    FileUtil.openFile(mContext, new File(ConstansUrl.DOWNLOADPATH + filename));
                } else {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().downloadError(ConstansUrl.REQUEST_EMPTY);
                    }
                }
            }
        });
    }

    @Override
    public void cancelshare(String id, String userId, final int position) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("ids", id);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.documentsharedeleteUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("取消分享onError" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().downloadError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("取消分享==" + params.toString() + "==" + response);
                if (ObjUtil.isNotEmpty(getHView())) {
                    if (StringUtil.isNotEmptyResponse(response)) {
                        if (ObjUtil.isNotEmpty(getHView())) {
                            getHView().cancelSuccess(response, position);
                        }
                    } else {
                        getHView().downloadError(ConstansUrl.REQUEST_EMPTY);
                    }
                }
            }
        });


    }

    @Override
    public void changefileread(String id, String shareUserId, String userId, final String downloadurl, final String filename) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("userId", userId);
        params.put("shareUserId", shareUserId);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.documentupdateUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("文件标记已读" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().downloadError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("文件标记已读==" + params.toString() + "==" + response);
                if (ObjUtil.isNotEmpty(getHView())) {
                    if (StringUtil.isNotEmptyResponse(response)) {
                        if (ObjUtil.isNotEmpty(getHView())) {
                            try {
                                // The reply must be JSON with a code equal to
                                // ConstansValue.CODE_200 and a data object holding an int value. A
                                // missing key or non-JSON text throws JSONException and ends in
                                // ANALYSIS_ERROR. For example, value 1 proceeds to open or
                                // download the file, value 0 gives UPLOADFILE_ERROR, and any other
                                // code shows the server's msg as a toast with no view callback.
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    int value = data.getInt("value");
                                    if (value > 0) {
                                        // When isExist returns true it has already opened the
                                        // local copy, so only downloadSuccess is left to do.
                                        // Otherwise downloadfile fetches the file and opens it
                                        // itself.
                                        if (isExist(filename)) {
                                            getHView().downloadSuccess();
                                        } else {
                                            downloadfile(downloadurl, filename);
                                        }
                                    } else {
                                        getHView().downloadError(ConstansUrl.UPLOADFILE_ERROR);
                                    }
                                } else {
                                    ToastUtils.showShort(mContext, jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                getHView().downloadError(ConstansUrl.ANALYSIS_ERROR);
                            }
                        }
                    } else {
                        getHView().downloadError(ConstansUrl.REQUEST_EMPTY);
                    }

                }
            }
        });
    }

    /**
     * Opens the file in the download folder if it already exists there.
     */
    public boolean isExist(String path) {
        // Returns false without touching the file system when path fails the folder check, so a
        // name like ../x is never opened. When the file exists, opening it is a side effect, which
        // changefileread depends on.
        if (!isInDownloadDir(path)) {
            return false;
        }
        String fileaddress = ConstansUrl.DOWNLOADPATH + path;
        File file = new File(fileaddress);
        if (file.exists()) {
            FileUtil.openFile(mContext, file);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Canonicalizes the folder and the joined name so .. segments are resolved, for example ../a
     * lands above the folder and fails. A separator is appended to the base so a sibling folder
     * sharing its prefix also fails. Null names and IOExceptions return false.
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
