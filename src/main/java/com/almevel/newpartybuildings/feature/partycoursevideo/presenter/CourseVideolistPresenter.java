/*
 * Requests one page of the course video list for a user and search text, and hands the raw
 * response string or an error code to the contract's view. getCourseVideoData posts the parameters
 * through HttpUtils, and its callback reports back through one of two view methods. Each call into
 * the view is guarded by a check that getHView() is not empty.
 */
package com.almevel.newpartybuildings.feature.partycoursevideo.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.partycoursevideo.CourseVideolistContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class CourseVideolistPresenter extends CourseVideolistContract.APresenter {


    public CourseVideolistPresenter(Context context) {
        super(context);
    }

    @Override
    public void getCourseVideoData(String userId, String searchContent, int page, int action) {
        HashMap<String,String> map=new HashMap<>();
        // The page number is sent as text, so page 3 becomes "3".
        map.put("page",""+page);
        map.put("userId",userId);
        map.put("searchContent",searchContent);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.PARTYCOURSEVIDEOLISTURL, map,
                new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Logger.e("党课点播列表"+page +request+"错误信息是"+e.toString());
                        if (ObjUtil.isNotEmpty(getHView())) {
                            getHView().showErrorVideolist(ConstansUrl.REQUEST_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.e("党课点播列表"+page +response);
                        // Only a non-empty body reaches showSuccessVideolist, with action passed
                        // back unchanged. An empty body gives REQUEST_EMPTY, while a failed
                        // request in onError gives REQUEST_ERROR; when the view is missing nothing
                        // is shown.
                        if (StringUtil.isNotEmpty(response)&&ObjUtil.isNotEmpty(getHView())) {
                            getHView().showSuccessVideolist(response,action);
                        } else {
                            if (ObjUtil.isNotEmpty(getHView())) {
                                getHView().showErrorVideolist(ConstansUrl.REQUEST_EMPTY);
                            }
                        }
                    }
                });
    }
}
