/*
 * Binds a MenuAdapter row's image, type-name text and container layout by id into the holder's
 * three fields, and unbind nulls those same three fields. The container is the view whose width
 * MenuAdapter resets on every bind.
 */
package com.almevel.newpartybuildings.feature.main.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

public class MenuAdapter$ViewHolder$$ViewBinder<T extends MenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of a different type raises an error that quotes the field name.
    view = finder.findRequiredView(source, R.id.drawview, "field 'drawview'");
    target.drawview = finder.<KSimpleDraweeView>castView(view, R.id.drawview, "field 'drawview'");
    view = finder.findRequiredView(source, R.id.tv_typename, "field 'tvTypename'");
    target.tvTypename = finder.<TextView>castView(view, R.id.tv_typename, "field 'tvTypename'");
    view = finder.findRequiredView(source, R.id.layout_view, "field 'layoutView'");
    target.layoutView = finder.<LinearLayout>castView(view, R.id.layout_view, "field 'layoutView'");
  }

  @Override public void unbind(T target) {
    target.drawview = null;
    target.tvTypename = null;
    target.layoutView = null;
  }
}
