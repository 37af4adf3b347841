/*
 * Lets the user type a message and post it to a board channel. The channel id and title-bar text
 * come from the launching bundle in handlerIntent. The send action checks the text, shows a
 * progress dialog and hands the content, channel and current user id to the presenter. The
 * presenter answers through requestDataError or requestDataSuccess, and both hide the dialog. On
 * success the JSON reply is parsed, and the screen closes when the server reports a positive
 * value.
 */
package com.almevel.newpartybuildings.feature.account.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.feature.account.MessageboardContract;
import com.almevel.newpartybuildings.feature.account.presenter.MessageboardPresenter;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.widget.titlebar.ActionItem;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageboardActivity extends BaseActivity<MessageboardPresenter> implements MessageboardContract.IView{
    @Bind(R.id.editText)
    EditText editText;
    private int channelId;
    private String title;

    @Override
    public int initContentView() {

        return R.layout.activity_messageboard;
    }


    @Override
    public void initUiAndListener() {

        // The title-bar text is the title read in handlerIntent. The send action item posts only
        // after confirmData accepts the text.
        getTitleBar().setSimpleMode(title, new ActionItem(getString(R.string.sendboard), view -> {
            //发布留言
            String content = editText.getText().toString();
            // confirmData returns true when the input is invalid, so the request goes out only on
            // a false result.
            if (!confirmData(content)) {
                showProgressDialog();
                String userId = UserInfoCache.getMyUserInfo().getId();
                getPresenter().sendboard(content, channelId, userId);
            }
        }));

        getTitleBar().setLeftOnClickListener(view -> {
            finish();
        });
    }
    /**
     * Returns true (invalid) for empty content, after moving focus to the editor and showing a
     * toast. StringUtil.isEmpty decides what counts as empty.
     */
    private boolean confirmData(String content) {
        boolean result = false;
        if (StringUtil.isEmpty(content)) {
            editText.requestFocus();
            ToastUtils.showShort(this, "内容不能为空");
            result = true;
        }
        return result;
    }

    @Override
    public void handlerIntent(Bundle bundle) {
        title = bundle.getString("title");
        // Bundle.getInt returns 0 when the key is absent, so a launch without channelId posts to
        // channel 0.
        channelId = bundle.getInt("channelId");

    }

    @Nullable
    @Override
    protected MessageboardPresenter createPresenter() {
        return new MessageboardPresenter(this);
    }

    @Override
    public void requestDataError(int code) {
        hideProgressDialog();
        // Empty replies and parse failures each get their own message. Any other code, including
        // the REQUEST_ERROR the presenter sends on transport failure, falls through to the generic
        // request-error text.
        switch (code) {
            case ConstansUrl.REQUEST_EMPTY:
                ToastUtils.showShort(this, getResources().getString(R.string.show_request_empty));
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(this, getResources().getString(R.string.show_analysis_error));
                break;
            default:
                ToastUtils.showShort(this, getResources().getString(R.string.show_request_error));
                break;
        }
    }

    @Override
    public void requestDataSuccess(String data) {
        hideProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.getString("code");
            // Any code other than the 200 constant shows the server's msg field as a toast and
            // leaves the screen open.
            if(code.equals(ConstansValue.CODE_200)){
                JSONObject jsonData = jsonObject.getJSONObject("data");
                int value = jsonData.getInt("value");
                // A zero or negative value shows no toast and keeps the screen open.
                if(value>0){
                    ToastUtils.showShort(this, "发布成功");
                    finish();
                }
            }else{
                String msg = jsonObject.getString("msg");
                ToastUtils.showShort(this, msg);
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing code, data, value or msg field, is reported as an
            // analysis error with its own toast.
            requestDataError(ConstansUrl.ANALYSIS_ERROR);
        }
    }
}
