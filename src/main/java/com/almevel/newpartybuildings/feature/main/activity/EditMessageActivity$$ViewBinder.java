/*
 * Binds EditMessageActivity's two view fields to layout ids. bind looks each view up as required
 * and casts it into the target field, and unbind nulls both fields so the activity no longer holds
 * its views.
 */
package com.almevel.newpartybuildings.feature.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class EditMessageActivity$$ViewBinder<T extends com.almevel.newpartybuildings.feature.main.activity.EditMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.ivEmpty = null;
  }
}
