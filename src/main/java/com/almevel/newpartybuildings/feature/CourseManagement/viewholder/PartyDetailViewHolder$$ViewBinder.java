/*
 * Looks up the title and count TextViews by id in a row layout, stores them straight into the
 * holder's fields, and nulls both in unbind so the holder keeps no view references.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class PartyDetailViewHolder$$ViewBinder<T extends PartyDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks this id, so a
    // missing view shows up at bind time rather than later.
    view = finder.findRequiredView(source, R.id.partty_title_tv_id, "field 'parttyTitleTvId'");
    target.parttyTitleTvId = finder.castView(view, R.id.partty_title_tv_id, "field 'parttyTitleTvId'");
    view = finder.findRequiredView(source, R.id.parttyer_num_tv_id, "field 'parttyerNumTvId'");
    target.parttyerNumTvId = finder.castView(view, R.id.parttyer_num_tv_id, "field 'parttyerNumTvId'");
  }

  @Override public void unbind(T target) {
    target.parttyTitleTvId = null;
    target.parttyerNumTvId = null;
  }
}
