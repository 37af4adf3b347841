/*
 * Fills MenuViewholder's draweeView from the item view when bound and sets it back to null on
 * unbind, so the holder no longer keeps that view.
 */
package com.almevel.newpartybuildings.feature.importnews.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

public class MenuViewholder$$ViewBinder<T extends MenuViewholder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id; it never leaves the field null.
    view = finder.findRequiredView(source, R.id.ksimpledraweeview, "field 'draweeView'");
    target.draweeView = finder.castView(view, R.id.ksimpledraweeview, "field 'draweeView'");
  }

  @Override
  public void unbind(T target) {
    target.draweeView = null;
  }
}
