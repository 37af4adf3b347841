/*
 * Attaches the six views of PublishLiveActivity: bind looks up each required id in the source and
 * casts it to the type of the target's matching field. This covers the title input, the record
 * checkbox, the start button, a text view, the recycler of selected people and the frame that
 * opens the picker. unbind sets every one of those fields to null so the activity no longer holds
 * the views.
 */
package com.almevel.newpartybuildings.feature.microclass.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class PublishLiveActivity$$ViewBinder<T extends PublishLiveActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails on a missing id, with the quoted field name in its message,
        // rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
        target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
        view = finder.findRequiredView(source, R.id.cb_isrecord, "field 'cbIsrecord'");
        target.cbIsrecord = finder.castView(view, R.id.cb_isrecord, "field 'cbIsrecord'");
        view = finder.findRequiredView(source, R.id.tv_startlive, "field 'tvStartlive'");
        target.tvStartlive = finder.castView(view, R.id.tv_startlive, "field 'tvStartlive'");
        view = finder.findRequiredView(source, R.id.paeryer_tv_id, "field 'paeryerTvId'");
        target.paeryerTvId = finder.castView(view, R.id.paeryer_tv_id, "field 'paeryerTvId'");
        view = finder.findRequiredView(source, R.id.recycler_partter_recy_id, "field 'recyclerPartterRecyId'");
        target.recyclerPartterRecyId = finder.castView(view, R.id.recycler_partter_recy_id, "field 'recyclerPartterRecyId'");
        view = finder.findRequiredView(source, R.id.fl_checkpaerter_fl_id, "field 'flCheckpaerterFlId'");
        target.flCheckpaerterFlId = finder.castView(view, R.id.fl_checkpaerter_fl_id, "field 'flCheckpaerterFlId'");
    }

    @Override
    public void unbind(T target) {
        target.etTitle = null;
        target.cbIsrecord = null;
        target.tvStartlive = null;
        target.paeryerTvId = null;
        target.recyclerPartterRecyId = null;
        target.flCheckpaerterFlId = null;
    }

}
