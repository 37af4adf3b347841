package com.almevel.newpartybuildings.widget.pickerview.listener;

import android.view.View;

/**
 * Callback used to customize the picker layout.
 */
public interface CustomListener {
    /**
     * Receives the view to customize so the implementation can bind its own widgets.
     */
    void customLayout(View v);
}
