package com.almevel.newpartybuildings.feature.main.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.almevel.newpartybuildings.feature.main.fragment.SubscriptionFragment;

/**
 * 我的订阅: shows SubscriptionFragment on its own.
 */
public class SubscriptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager has brought the fragment back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SubscriptionFragment())
                    .commit();
        }
    }
}
