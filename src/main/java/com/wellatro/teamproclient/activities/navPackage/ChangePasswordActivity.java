/*
 * Lets the signed-in user change their password on a toolbar screen with old, new and repeated
 * password fields and a confirm button. onCreate sets up the toolbar. Then bind looks up the views
 * and the preference store, init does nothing, and onClicks wires the button. A tap runs validate,
 * and only when every field passes does it show a loading dialog and send the user id, both
 * passwords, the stored setting token and the device MAC address to the server. The asynchronous
 * callback closes the dialog and reports the outcome with a toast.
 */
package com.wellatro.teamproclient.activities.navPackage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyUserPassword;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeEmpty;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {


    /**
     * Preference store that supplies the user id and setting token when the request body is built;
     * it is created in bind.
     */
    PrefManger prefManger;
    Button btnConfirm;
    EditText tvOldPassword, tvNewPassword, tvRePassword;

    /**
     * Loading dialog created when the request is enqueued and dismissed in both callback branches;
     * it is reassigned on every tap that passes validation.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.change_your_password));
        // Replaces the default up arrow with a left chevron; taps reach the navigation listener
        // below, which calls onBackPressed to close the screen.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Order matters here: init and onClicks use the fields that bind assigns, so bind has to
        // run first.
        bind();
        init();
        onClicks();

    }

    private void bind() {
        prefManger = new PrefManger(this);
        btnConfirm = findViewById(R.id.btnConfirm);
        tvOldPassword = findViewById(R.id.tvOldPassword);
        tvNewPassword = findViewById(R.id.tvNewPassword);
        tvRePassword = findViewById(R.id.tvRePassword);

    }

    private void init() {

    }

    private void onClicks() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate stops at the first failing field and marks it, so nothing is sent until
                // every check passes.
                if (validate()) {
                    progressDialog = CommonUtils.showLoadingDialog(ChangePasswordActivity.this);
                    ServiceApiClass.changeUserPassword(new BodyUserPassword(prefManger.getUserId(),
                            tvOldPassword.getText().toString(), tvNewPassword.getText().toString(), prefManger.getSettingToken(), CommonUtils.getMacAddress(ChangePasswordActivity.this))).enqueue(new Callback<ResponeEmpty>() {
                        @Override
                        public void onResponse(Call<ResponeEmpty> call, Response<ResponeEmpty> response) {
                            progressDialog.dismiss();
                            AppLogger.log("onResponse", new Gson().toJson(response.body()));
                            // Any HTTP status other than 200 shows the generic error. Within a 200
                            // reply, a body response code of 1 means success, which shows a toast
                            // and leaves the screen through onBackPressed.
                            if (response.code() == 200) {
                                if (response.body().getResponsecode() == 1) {
                                    Toast.makeText(ChangePasswordActivity.this, getText(R.string.operation_success), Toast.LENGTH_SHORT).show();
                                    onBackPressed();
                                } else {
                                    // On a non-success body, subcode 5 gets the wrong-password
                                    // message and every other subcode gets the generic error.
                                    if (response.body().getSubcode() == 5) {
                                        Toast.makeText(ChangePasswordActivity.this, getText(R.string.error_password_wrong), Toast.LENGTH_SHORT).show();
                                    } else
                                        Toast.makeText(ChangePasswordActivity.this, getText(R.string.error_view), Toast.LENGTH_SHORT).show();
                                }
                            } else
                                Toast.makeText(ChangePasswordActivity.this, getText(R.string.error_view), Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onFailure(Call<ResponeEmpty> call, Throwable t) {
                            // Network or conversion failure closes the dialog and shows the
                            // generic error; the fields keep their text, so the user can tap
                            // confirm again.
                            progressDialog.dismiss();
                            AppLogger.log("onResponse", t.getMessage() + "");
                            Toast.makeText(ChangePasswordActivity.this, getText(R.string.error_view), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });

    }

    /**
     * Checks the fields in a fixed order (old, new, repeat) and returns false at the first
     * problem, so only one field error appears at a time. Old and new must each be at least 7
     * characters: "abc1234" (7) passes, while "abc123" (6) gets the short-password error. The
     * repeat field has no length rule of its own because it must equal the new password exactly.
     */
    private boolean validate() {

        if (tvOldPassword.getText().toString().isEmpty()) {
            tvOldPassword.setError(getString(R.string.error_empty));
            return false;
        }
        if (tvOldPassword.getText().length() < 7) {
            tvOldPassword.setError(getString(R.string.error_password_short));
            return false;
        }
        if (tvNewPassword.getText().toString().isEmpty()) {
            tvNewPassword.setError(getString(R.string.error_empty));
            return false;
        }
        if (tvNewPassword.getText().length() < 7) {
            tvNewPassword.setError(getString(R.string.error_password_short));
            return false;
        }
        if (tvRePassword.getText().toString().isEmpty()) {
            tvRePassword.setError(getString(R.string.error_empty));
            return false;
        }
        // Exact, case-sensitive comparison: "Secret12" against "secret12" fails with the mismatch
        // error.
        if (!tvRePassword.getText().toString().equals(tvNewPassword.getText().toString())) {
            tvRePassword.setError(getString(R.string.error_password_dismach));
            return false;
        }
        return true;
    }
}
