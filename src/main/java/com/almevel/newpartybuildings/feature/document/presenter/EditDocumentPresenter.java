/*
 * Sends document delete, shared-list and cancel-share requests as GET calls through the shared
 * HttpUtils instance, and forwards each raw response string to the view of
 * MydocumentContract.EditPresenter. Each method builds a fresh parameter map. Its callbacks reach
 * the view only after ObjUtil.isNotEmpty(getHView()) passes, so a reply that arrives with no view
 * is logged and dropped. Delete and cancel-share share the EditSuccess/EditError pair, while the
 * list call uses showSuccess/showError and echoes its action argument. No response body is checked
 * here, so an empty or error payload still goes to the success callback for the view to interpret.
 */
package com.almevel.newpartybuildings.feature.document.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.document.MydocumentContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class EditDocumentPresenter extends MydocumentContract.EditPresenter {
    public EditDocumentPresenter(Context context) {
        super(context);
    }

    @Override
    public void deletefile(String userId, String ids) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("ids", ids);
        params.put("userId", userId);
        HttpUtils.getInstance().requestForGetMultiParams(ConstansUrl.mydocumentdeleteUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("删除文档===" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().EditError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("删除文档===" + response);
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().EditSuccess(response);
                }
            }
        });
    }

    @Override
    public void getMydocumentlist(String userId, String type, final int page, final int action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page + "");
        params.put("userId", userId);
        HttpUtils.getInstance().requestForGetMultiParams(ConstansUrl.documentsharelistUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("分享列表onError" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR, action);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("分享列表==" + params.toString() + "==" + response);
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showSuccess(response, action);
                }
            }
        });
    }

    @Override
    public void cancelshare(String id, String userId) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("ids", id);
        params.put("userId", userId);
        HttpUtils.getInstance().requestForGetMultiParams(ConstansUrl.documentsharedeleteUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("取消分享onError" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().EditError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("取消分享==" + params.toString() + "==" + response);
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().EditSuccess(response);
                }
            }
        });
    }
}
