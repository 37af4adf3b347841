/*
 * Settings screen with one checkbox that mirrors the do-not-disturb flag stored in
 * AuthPreferences. initUiAndListener sets the title, loads the saved value into the box and then
 * saves every change the user makes.
 */
package com.almevel.newpartybuildings.feature.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CheckBox;

import butterknife.Bind;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;

/**设置界面*/
public class SettingActivity extends BaseActivity {
    @Bind(R.id.cb_messagefree)
    CheckBox cb_messagefree;
    @Override
    public int initContentView() {
        return R.layout.activity_setting;
    }
    @Override
    public void initUiAndListener() {
        getTitleBar().setSimpleMode(getString(R.string.setting));
            settingMessageFreeChecked();
    }

    private void settingMessageFreeChecked() {
        // The saved value is applied before the listener is attached, so loading it does not write
        // it back.
        cb_messagefree.setChecked(AuthPreferences.getMessageFree());
        //设置免打扰
        cb_messagefree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            cb_messagefree.setChecked(isChecked);
            // Persists each toggle at once; nothing else stores the setting on leaving the screen.
            AuthPreferences.saveMessageFree(isChecked);
        });
    }

    @Override
    public void handlerIntent(Bundle intentArgument) {
    }
    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter, so none is created.
        return null;
    }
}
