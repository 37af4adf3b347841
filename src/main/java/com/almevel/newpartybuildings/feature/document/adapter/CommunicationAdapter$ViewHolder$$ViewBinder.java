/*
 * Binds the six views of one contact row into a CommunicationAdapter.ViewHolder and clears them
 * again. bind looks up each view in source by its resource id and casts it to the field's type.
 * The quoted field text appears only in the error raised when a view is absent or has another
 * class. unbind sets every one of those fields back to null, so the holder's views must not be
 * used between unbind and the next bind.
 */
package com.almevel.newpartybuildings.feature.document.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

public class CommunicationAdapter$ViewHolder$$ViewBinder<T extends CommunicationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void  bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once for a missing id instead of leaving the field null, so the
    // row layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.ibtn_ischeck, "field 'ibtnIscheck'");
    //noinspection unchecked
    target.ibtnIscheck = (ImageButton) finder.castView(view, R.id.ibtn_ischeck, "field 'ibtnIscheck'");
    view = finder.findRequiredView(source, R.id.my_header, "field 'myHeader'");
    //noinspection unchecked
    target.myHeader = (KSimpleDraweeView) finder.castView(view, R.id.my_header, "field 'myHeader'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    //noinspection unchecked
    target.userName = (TextView) finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    //noinspection unchecked
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.rl_item_root, "field 'rlItemRoot'");
    //noinspection unchecked
    target.rlItemRoot = (RelativeLayout) finder.castView(view, R.id.rl_item_root, "field 'rlItemRoot'");
    view = finder.findRequiredView(source, R.id.tv_zhiwei, "field 'tvzhiwei'");
    //noinspection unchecked
    target.tvzhiwei = (TextView) finder.castView(view, R.id.tv_zhiwei, "field 'tvzhiwei'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views reachable.
   */
  @Override public void unbind(T target) {
    target.ibtnIscheck = null;
    target.myHeader = null;
    target.userName = null;
    target.tvPhone = null;
    target.rlItemRoot = null;
    target.tvzhiwei = null;
  }
}
