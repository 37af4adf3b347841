/*
 * Copies the four views of an add-subscription row into the holder's fields, and clears those
 * fields on unbind.
 */
package com.almevel.newpartybuildings.feature.subscription.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class AddsubscriptionViewholder$$ViewBinder<T extends AddsubscriptionViewholder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView looks up the id in source and fails, naming the quoted field, if the
   * view is absent. castView then assigns the view to the field's type, so a layout lacking any of
   * the four ids breaks binding.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_firsttilte, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_firsttilte, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_secondtitle, "field 'tvSecondtitle'");
    target.tvSecondtitle = finder.castView(view, R.id.tv_secondtitle, "field 'tvSecondtitle'");
    view = finder.findRequiredView(source, R.id.iv_star, "field 'ivStar'");
    target.ivStar = finder.castView(view, R.id.iv_star, "field 'ivStar'");
    view = finder.findRequiredView(source, R.id.layout_second, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.layout_second, "field 'linearLayout'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields stops the holder from referencing the row's views after unbinding.
    target.tvTitle = null;
    target.tvSecondtitle = null;
    target.ivStar = null;
    target.linearLayout = null;
  }
}
