/*
 * Generated ButterKnife binder that fills and clears the three view fields of the subscription row
 * holder; the holder's constructor triggers bind through ButterKnife.bind, and unbind reverses it.
 */
package com.almevel.newpartybuildings.feature.subscription.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class MysubscriptionViewholder2$ViewHolder$$ViewBinder<T extends MysubscriptionViewholder2.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView lookup fails when the id is missing from the row layout, and the
        // quoted field name is what that failure message reports.
        view = (View) finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
        target.tvSubtitle = finder.castView(view, R.id.tv_subtitle, "field 'tvSubtitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_del, "field 'ivDel'");
        target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
        view = (View) finder.findRequiredView(source, R.id.iv_sort, "field 'ivSort'");
        target.ivSort = finder.castView(view, R.id.iv_sort, "field 'ivSort'");
    }

    @Override
    public void unbind(T target) {
        target.tvSubtitle = null;
        target.ivDel = null;
        target.ivSort = null;
    }
}
