/*
 * Attaches MyLiveListActivity's create_my_live and publish_live layouts: bind finds each required
 * id in the source and casts it into the target's field, and unbind sets both fields back to null
 * so the activity stops holding the views.
 */
package com.almevel.newpartybuildings.feature.microclass.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class MyLiveListActivity$$ViewBinder<T extends MyLiveListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.create_my_live, "field 'create_my_live'");
        target.create_my_live = finder.castView(view, R.id.create_my_live, "field 'create_my_live'");
        view = finder.findRequiredView(source, R.id.publish_live, "field 'publish_live'");
        target.publish_live = finder.castView(view, R.id.publish_live, "field 'publish_live'");
    }

    @Override
    public void unbind(T target) {
        target.create_my_live = null;
        target.publish_live = null;
    }

}
