/*
 * Builds and immediately shows a full-screen dialog, anchored to the bottom of the window, that
 * asks for a phone number and hands it to the caller's onContinueClick callback. Construction is
 * the only entry point: the constructor stores the activity and listener, then calls showDialog.
 * The cancel icon closes the dialog without calling back. Continue checks the text against
 * Android's phone pattern and, only when it matches, calls the callback and then dismisses.
 */
package com.wellatro.teamproclient.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellatro.teamproclient.R;

public class ForgetPasswordDialog {
    Activity context;
    onContinueClick mLisnter;
    Button btnCont;
    ImageView ivCancel;
    EditText etEmail;

    public interface onContinueClick {
        public void onclick(String phone);
    }


    public ForgetPasswordDialog(Activity activity, onContinueClick mListener) {
        this.context = activity;
        this.mLisnter = mListener;
        showDialog();
    }

    private void showDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog, so the cancel icon and a valid
        // Continue are the only ways out.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);

        // Both dimensions are MATCH_PARENT, so the window fills the screen whatever size the
        // layout asks for.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The layout must be set before the findViewById calls below, because the views are looked
        // up inside it.
        dialog.setContentView(R.layout.dialog_forget_password);

        ivCancel = dialog.findViewById(R.id.ivCancel);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        etEmail = dialog.findViewById(R.id.etEmail);

        btnCont = dialog.findViewById(R.id.btnCont);

        btnCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is rejected first; any other text must fully match Patterns.PHONE,
                // so "abc" gets the error while "5551234" passes.
                if (TextUtils.isEmpty(etEmail.getText().toString()) || !Patterns.PHONE.matcher(etEmail.getText().toString()).matches()) {
                    etEmail.setError(context.getText(R.string.error_phone_match));
                } else {
                    // The callback receives the trimmed-free raw text and runs before the dialog
                    // closes.
                    mLisnter.onclick(etEmail.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
