/*
 * Connects the five views of a MyLiveViewholder row (start button, delete button, time, status
 * icon and title) to the holder's fields. bind finds each required id in source and casts it to
 * the field's type, and unbind sets the same fields back to null.
 */
package com.almevel.newpartybuildings.feature.microclass.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class MyLiveViewholder$$ViewBinder<T extends MyLiveViewholder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_startlive, "field 'tv_startlive'");
    target.tv_startlive = finder.castView(view, R.id.tv_startlive, "field 'tv_startlive'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override
  public void unbind(T target) {
    // Once these fields are cleared, the click subscriptions made in the holder's constructor
    // still refer to these views.
    target.tv_startlive = null;
    target.tv_delete = null;
    target.tv_time = null;
    target.iv_status = null;
    target.tv_title = null;
  }
}
