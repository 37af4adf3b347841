/*
 * Sends two profile edits for a user, the entry date and the political birthday, as
 * multi-parameter POST requests and reports each outcome to the attached view. Each method builds
 * a two-key form map and passes it to the shared HttpUtils instance with an anonymous
 * StringCallback. That callback sends transport failures to showError with REQUEST_ERROR, empty
 * replies to showError with REQUEST_EMPTY, and any non-empty reply, unparsed, to showSuccess. Both
 * edits report through the same two view methods, and nothing in the reply marks which edit it
 * came from.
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

public class EditInfoPresenter extends EditInfoContract.APresenter {
    public EditInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void updateEntryDate(String userId, String entryDate) {
        // The keys are the form field names the endpoint receives, and the caller's values go in
        // unchanged, so a null argument is put into the map as-is.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("entryDate", entryDate);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.ENTRYDATEUPDATE, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("入职时间"+request+"错误信息是"+e.toString());
                // getHView is called again on every use rather than held in a local, so each check
                // and call sees the view's current value.
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("入职时间"+response);
                // A reply fails here when it is empty or the view check fails, but the error is
                // shown only if the view check passes, so a non-empty reply that arrives with no
                // view is dropped without any call.
                if (!StringUtil.isNotEmpty(response) || !ObjUtil.isNotEmpty(getHView())) {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().showError(ConstansUrl.REQUEST_EMPTY);
                    }
                } else {
                    // The raw reply text is handed over without parsing, so any status code inside
                    // it is left for the view to interpret.
                    getHView().showSuccess(response);
                }
            }
        });
    }

    @Override
    public void updatePoliticsBirthday(String userId, String politicsBirthday) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("politicsBirthday", politicsBirthday);
        // This uses the same request and reply routing as updateEntryDate and differs only in the
        // endpoint and the politicsBirthday field.
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.POLITICSBIRTHDAYUPDATE, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("政治生日"+request+"错误信息是"+e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("政治生日"+response);
                if (!StringUtil.isNotEmpty(response) || !ObjUtil.isNotEmpty(getHView())) {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().showError(ConstansUrl.REQUEST_EMPTY);
                    }
                } else {
                    getHView().showSuccess(response);
                }
            }
        });
    }
}
