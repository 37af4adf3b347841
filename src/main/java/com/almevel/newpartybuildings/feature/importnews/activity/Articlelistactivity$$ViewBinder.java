/*
 * Connects the article list screen's three view fields to the views of the inflated layout, and
 * clears them again. bind looks up each view by id as a required view and casts it to the field's
 * type. unbind sets the same three fields to null, so the fields are usable only between the two
 * calls.
 */
package com.almevel.newpartybuildings.feature.importnews.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.SuperSwipeRefreshLayout;

public class Articlelistactivity$$ViewBinder<T extends Articlelistactivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name goes to Butter Knife so that a missing view or a failed cast names the
    // field in its error. The id noview fills ivEmpty.
    view = (View) finder.findRequiredView(source, R.id.noview, "field 'ivEmpty'");
    target.ivEmpty = (ImageView) finder.castView(view, R.id.noview, "field 'ivEmpty'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SuperSwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.ivEmpty = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
