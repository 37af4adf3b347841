/*
 * Fills a MessagelistAdapter.ViewHolder's ten view fields from a row view and clears them again.
 * bind works through one field at a time: findRequiredView looks the id up in source and fails
 * with an error naming the quoted field when the view is absent, then castView converts the view
 * to the field's declared type. unbind sets the same ten fields back to null so the holder stops
 * referencing the row's views.
 */
package com.almevel.newpartybuildings.feature.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class MessagelistAdapter$ViewHolder$$ViewBinder<T extends MessagelistAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each value is stored in target before
    // the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_message_logo, "field 'ivMessageLogo'");
    target.ivMessageLogo = finder.castView(view, R.id.iv_message_logo, "field 'ivMessageLogo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_remain_day, "field 'tvRemainDay'");
    target.tvRemainDay = finder.castView(view, R.id.tv_remain_day, "field 'tvRemainDay'");
    view = finder.findRequiredView(source, R.id.tv_remain_time, "field 'tvRemainTime'");
    target.tvRemainTime = finder.castView(view, R.id.tv_remain_time, "field 'tvRemainTime'");
    view = finder.findRequiredView(source, R.id.tv_isRead, "field 'tv_isRead'");
    target.tv_isRead = finder.castView(view, R.id.tv_isRead, "field 'tv_isRead'");
    view = finder.findRequiredView(source, R.id.btn_startlive, "field 'btnStartlive'");
    target.btnStartlive = finder.castView(view, R.id.btn_startlive, "field 'btnStartlive'");
    view = finder.findRequiredView(source, R.id.ll_remind, "field 'll_remind'");
    target.ll_remind = finder.castView(view, R.id.ll_remind, "field 'll_remind'");
    // rl_rootview must be bound here, because the holder's constructor attaches its click and
    // long-click handlers to it right after binding.
    view = finder.findRequiredView(source, R.id.rl_rootview, "field 'rl_rootview'");
    target.rl_rootview = finder.castView(view, R.id.rl_rootview, "field 'rl_rootview'");
  }

  @Override
  public void unbind(T target) {
    target.ivMessageLogo = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvRemainDay = null;
    target.tvRemainTime = null;
    target.tv_isRead = null;
    target.btnStartlive = null;
    target.ll_remind = null;
    target.rl_rootview = null;
  }
}
