/*
 * Loads the user's own channel list and posts delete and move-up requests for it through the
 * shared HttpUtils instance. Each outcome is reported to the view from getHView(). Each method
 * puts userId plus at most one numeric id into a form map, posts it to a ConstansUrl endpoint and
 * reacts in an anonymous StringCallback. Failures map to showError(REQUEST_ERROR), empty bodies
 * map to showError(REQUEST_EMPTY), and non-empty bodies go unparsed to showSuccess, delSuccess or
 * changeSuccess. The calls are independent and asynchronous; nothing here orders or cancels them.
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

public class SubscriptionPresenter extends SubscripitonContract.APresenter {

    public SubscriptionPresenter(Context context) {
        super(context);
    }

    @Override
    public void getMychannel(String userid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userid);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.CHANNELMY, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("我的订阅列表" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("我的订阅列表" + response);
                // Only the success path carries the server's body. Both failure paths pass a fixed
                // constant, so the view cannot see what the server said on error.
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    getHView().showSuccess(response);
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
        // This uses the same endpoint and fields as the delete in AddSubscriptionPresenter, but
        // the reply goes to this contract's view.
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

    @Override
    public void changepositionMychannel(String userid, int id, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userid);
        // The value is sent under the key "id", not "channelId", to UPCHANNELID. For example, id
        // 40 at position 3 posts userId and id="40", and a non-empty reply then yields
        // changeSuccess(body, 3).
        map.put("id", id + "");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.UPCHANNELID, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("上调顺序我的订阅" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("上调顺序我的订阅" + response);
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    getHView().changeSuccess(response, position);
                } else if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_EMPTY);
                }
            }
        });
    }
}
