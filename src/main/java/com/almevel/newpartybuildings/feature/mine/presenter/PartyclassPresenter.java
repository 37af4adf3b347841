/*
 * Fetches one page of a user's party-lesson list and passes the raw reply, or an error constant,
 * to the view together with the caller's action value.
 */
package com.almevel.newpartybuildings.feature.mine.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.mine.PartyclassContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class PartyclassPresenter extends PartyclassContract.APresenter {
    public PartyclassPresenter(Context context) {
        super(context);
    }
    @Override
    public void getLearningList(String userId,int page, final int action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId",userId);
        // The page number goes out as decimal text, so page 1 is sent as "1".
        map.put("page", ""+page);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.GETDANGKECONTENT, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("党课列表"+request+"错误信息是"+e.toString());
                if (ObjUtil.isNotEmpty(getHView())){
                    getHView().requestDataError(ConstansUrl.REQUEST_ERROR, action);
                }
            }
            @Override
            public void onResponse(String response) {
                Logger.e("党课列表"+response);
                // A non-empty reply is passed on unparsed, and an empty one becomes REQUEST_EMPTY;
                // if the view check fails, neither is reported.
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    getHView().requestDataSuccess(response, action);
                } else if (ObjUtil.isNotEmpty(getHView())){
                    getHView().requestDataError(ConstansUrl.REQUEST_EMPTY, action);
                }
            }
        });
    }
}
