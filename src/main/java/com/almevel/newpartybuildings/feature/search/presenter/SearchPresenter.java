/*
 * Runs three kinds of article search as POST requests through the shared HttpUtils instance and
 * passes the raw string reply to the view. Each method puts its arguments into a string map and
 * posts it to a URL from ConstansUrl. The asynchronous callback checks getHView() before every
 * use, so a reply that arrives after the view is gone is dropped. A non-empty reply goes to
 * showSuccessSearch together with the caller's action, unchanged, so the view can tell which call
 * it answers. An empty reply goes to showErrorSearch with REQUEST_EMPTY, and a failed request goes
 * there with REQUEST_ERROR. No state is kept between calls.
 */
package com.almevel.newpartybuildings.feature.search.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.search.SearchContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

/**
 *       功能需求： 搜索
 */
public class SearchPresenter  extends SearchContract.APresenter {

    /**
     * The context is handed to the inherited presenter, which also supplies the getHView() used in
     * the callbacks.
     */
    public SearchPresenter(Context context) {
        super(context);
    }

    @Override
    public void getSearchDataList(String userId, String content,final int page,final int action) {
        Map<String, String> params = new HashMap<>();
        // Numbers travel as decimal text, so page 2 is sent as "2".
        params.put("page", page + "");
        params.put("title", content);
        params.put("userId", userId);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.HOME_SEARCH_URL,
                params, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Logger.e("首页" + page + request + "错误信息是" + e.toString());
                        // The view is looked up again in each callback rather than held, because
                        // it may have been released while the request was in flight.
                        if (ObjUtil.isNotEmpty(getHView())) {
                            getHView().showErrorSearch(ConstansUrl.REQUEST_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.e("首页aa" + page + response);
                        // If the reply is non-empty but the view is gone, control falls to the
                        // else branch, whose own view check then does nothing.
                        if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                            getHView().showSuccessSearch(response, action);
                        } else {
                            if (ObjUtil.isNotEmpty(getHView())) {
                                getHView().showErrorSearch(ConstansUrl.REQUEST_EMPTY);
                            }
                        }
                    }
                });
    }


    /**
     * Same flow as getSearchDataList, against the subscription content list for channelId.
     */
    @Override
    public void getSubscriptionSearchDataList(String content,int page,String channelId, String userId,int action) {
        // Same key scheme as the home search, plus channelId and this endpoint's URL.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("channelId", channelId + "");
        params.put("page", page + "");
        params.put("title", content);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.CHANNELLISTURL,
                params, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Logger.e("订阅每项的列表" + request + "错误信息是" + e.toString());
                        if (ObjUtil.isNotEmpty(getHView())) {
                            getHView().showErrorSearch(ConstansUrl.REQUEST_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.e("订阅每项的列表" + response);
                        if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                            // action and page are never reassigned, so the anonymous callback may
                            // capture them.
                            getHView().showSuccessSearch(response,action);
                        } else {
                            if (ObjUtil.isNotEmpty(getHView())) {
                                getHView().showErrorSearch(ConstansUrl.REQUEST_EMPTY);
                            }
                        }
                    }
                });
    }

    @Override
    public void getChannelSearchDataList(String userId, String content, int page,int parentChannelId,
                                   int childrenChannelId,final int action) {
        Map<String, String> params = new HashMap<>();
        // A channel id of 0 means "not given", and that key is left out of the request. For
        // example, parent 3 and child 0 send only parentChannelId=3 with page, title and userId.
        if (parentChannelId != 0) {
            params.put("parentChannelId", parentChannelId + "");
        }
        if (childrenChannelId != 0) {
            params.put("childrenCannelId", childrenChannelId + "");
        }
        params.put("page", page + "");
        params.put("title", content);
        params.put("userId", userId);

        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.ARTICLELIST,
                params, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Logger.e("文章列表"  + request + "错误信息是" + e.toString());
                        if (ObjUtil.isNotEmpty(getHView())) {
                            getHView().showErrorSearch(ConstansUrl.REQUEST_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // params is captured by the callback, so the log shows exactly which keys
                        // were sent with each reply.
                        Logger.e("文章列表" + params.toString()+"--"+response);
                        if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                            getHView().showSuccessSearch(response,action);
                        } else {
                            if (ObjUtil.isNotEmpty(getHView())) {
                                getHView().showErrorSearch(ConstansUrl.REQUEST_EMPTY);
                            }
                        }
                    }
                });
    }
}
