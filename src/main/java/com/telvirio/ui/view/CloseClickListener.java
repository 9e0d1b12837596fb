/*
 * Click handler that cancels the owner's timer when one is set, then hides the owner with
 * setShown(false).
 */
package com.telvirio.ui.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    BKTopLoginView owner;

    @Override
    public void onClick(View v) {
        if (owner.timer != null) {
            owner.timer.cancel();
        }
        owner.setShown(false);
    }
}
