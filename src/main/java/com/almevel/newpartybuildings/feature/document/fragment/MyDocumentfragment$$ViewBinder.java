/*
 * Connects each view in the inflated document-list layout to the matching field of a
 * MyDocumentfragment. bind looks up every id as a required view through the ButterKnife Finder,
 * casts it to the field's type and assigns it. unbind sets the same eighteen fields back to null.
 * bind has to run against a source that already holds the inflated layout; unbind runs once the
 * views are no longer used, so the fragment stops holding them.
 */
package com.almevel.newpartybuildings.feature.document.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

/**
 * The type bound T lets the same binder serve MyDocumentfragment and any subclass, since the
 * fields it writes are declared there.
 */
public class MyDocumentfragment$$ViewBinder<T extends MyDocumentfragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is cast and
    // stored.
    View view;
    // findRequiredView fails at bind time if the id is missing from the layout. The quoted field
    // name only appears in that error message, so a missing view is reported against the field
    // that needed it.
    view = finder.findRequiredView(source, R.id.layout_sort, "field 'layoutSort'");
    // castView converts the found view to the declared type of layoutSort. If the layout uses an
    // incompatible widget for this id, binding fails here rather than later at first use.
    target.layoutSort = finder.castView(view, R.id.layout_sort, "field 'layoutSort'");
    view = finder.findRequiredView(source, R.id.layout_upload, "field 'layoutUpload'");
    target.layoutUpload = finder.castView(view, R.id.layout_upload, "field 'layoutUpload'");
    view = finder.findRequiredView(source, R.id.layout_batch, "field 'layoutBatch'");
    target.layoutBatch = finder.castView(view, R.id.layout_batch, "field 'layoutBatch'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.layout_progress, "field 'layoutProgress'");
    target.layoutProgress = finder.castView(view, R.id.layout_progress, "field 'layoutProgress'");
    view = finder.findRequiredView(source, R.id.layout_word, "field 'layoutWord'");
    target.layoutWord = finder.castView(view, R.id.layout_word, "field 'layoutWord'");
    view = finder.findRequiredView(source, R.id.layout_excel, "field 'layoutExcel'");
    target.layoutExcel = finder.castView(view, R.id.layout_excel, "field 'layoutExcel'");
    view = finder.findRequiredView(source, R.id.layout_cad, "field 'layoutCad'");
    target.layoutCad = finder.castView(view, R.id.layout_cad, "field 'layoutCad'");
    view = finder.findRequiredView(source, R.id.layout_ppt, "field 'layoutPpt'");
    target.layoutPpt = finder.castView(view, R.id.layout_ppt, "field 'layoutPpt'");
    view = finder.findRequiredView(source, R.id.layout_pdf, "field 'layoutPdf'");
    target.layoutPdf = finder.castView(view, R.id.layout_pdf, "field 'layoutPdf'");
    view = finder.findRequiredView(source, R.id.layout_other, "field 'layoutOther'");
    target.layoutOther = finder.castView(view, R.id.layout_other, "field 'layoutOther'");
    view = finder.findRequiredView(source, R.id.iv_documentclose, "field 'ivDocumentclose'");
    target.ivDocumentclose = finder.castView(view, R.id.iv_documentclose, "field 'ivDocumentclose'");
    view = finder.findRequiredView(source, R.id.layout_uploadfile, "field 'layoutUploadfile'");
    target.layoutUploadfile = finder.castView(view, R.id.layout_uploadfile, "field 'layoutUploadfile'");
    // The id relayout is bound to a field named relativeLayout. The id and the field name differ,
    // so renaming either one means editing both this line and the @Bind on the field.
    view = finder.findRequiredView(source, R.id.relayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relayout, "field 'relativeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.layoutSort = null;
    target.layoutUpload = null;
    target.layoutBatch = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.tvProgress = null;
    target.layoutProgress = null;
    target.layoutWord = null;
    target.layoutExcel = null;
    target.layoutCad = null;
    target.layoutPpt = null;
    target.layoutPdf = null;
    target.layoutOther = null;
    target.ivDocumentclose = null;
    target.layoutUploadfile = null;
    target.relativeLayout = null;
  }
}
