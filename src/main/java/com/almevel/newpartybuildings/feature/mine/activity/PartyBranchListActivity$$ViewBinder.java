/*
 * Binds the single text view that shows the current branch name to its field by id, and sets that
 * field back to null on unbind.
 */
package com.almevel.newpartybuildings.feature.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class PartyBranchListActivity$$ViewBinder<T extends PartyBranchListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_branch_name_tv_id, "field 'myBranchNameTvId'");
    target.myBranchNameTvId = finder.castView(view, R.id.my_branch_name_tv_id, "field 'myBranchNameTvId'");
  }

  @Override
  public void unbind(T target) {
    target.myBranchNameTvId = null;
  }
}
