package com.wellatro.teamproclient.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.wellatro.teamproclient.R;

/**
 * A message with a continue button. Building the object shows the dialog; continue dismisses it
 * and calls the listener. The other message dialogs differ only in their text.
 */
public class SuccessDialog {

    public interface onContinueClick {
        public void onclick();
    }

    public SuccessDialog(Activity activity, onContinueClick mListener) {
        this(activity, mListener, R.string.order_sent);
    }

    /**
     * message is a string resource id, not text; the dialog is on screen when the constructor
     * returns.
     */
    protected SuccessDialog(Activity activity, final onContinueClick mListener, int message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        dialog.findViewById(R.id.btnCont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the listener runs, so a listener that finishes the activity
                // leaves no dialog behind.
                dialog.dismiss();
                // mListener must not be null; it runs on every continue click.
                mListener.onclick();
            }
        });
        dialog.show();
    }
}
