/*
 * Copies the title, delete and sort views of a my-subscription row into the holder's fields, and
 * clears them on unbind.
 */
package com.almevel.newpartybuildings.feature.subscription.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class MysubscriptionViewholder$$ViewBinder<T extends MysubscriptionViewholder> implements ButterKnife.ViewBinder<T> {
  /**
   * All three ids are required. findRequiredView reports the quoted field name when one is missing
   * from source.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view = finder.findRequiredView(source, R.id.iv_sort, "field 'ivSort'");
    target.ivSort = finder.castView(view, R.id.iv_sort, "field 'ivSort'");
  }

  @Override public void unbind(T target) {
    target.tvSubtitle = null;
    target.ivDel = null;
    target.ivSort = null;
  }
}
