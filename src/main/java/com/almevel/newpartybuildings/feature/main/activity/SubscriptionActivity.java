package com.almevel.newpartybuildings.feature.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.feature.main.fragment.SubscriptionFragment;
import com.almevel.newpartybuildings.feature.search.activity.SearchLandingActivity;
import com.almevel.newpartybuildings.widget.titlebar.ActionItem;

/**
 * 我的订阅: SubscriptionFragment under the title bar, whose search action searches the subscribed
 * channels (SearchLandingActivity searchType 2).
 */
public class SubscriptionActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_subscription;
    }

    @Override
    public void initUiAndListener() {
        getTitleBar().setSimpleMode(getString(R.string.title_mysubscription), new ActionItem(R.drawable.nav_btn_search_nor, v -> {
            Intent intent = new Intent(this, SearchLandingActivity.class);
            intent.putExtra("searchType", 2);
            startActivity(intent);
        }));
        // After a restore the fragment manager has brought the fragment back itself.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_subscription) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_subscription, new SubscriptionFragment())
                    .commit();
        }
    }

    @Override
    public void handlerIntent(Bundle bundle) {
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }
}
