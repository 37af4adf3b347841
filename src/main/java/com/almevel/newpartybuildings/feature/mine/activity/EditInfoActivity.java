/*
 * Screen for editing one date on the current user's profile, chosen by the intent flag: "1" edits
 * the entry date and "2" the politics birthday. handlerIntent stores the flag, and
 * initUiAndListener fills the title and current value from the cached UserInfo. Tapping the row
 * opens a year-month-day picker that calls back getDate, and Save sends edittime to
 * EditInfoPresenter. The reply lands in showSuccess or showError, both of which close the progress
 * dialog; only a positive data.value writes the new date into userInfo and closes the screen.
 */
package com.almevel.newpartybuildings.feature.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.feature.mine.EditInfoContract;
import com.almevel.newpartybuildings.feature.mine.presenter.EditInfoPresenter;
import com.almevel.newpartybuildings.util.DateUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.TimePickerUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.widget.pickerview.TimePickerView;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class EditInfoActivity extends BaseActivity<EditInfoPresenter> implements EditInfoContract.IView, TimePickerUtil.CallBack {
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.tv_editmessage)
    TextView tvEditmessage;
    @Bind(R.id.layout_edit)
    LinearLayout layoutEdit;
    private UserInfo userInfo;
    /**
     * Holds "1" or "2" to choose the date being edited, while "3" stops the row from opening the
     * picker. It is read in initUiAndListener, so handlerIntent must have stored it first.
     */
    private String flag;
    /**
     * The date text shown and to be saved: seeded from the stored value, replaced by getDate, and
     * turned back into a long with DateUtils.StringtoLong once the server accepts it.
     */
    private String edittime;

    @Override
    public int initContentView() {
        return R.layout.activity_editinfo;
    }

    @Override
    public void initUiAndListener() {
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            userInfo = UserInfoCache.getMyUserInfo();
        }
        if (flag.equals("1")) {
            getTitleBar().setSimpleMode(getString(R.string.editworktime));
            tvMessage.setText(getString(R.string.worktime));
            String times = DateUtils.transferLongToDate(userInfo.getEntryDate());
            tvEditmessage.setText(times);
            edittime = times;
        } else if (flag.equals("2")) {
            getTitleBar().setSimpleMode(getString(R.string.editbirthday));
            tvMessage.setText(getString(R.string.birthday));
            String times = DateUtils.transferLongToDate(userInfo.getPoliticsBirthday());
            edittime = times;
            tvEditmessage.setText(times);
        }


        getTitleBar().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getTitleBar().setRightText(getString(R.string.save));
        getTitleBar().setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent while edittime is empty; the progress dialog opened here is
                // closed by showSuccess or showError.
                if (flag.equals("1")) {
                    if (StringUtil.isNotEmpty(edittime)) {
                        showProgressDialog();
                        getPresenter().updateEntryDate(UserInfoCache.getMyUserInfo().getId(), edittime);
                    }
                } else if (flag.equals("2")) {
                    if (StringUtil.isNotEmpty(edittime)) {
                        showProgressDialog();
                        getPresenter().updatePoliticsBirthday(UserInfoCache.getMyUserInfo().getId(), edittime);
                    }
                }

            }
        });
        // throttleFirst passes only the first click in each one-second window, so two taps 0.2 s
        // apart open the picker once.
        bindSubscription(RxView.clicks(layoutEdit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (!flag.equals("3")) {
                            TimePickerUtil.getInstance().initPresionTimePicker(EditInfoActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, false).show();
                        }
                    }
                }));

    }

    @Override
    public void handlerIntent(Bundle bundle) {
        flag = bundle.getString("flag");
    }

    @Nullable
    @Override
    protected EditInfoPresenter createPresenter() {
        return new EditInfoPresenter(this);
    }

    @Override
    public void getDate(String date) {
        if (StringUtil.isNotEmpty(date)) {
            edittime = date;
            tvEditmessage.setText(edittime);
        } else {
            ToastUtils.showShort(EditInfoActivity.this, "请选择时间");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker obtained through TimePickerUtil.getInstance in initUiAndListener is destroyed
        // when this screen goes away.
        TimePickerUtil.getInstance().destroy();
    }

    @Override
    public void showError(int errorType) {
        hideProgressDialog();
        switch (errorType) {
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
    public void showSuccess(String result) {
        hideProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                int value = jsonObject.getJSONObject("data").getInt("value");
                if (value > 0) {
                    if (flag.equals("1")) {
                        userInfo.setEntryDate(DateUtils.StringtoLong(edittime));
                    } else if (flag.equals("2")) {
                        userInfo.setPoliticsBirthday(DateUtils.StringtoLong(edittime));
                    }
                    ToastUtils.showShort(EditInfoActivity.this, "修改成功");
                    finish();
                } else {
                    ToastUtils.showShort(EditInfoActivity.this, "修改失败,请重试");
                }
            } else {
                String msg = jsonObject.getString("msg");
                ToastUtils.showShort(EditInfoActivity.this, msg);
            }

        } catch (JSONException e) {
            showError(ConstansUrl.ANALYSIS_ERROR);
        }
    }

}
