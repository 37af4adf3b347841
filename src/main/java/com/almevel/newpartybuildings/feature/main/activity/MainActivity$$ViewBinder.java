package com.almevel.newpartybuildings.feature.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.XViewPager;
import com.almevel.newpartybuildings.widget.titlebar.MyTitleBar;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.layout_home, "field 'layoutHome'");
        target.layoutHome = finder.castView(view, R.id.layout_home, "field 'layoutHome'");
        view = finder.findRequiredView(source, R.id.layout_apply, "field 'layoutApply'");
        target.layoutApply = finder.castView(view, R.id.layout_apply, "field 'layoutApply'");
        view = finder.findRequiredView(source, R.id.layout_message, "field 'layoutMessage'");
        target.layoutMessage = finder.castView(view, R.id.layout_message, "field 'layoutMessage'");
        view = finder.findRequiredView(source, R.id.layout_mine, "field 'layoutMine'");
        target.layoutMine = finder.castView(view, R.id.layout_mine, "field 'layoutMine'");
        view = finder.findRequiredView(source, R.id.iv_home, "field 'ivHome'");
        target.ivHome = finder.castView(view, R.id.iv_home, "field 'ivHome'");
        view = finder.findRequiredView(source, R.id.iv_apply, "field 'ivApply'");
        target.ivApply = finder.castView(view, R.id.iv_apply, "field 'ivApply'");
        view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage'");
        target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'");
        view = finder.findRequiredView(source, R.id.iv_mine, "field 'ivMine'");
        target.ivMine = finder.castView(view, R.id.iv_mine, "field 'ivMine'");
        view = finder.findRequiredView(source, R.id.mytitlebar, "field 'mytitlebar'");
        target.mytitlebar = finder.castView(view, R.id.mytitlebar, "field 'mytitlebar'");
    }

    @Override
    public void unbind(T target) {
        target.viewpager = null;
        target.layoutHome = null;
        target.layoutApply = null;
        target.layoutMessage = null;
        target.layoutMine = null;
        target.ivHome = null;
        target.ivApply = null;
        target.ivMessage = null;
        target.ivMine = null;
        target.mytitlebar = null;
    }
}
