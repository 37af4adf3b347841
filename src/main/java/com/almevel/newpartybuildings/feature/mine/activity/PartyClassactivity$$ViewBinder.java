/*
 * Attaches the views of a PartyClassactivity. bind looks up the required noview, recyclerView and
 * refreshLayout ids in source, casts each view and stores it in the fields ivEmpty, recyclerView
 * and refreshLayout, so the noview id backs the empty image. unbind sets the three fields back to
 * null, so the activity must not touch them again until bind runs.
 */
package com.almevel.newpartybuildings.feature.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.SuperSwipeRefreshLayout;

public class PartyClassactivity$$ViewBinder<T extends PartyClassactivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noview, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.noview, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.ivEmpty = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
