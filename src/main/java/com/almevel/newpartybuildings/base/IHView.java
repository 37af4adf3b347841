/*
 * Declares the progress dialog calls that any view bound to an IPresenter must implement.
 */
package com.almevel.newpartybuildings.base;

/** 基础view接口
 */

public interface IHView {
    void showProgressDialog();

    void showProgressDialog(String msg);

    void hideProgressDialog();
}
