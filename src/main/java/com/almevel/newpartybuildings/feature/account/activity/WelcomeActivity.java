package com.almevel.newpartybuildings.feature.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.almevel.newpartybuildings.feature.login.activity.LoginActivity;
import com.almevel.newpartybuildings.feature.main.activity.MainActivity;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;

/**
 * 启动页: with a saved account and token the main screen opens (with this intent's extras, e.g. a
 * notification's push_type), otherwise the login screen.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(AuthPreferences.getUserAccount()) && !TextUtils.isEmpty(AuthPreferences.getUserToken())) {
            startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
        } else {
            LoginActivity.start(this);
        }
        finish();
    }
}
