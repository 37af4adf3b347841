/*
 * Binds Workmatesharefragment's two progress views, tvProgress and layoutProgress, from the source
 * by id, and unbind nulls them again; both ids must be present or findRequiredView fails.
 */
package com.almevel.newpartybuildings.feature.document.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class Workmatesharefragment$$ViewBinder<T extends Workmatesharefragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
        target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
        view = finder.findRequiredView(source, R.id.layout_progress, "field 'layoutProgress'");
        target.layoutProgress = finder.castView(view, R.id.layout_progress, "field 'layoutProgress'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields stops the fragment from holding views of a destroyed layout.
        target.tvProgress = null;
        target.layoutProgress = null;
    }
}
