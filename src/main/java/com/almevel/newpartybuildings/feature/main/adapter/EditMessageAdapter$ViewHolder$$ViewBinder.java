/*
 * Binds the eleven views of an EditMessageAdapter row to the matching holder fields, and unbind
 * sets the same eleven fields back to null.
 */
package com.almevel.newpartybuildings.feature.main.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class EditMessageAdapter$ViewHolder$$ViewBinder<T extends EditMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind in the holder constructor; each lookup is
   * independent, so their order has no effect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds a view by id and casts it to the field's type; the quoted string names the
    // field in the error raised if the id is missing or the type does not match.
    view = finder.findRequiredView(source, R.id.checkbox_message_id, "field 'checkboxMessageId'");
    target.checkboxMessageId = finder.<CheckBox>castView(view, R.id.checkbox_message_id, "field 'checkboxMessageId'");
    view = finder.findRequiredView(source, R.id.iv_message_logo, "field 'ivMessageLogo'");
    target.ivMessageLogo = finder.<ImageView>castView(view, R.id.iv_message_logo, "field 'ivMessageLogo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.<TextView>castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.<TextView>castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_remain_day, "field 'tvRemainDay'");
    target.tvRemainDay = finder.<TextView>castView(view, R.id.tv_remain_day, "field 'tvRemainDay'");
    view = finder.findRequiredView(source, R.id.tv_remain_time, "field 'tvRemainTime'");
    target.tvRemainTime = finder.<TextView>castView(view, R.id.tv_remain_time, "field 'tvRemainTime'");
    view = finder.findRequiredView(source, R.id.tv_isRead, "field 'tv_isRead'");
    target.tv_isRead = finder.<TextView>castView(view, R.id.tv_isRead, "field 'tv_isRead'");
    view = finder.findRequiredView(source, R.id.btn_startlive, "field 'btnStartlive'");
    target.btnStartlive = finder.<Button>castView(view, R.id.btn_startlive, "field 'btnStartlive'");
    view = finder.findRequiredView(source, R.id.ll_remind, "field 'll_remind'");
    target.ll_remind = finder.<RelativeLayout>castView(view, R.id.ll_remind, "field 'll_remind'");
    view = finder.findRequiredView(source, R.id.rl_rootview, "field 'rl_rootview'");
    target.rl_rootview = finder.<RelativeLayout>castView(view, R.id.rl_rootview, "field 'rl_rootview'");
  }

  /**
   * Every field set in bind is cleared here, so a binding added above needs a matching null
   * assignment.
   */
  @Override public void unbind(T target) {
    target.checkboxMessageId = null;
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
