/*
 * Building it shows SuccessDialog with the order_cancelled text; continue dismisses it and calls
 * the listener.
 */
package com.wellatro.teamproclient.dialogs;

import android.app.Activity;

import com.wellatro.teamproclient.R;

public class DeletedDialog extends SuccessDialog {

    public DeletedDialog(Activity activity, onContinueClick mListener) {
        super(activity, mListener, R.string.order_cancelled);
    }
}
