/*
 * Connects MicroClassListActivity's three view fields to the views with ids pullRecycler, iv_empty
 * and tv_empty when bound, and clears them again on unbind.
 */
package com.almevel.newpartybuildings.feature.microclass.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.pullrecycle.PullRecycler;

public class MicroClassListActivity$$ViewBinder<T extends MicroClassListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so binding
    // stops at the first missing view.
    view = finder.findRequiredView(source, R.id.pullRecycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.pullRecycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views.
    target.recycler = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
  }
}
