/*
 * Shows a non-cancelable dialog with a rating bar and a feedback box, and reports both to the
 * caller's onContinueClick when Done is pressed. The constructor shows the dialog straight away.
 * The cancel icon closes it without reporting anything, and no input is checked before the
 * callback runs.
 */
package com.wellatro.teamproclient.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.wellatro.teamproclient.R;

public class ReviewDialog {
    private Activity context;
    private onContinueClick mLisnter;

    public interface onContinueClick {
        public void onclick(float ratting, String feedback);
    }


    public ReviewDialog(Activity activity, onContinueClick mListener) {
        this.context = activity;
        this.mLisnter = mListener;
        showDialog();
    }

    private void showDialog() {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the cancel icon or Done can close the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_review);
        ImageView ivCancel = dialog.findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        final RatingBar ratingBar = dialog.findViewById(R.id.rbRating);
        final EditText etFeedback = dialog.findViewById(R.id.etFeedback);
        Button btnDone = dialog.findViewById(R.id.btnDone);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback, so the callback runs with the
                // dialog already closed.
                dialog.dismiss();
                // The rating is whatever the bar holds, possibly zero, and the feedback may be an
                // empty string.
                mLisnter.onclick(ratingBar.getRating(), etFeedback.getText().toString());
            }
        });

        dialog.show();
    }
}
