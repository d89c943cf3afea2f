/*
 * Building it shows SuccessDialog with the confirm_send_order text; continue dismisses it and
 * calls the listener.
 */
package com.wellatro.teamproclient.dialogs;

import android.app.Activity;

import com.wellatro.teamproclient.R;

public class SendOrderDialog extends SuccessDialog {

    public SendOrderDialog(Activity activity, onContinueClick mListener) {
        super(activity, mListener, R.string.confirm_send_order);
    }
}
