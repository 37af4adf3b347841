/*
 * Binds the three views of MessageFragment's layout to its package-private fields by resource id,
 * and clears them again on unbind. findRequiredView fails with the given field description if an
 * id is absent, and castView casts the view to the field's type.
 */
package com.almevel.newpartybuildings.feature.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.SuperSwipeRefreshLayout;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the fragment from keeping references to views of a destroyed
    // layout.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivEmpty = null;
  }
}
