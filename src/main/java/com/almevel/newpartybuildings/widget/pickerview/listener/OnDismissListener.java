/*
 * Declares a one-method callback that receives an untyped object on dismissal.
 */
package com.almevel.newpartybuildings.widget.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
