/*
 * Shows the signed-in user's company, role, real name, phone and login name. All five are read
 * from UserInfoCache once, when the UI is set up. The screen has no presenter and ignores the
 * intent bundle, so it shows what the cache held at that moment and does not change while it stays
 * open.
 */
package com.almevel.newpartybuildings.feature.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.commen.UserInfoCache;

/**
 * 描述: 我的基本资料
 */
public class MyPresionDataActivity extends BaseActivity {

    @Bind(R.id.tv_compname)
    TextView mTvCompname;
    @Bind(R.id.tv_gangwei)
    TextView tv_gangwei;
    @Bind(R.id.tv_userName)
    TextView mTvUserName;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.tv_account)
    TextView mTvAccount;
    @Override
    public int initContentView() {
        return R.layout.activity_my_presion_data;
    }
    @Override
    public void initUiAndListener() {
        getTitleBar().setSimpleMode(getString(R.string.mydata_title));
        // Each setter asks UserInfoCache again for the user, so every line depends on the cache
        // holding a user when the screen opens.
        mTvCompname.setText(UserInfoCache.getMyUserInfo().getCompanyName());
        mTvUserName.setText(UserInfoCache.getMyUserInfo().getRealName());
        mTvPhone.setText(UserInfoCache.getMyUserInfo().getPhone());
        mTvAccount.setText(UserInfoCache.getMyUserInfo().getLoginName());
        tv_gangwei.setText(UserInfoCache.getMyUserInfo().getRoleName());
    }
    @Override
    public void handlerIntent(Bundle bundle) {

    }
    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen runs without a presenter and sends no requests.
        return null;
    }
}
