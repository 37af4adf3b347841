/*
 * Drives a password change in two server calls: one checks the user's old password and one stores
 * a new one. Each call POSTs a two-field form through the shared HttpUtils instance. Its callback
 * reports a non-empty reply to its own success method, showOldSuccess or showNewSuccess, while
 * failures and empty replies go to the shared showError. The presenter keeps no state between the
 * two calls and does not force checkOldPassword to run before setNewPassword, so any ordering is
 * up to the caller.
 */
package com.almevel.newpartybuildings.feature.mine.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.mine.EditInfoContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class EditPasswordPresenter extends EditInfoContract.PasswordPresenter {
    public EditPasswordPresenter(Context context) {
        super(context);
    }

    @Override
    public void checkOldPassword(String userId, String oldPassword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The password travels as a plain form value next to userId, and the whole map is handed
        // to requestForPostMultiParams.
        map.put("oldPassword", oldPassword);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.OLDPASSWORD, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("验证旧密码"+request+"错误信息是"+e.toString());
                // Transport failures are reported as REQUEST_ERROR, which keeps them apart from
                // the REQUEST_EMPTY case below.
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR);
                }
            }
            @Override
            public void onResponse(String response) {
                Logger.e("验证旧密码"+response);
                // An empty reply with a view present gives REQUEST_EMPTY, and a reply arriving
                // when the view check fails is dropped with no callback at all.
                if (!StringUtil.isNotEmpty(response) || !ObjUtil.isNotEmpty(getHView())) {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().showError(ConstansUrl.REQUEST_EMPTY);
                    }
                } else {
                    // The unparsed reply goes to showOldSuccess, so whether the old password
                    // actually matched must be read from the response text by the view.
                    getHView().showOldSuccess(response);
                }
            }
        });
    }

    @Override
    public void setNewPassword(String userId, String newPassword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("newPassword", newPassword);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.NEWPASSWORD, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("设置新密码"+request+"错误信息是"+e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR);
                }
            }
            @Override
            public void onResponse(String response) {
                Logger.e("设置新密码"+response);
                if (!StringUtil.isNotEmpty(response) || !ObjUtil.isNotEmpty(getHView())) {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().showError(ConstansUrl.REQUEST_EMPTY);
                    }
                } else {
                    // A separate success method lets the view tell a completed new-password save
                    // apart from a passed old-password check.
                    getHView().showNewSuccess(response);
                }
            }
        });
    }

}
