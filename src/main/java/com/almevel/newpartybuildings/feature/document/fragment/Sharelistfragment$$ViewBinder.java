/*
 * Looks up each view Sharelistfragment needs by its resource id in the given source and stores it,
 * cast to the field's type, in the target's fields. unbind then clears those same fields. bind
 * must run before the fragment touches any of these views, and both methods cover the same nine
 * fields, so none keeps a view after unbind.
 */
package com.almevel.newpartybuildings.feature.document.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.XViewPager;

public class Sharelistfragment$$ViewBinder<T extends Sharelistfragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so
        // every id here must exist in the layout being bound.
        view = finder.findRequiredView(source, R.id.iv_myshare, "field 'ivMyshare'");
        target.ivMyshare = finder.castView(view, R.id.iv_myshare, "field 'ivMyshare'");
        view = finder.findRequiredView(source, R.id.tv_myshare, "field 'tvMyshare'");
        target.tvMyshare = finder.castView(view, R.id.tv_myshare, "field 'tvMyshare'");
        view = finder.findRequiredView(source, R.id.iv_othershare, "field 'ivOthershare'");
        target.ivOthershare = finder.castView(view, R.id.iv_othershare, "field 'ivOthershare'");
        view = finder.findRequiredView(source, R.id.tv_othershare, "field 'tvOthershare'");
        target.tvOthershare = finder.castView(view, R.id.tv_othershare, "field 'tvOthershare'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.myshare, "field 'myshare'");
        target.myshare = finder.castView(view, R.id.myshare, "field 'myshare'");
        view = finder.findRequiredView(source, R.id.othershare, "field 'othershare'");
        target.othershare = finder.castView(view, R.id.othershare, "field 'othershare'");
        // The view field is declared as plain View, so it is stored without a castView call.
        view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.view = view;
        view = finder.findRequiredView(source, R.id.iv_read, "field 'ivRead'");
        target.ivRead = finder.castView(view, R.id.iv_read, "field 'ivRead'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the fragment's references to the view tree, so its views must
        // not be used after unbind.
        target.ivMyshare = null;
        target.tvMyshare = null;
        target.ivOthershare = null;
        target.tvOthershare = null;
        target.viewPager = null;
        target.myshare = null;
        target.othershare = null;
        target.view = null;
        target.ivRead = null;
    }
}
