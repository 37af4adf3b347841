/*
 * Connects each annotated view field of the live-preview activity to the view with the matching
 * layout ID, and clears those fields again. bind looks up sixteen IDs in source through the
 * Finder, casts each found view to the field's declared type and stores it on target. unbind sets
 * the same sixteen fields back to null. bind has to run after the layout is inflated and before
 * the activity's prefill and listener code, which dereference these fields directly.
 */
package com.almevel.newpartybuildings.feature.microclass.activity;

import android.view.View;

import com.almevel.newpartybuildings.R;

public class PublicLivePreviewActivity$$ViewBinder<T extends com.almevel.newpartybuildings.feature.microclass.activity.PublicLivePreviewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required, so a layout that lacks one of these IDs makes the Finder fail
     * during bind instead of leaving a null field. The quoted field name is the text used to
     * report which binding failed.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One View variable is reused for all sixteen lookups. It only carries the found view from
        // findRequiredView to castView, which checks it against the target field's type, for
        // example LimitEditText for etTitle or RecyclerView for recyclerPartterRecyId.
        view = finder.findRequiredView(source, R.id.ll_remine_time, "field 'll_remine_time'");
        target.ll_remine_time = finder.castView(view, R.id.ll_remine_time, "field 'll_remine_time'");
        view = finder.findRequiredView(source, R.id.fl_livetime, "field 'fl_livetime'");
        target.fl_livetime = finder.castView(view, R.id.fl_livetime, "field 'fl_livetime'");
        view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
        target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
        view = finder.findRequiredView(source, R.id.et_info, "field 'etInfo'");
        target.etInfo = finder.castView(view, R.id.et_info, "field 'etInfo'");
        view = finder.findRequiredView(source, R.id.cb_isrecord, "field 'cbIsrecord'");
        target.cbIsrecord = finder.castView(view, R.id.cb_isrecord, "field 'cbIsrecord'");
        view = finder.findRequiredView(source, R.id.tv_livetime, "field 'tvLivetime'");
        target.tvLivetime = finder.castView(view, R.id.tv_livetime, "field 'tvLivetime'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
        target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
        view = finder.findRequiredView(source, R.id.cb_ispreviewremind, "field 'cbIspreviewremind'");
        target.cbIspreviewremind = finder.castView(view, R.id.cb_ispreviewremind, "field 'cbIspreviewremind'");
        view = finder.findRequiredView(source, R.id.cb_isliveremind, "field 'cbIsliveremind'");
        target.cbIsliveremind = finder.castView(view, R.id.cb_isliveremind, "field 'cbIsliveremind'");
        view = finder.findRequiredView(source, R.id.tv_reminetime, "field 'tvReminetime'");
        target.tvReminetime = finder.castView(view, R.id.tv_reminetime, "field 'tvReminetime'");
        view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish'");
        target.btnPublish = finder.castView(view, R.id.btn_publish, "field 'btnPublish'");
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        view = finder.findRequiredView(source, R.id.paeryer_tv_id, "field 'paeryerTvId'");
        target.paeryerTvId = finder.castView(view, R.id.paeryer_tv_id, "field 'paeryerTvId'");
        view = finder.findRequiredView(source, R.id.fl_checkpaerter_fl_id, "field 'flCheckpaerterFlId'");
        target.flCheckpaerterFlId = finder.castView(view, R.id.fl_checkpaerter_fl_id, "field 'flCheckpaerterFlId'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.recycler_partter_recy_id, "field 'recyclerPartterRecyId'");
        target.recyclerPartterRecyId = finder.castView(view, R.id.recycler_partter_recy_id, "field 'recyclerPartterRecyId'");
    }

    /**
     * Drops the activity's references to its views when it is torn down. After this, any code that
     * still reaches one of these fields, such as a late listener callback, sees null.
     */
    @Override
    public void unbind(T target) {
        target.ll_remine_time = null;
        target.fl_livetime = null;
        target.etTitle = null;
        target.etInfo = null;
        target.cbIsrecord = null;
        target.tvLivetime = null;
        target.tv_info = null;
        target.cbIspreviewremind = null;
        target.cbIsliveremind = null;
        target.tvReminetime = null;
        target.btnPublish = null;
        target.btnSave = null;
        target.paeryerTvId = null;
        target.flCheckpaerterFlId = null;
        target.scrollView = null;
        target.recyclerPartterRecyId = null;
    }
}
