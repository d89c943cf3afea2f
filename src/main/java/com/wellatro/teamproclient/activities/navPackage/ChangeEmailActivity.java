/*
 * Lets the user change their e-mail address by entering a new address and their current password.
 * The current address comes from PrefManger on start. Pressing confirm validates the fields, then
 * sends user id, password, new address, stored token and device MAC address in one request. On
 * success the new address is saved locally and the screen closes; two known failure subcodes map
 * to specific toasts.
 */
package com.wellatro.teamproclient.activities.navPackage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyUserEmail;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeEmpty;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeEmailActivity extends AppCompatActivity {

    PrefManger prefManger;
    TextView tvCurrentMail;
    EditText etNewMail, etPassword;
    Button btnConfirm;
    /**
     * Created on each confirm press that passes validation and dismissed in whichever callback
     * runs.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.change_your_e_mail_address));

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bind();
        init();
        onClicks();
    }

    private void bind() {
        prefManger = new PrefManger(this);

        tvCurrentMail = findViewById(R.id.tvCurrentMail);
        etNewMail = findViewById(R.id.etNewMail);
        etPassword = findViewById(R.id.etPassword);
        btnConfirm = findViewById(R.id.btnConfirm);
    }

    private void init() {
        // Shows the locally stored address, which changes only after a successful update below.
        tvCurrentMail.setText(prefManger.getUserEmail());

    }

    private void onClicks() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when validation fails; validate marks only the first field that
                // fails.
                if (validate()) {
                    progressDialog = CommonUtils.showLoadingDialog(ChangeEmailActivity.this);
                    // BodyUserEmail takes, in order, user id, password, new address, stored token
                    // and the device MAC address.
                    ServiceApiClass.changeUserEmail(
                            new BodyUserEmail(prefManger.getUserId(),
                                    etPassword.getText().toString(),
                                    etNewMail.getText().toString(),
                                    prefManger.getSettingToken(),
                                    CommonUtils.getMacAddress(ChangeEmailActivity.this))).enqueue(new Callback<ResponeEmpty>() {
                        @Override
                        public void onResponse(Call<ResponeEmpty> call, final Response<ResponeEmpty> response) {
                            progressDialog.dismiss();

                            AppLogger.log("onResponse", new Gson().toJson(response.body()));
                            if (response.code() == 200) {
                                if (response.body().getResponsecode() == 1) {
                                    Toast.makeText(ChangeEmailActivity.this, getText(R.string.operation_success), Toast.LENGTH_SHORT).show();
                                    // The field is read again at response time, so the saved
                                    // address is whatever the field holds when the reply arrives.
                                    prefManger.setUserMail(etNewMail.getText().toString());
                                    onBackPressed();
                                } else {
                                    // Subcode 17 means a wrong password and 18 an address already
                                    // in use; any other subcode with a failed response code shows
                                    // no message.
                                    if (response.body().getSubcode() == 17) {
                                        Toast.makeText(ChangeEmailActivity.this, getText(R.string.error_password_wrong), Toast.LENGTH_SHORT).show();
                                    }
                                    if (response.body().getSubcode() == 18) {
                                        Toast.makeText(ChangeEmailActivity.this, getText(R.string.error_mail_exist), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            } else
                                Toast.makeText(ChangeEmailActivity.this, getText(R.string.error_view), Toast.LENGTH_SHORT).show();

                        }

                        // Any transport failure closes the dialog and shows the generic error
                        // toast; the screen stays open for another try.
                        @Override
                        public void onFailure(Call<ResponeEmpty> call, Throwable t) {
                            progressDialog.dismiss();
                            Toast.makeText(ChangeEmailActivity.this, getText(R.string.error_view), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });

    }

    private boolean validate() {
        // An empty address and a malformed one both get the empty-field message.
        if (TextUtils.isEmpty(etNewMail.getText().toString()) || !Patterns.EMAIL_ADDRESS.matcher(etNewMail.getText().toString()).matches()) {
            etNewMail.setError(getString(R.string.error_empty));
            return false;
        }
        if (etPassword.getText().toString().isEmpty()) {
            etPassword.setError(getString(R.string.error_empty));
            return false;
        }
        // Passwords need at least 7 characters; the empty case is caught above so that it gets its
        // own message.
        if (etPassword.getText().length() < 7) {
            etPassword.setError(getString(R.string.error_password_short));
            return false;
        }


        return true;

    }

}
