/*
 * Building it shows SuccessDialog with the provider_closed text; continue dismisses the dialog and
 * calls the listener.
 */
package com.wellatro.teamproclient.dialogs;

import android.app.Activity;

import com.wellatro.teamproclient.R;

public class ProviderClosedDialog extends SuccessDialog {

    public ProviderClosedDialog(Activity activity, onContinueClick mListener) {
        super(activity, mListener, R.string.provider_closed);
    }
}
