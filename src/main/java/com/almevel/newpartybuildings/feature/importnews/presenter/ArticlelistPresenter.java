/*
 * Sends the article list, newer article list and addPartyclass requests through HttpUtils and
 * hands each raw reply to the view returned by getHView. The two list calls send the channel ids
 * only when non-zero, plus page and userId, and echo action back unchanged; addPartyclass echoes
 * position the same way. No reply is parsed here: a non-empty body goes to the success callback,
 * while an empty body or a failed request goes to the error callback with REQUEST_EMPTY or
 * REQUEST_ERROR. Nothing is delivered when getHView's check fails.
 */
package com.almevel.newpartybuildings.feature.importnews.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.importnews.ArticlelistContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class ArticlelistPresenter extends ArticlelistContract.APresenter {

    public ArticlelistPresenter(Context context) {
        super(context);
    }

    @Override
    public void getArticlelist(String userId, int firstId, int secondId, int page, final int action) {
        // Example: firstId 5, secondId 0, page 2 gives parentChannelId=5, page=2 and userId, with
        // no childrenCannelId key; 0 therefore means the key is left out rather than sent.
        final HashMap<String, String> map = new HashMap<>();
        if (firstId != 0) {
            map.put("parentChannelId", firstId + "");
        }

        if (secondId != 0) {
            map.put("childrenCannelId", secondId + "");
        }
        map.put("page", page + "");
        map.put("userId", userId);

        Logger.e("aaaaaaa" + map.toString() + "******");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.ARTICLELIST, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // The error log repeats the parameter map, so a failed page can be matched to the
                // request that produced it.
                Logger.e("文章列表" + map.toString() + "******" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().requestDataError(ConstansUrl.REQUEST_ERROR, action);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("文章列表" + map.toString() + "******" + response);
                // Both conditions are tested together, so an empty body with the view absent falls
                // to the else branch, where the second check then skips the error callback as
                // well.
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    getHView().requestDataSuccess(response, action);
                } else {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().requestDataError(ConstansUrl.REQUEST_EMPTY, action);
                    }
                }
            }
        });
    }

    @Override
    public void getNewArticlelist(String userId, int parentId, int childrenId, int page, final int action) {
        final HashMap<String, String> map = new HashMap<>();
        if (parentId != 0) {
            map.put("parentChannelId", parentId + "");
        }
        if (childrenId != 0) {
            map.put("childrenCannelId", childrenId + "");
        }
        map.put("page", page + "");
        map.put("userId", userId);
        map.put("type", "1");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.GETMENUDATA, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("文章列表" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().requestDataError(ConstansUrl.REQUEST_ERROR, action);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("文章列表" + map.toString() + response);
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    getHView().requestDataSuccess(response, action);
                } else {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().requestDataError(ConstansUrl.REQUEST_EMPTY, action);
                    }
                }
            }
        });
    }

    @Override
    public void addPartyclass(int contentId, String userId, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", contentId + "");
        map.put("userId", userId);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.ADDPARTYCLASS, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("添加党课" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR, position);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("添加党课" + response);

                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    getHView().showSuccess(response, position);
                } else {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().showError(ConstansUrl.REQUEST_EMPTY, position);
                    }
                }
            }
        });
    }
}
