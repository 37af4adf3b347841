/*
 * Sends three POST requests through the shared HttpUtils instance: load the full channel list, add
 * a channel and delete a channel. Each reply becomes a call on the view from getHView(). Every
 * method builds a fresh form map, posts it to a ConstansUrl endpoint and handles the result in an
 * anonymous StringCallback. A transport failure becomes showError(REQUEST_ERROR) and an empty body
 * becomes showError(REQUEST_EMPTY). A non-empty body goes unparsed to the matching success method.
 * The position argument is never sent to the server; it only travels through the callback so the
 * view knows which row to update.
 */
package com.almevel.newpartybuildings.feature.subscription.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.subscription.SubscripitonContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class AddSubscriptionPresenter extends SubscripitonContract.Addpresenter {

    /**
     * The context goes straight to the contract base class; this class declares no fields of its
     * own.
     */
    public AddSubscriptionPresenter(Context context) {
        super(context);
    }

    @Override
    public void getAllchannel(String userid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userid);
        // The request is asynchronous, so getAllchannel returns at once. The view is only touched
        // later, inside the callback, and getHView() is read again there.
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.CHANNELALL, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("所有的订阅列表" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("所有的订阅列表" + response);
                // A non-empty body is forwarded as raw text for the view to parse. When the body
                // is empty, or the first view check fails, the else branch re-tests the view, so
                // with no view attached nothing happens at all.
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    getHView().showSuccess(response);
                } else if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_EMPTY);
                }
            }
        });
    }

    @Override
    public void addMyChannel(String userid, int channelid, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userid);
        // The int is sent as decimal text, so channel 12 goes out as "12". The position parameter
        // stays local to the client.
        map.put("channelId", channelid + "");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.ADDCHANNELID, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("增加订阅" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("增加订阅" + response);
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    // position is the enclosing method's parameter captured by the callback, so
                    // the view learns which tapped row this reply belongs to.
                    getHView().addSuccess(response, position);
                } else if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_EMPTY);
                }
            }
        });
    }

    @Override
    public void delMychannel(String userid, int channelid, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("channelId", channelid + "");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.DELETECHANNELID, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("删除我的订阅" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("删除我的订阅" + response);
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    getHView().delSuccess(response, position);
                } else if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_EMPTY);
                }
            }
        });
    }

}
