/*
 * Binds and releases the three views of EditInfoActivity's layout. bind looks up each id in
 * source, requiring the view to exist, and casts it into the matching field; the quoted field name
 * labels any lookup failure. unbind nulls the same three fields so the activity stops holding the
 * views.
 */
package com.almevel.newpartybuildings.feature.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.tv_editmessage, "field 'tvEditmessage'");
    target.tvEditmessage = finder.castView(view, R.id.tv_editmessage, "field 'tvEditmessage'");
    view = finder.findRequiredView(source, R.id.layout_edit, "field 'layoutEdit'");
    target.layoutEdit = finder.castView(view, R.id.layout_edit, "field 'layoutEdit'");
  }

  @Override public void unbind(T target) {
    target.tvMessage = null;
    target.tvEditmessage = null;
    target.layoutEdit = null;
  }
}
