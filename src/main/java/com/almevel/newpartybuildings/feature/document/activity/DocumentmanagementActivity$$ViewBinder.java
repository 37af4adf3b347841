/*
 * Attaches the five views of the document-management screen to its fields and later clears them.
 * bind finds each view by resource id in the source through the Finder, then casts it to the
 * field's type. unbind nulls those same fields so the screen no longer holds on to the views. The
 * target's fields stay null until bind has run.
 */
package com.almevel.newpartybuildings.feature.document.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.XViewPager;

public class DocumentmanagementActivity$$ViewBinder<T extends com.almevel.newpartybuildings.feature.document.activity.DocumentmanagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is given the field's description, so if an id is missing from the inflated
    // layout the failure names the field here instead of showing up later as a null view.
    view = (View) finder.findRequiredView(source, R.id.iv_btnback, "field 'ivBtnback'");
    target.ivBtnback = (ImageView) finder.castView(view, R.id.iv_btnback, "field 'ivBtnback'");
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (XViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_wd, "field 'rbtnWd'");
    target.rbtnWd = (TextView) finder.castView(view, R.id.rbtn_wd, "field 'rbtnWd'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_fx, "field 'rbtnFx'");
    target.rbtnFx = (TextView) finder.castView(view, R.id.rbtn_fx, "field 'rbtnFx'");
    view = (View) finder.findRequiredView(source, R.id.tv_batch, "field 'tvBatch'");
    target.tvBatch = (TextView) finder.castView(view, R.id.tv_batch, "field 'tvBatch'");
  }

  @Override
  public void unbind(T target) {
    // These lines undo exactly the fields set in bind, so any binding added there needs a matching
    // line here.
    target.ivBtnback = null;
    target.viewPager = null;
    target.rbtnWd = null;
    target.rbtnFx = null;
    target.tvBatch = null;
  }
}
