/*
 * Password recovery in two stages shown in one layout. On creation a code is sent to the phone
 * from the "phone" extra, and the code panel is swapped for the password panel only when checkCode
 * accepts the typed digits. The new password is then checked and sent for the user id from the
 * "userId" extra. Code generation, the code check and the password rules are the shared static
 * helpers of ConfirmMobileActivity.
 */
package com.wellatro.teamproclient.activities.introduction;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeEmpty;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Password recovery: confirms the account's phone with a code sent by SMS, then sets a new
 * password and returns to login.
 */
public class ConfirmMailActivity extends AppCompatActivity {

    EditText n1, n2, n3, n4, etPassword, etRePassword;
    View viewCode, viewPassword;
    ProgressDialog progressDialog;
    /**
     * Code sent in onCreate and compared with the typed digits; it is not saved, so a recreated
     * activity sends a fresh code.
     */
    private String code;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_mail);
        // A missing extra yields -1, which is passed as is to newPassword.
        userId = getIntent().getIntExtra("userId", -1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        n1 = findViewById(R.id.n1);
        n2 = findViewById(R.id.n2);
        n3 = findViewById(R.id.n3);
        n4 = findViewById(R.id.n4);
        etPassword = findViewById(R.id.etPassword);
        etRePassword = findViewById(R.id.etRePassword);
        viewCode = findViewById(R.id.viewCode);
        viewPassword = findViewById(R.id.viewPassword);
        code = ConfirmMobileActivity.sendCode(this, getIntent().getStringExtra("phone"), n1, n2, n3, n4);
        onClicks();
    }

    private void onClicks() {
        findViewById(R.id.btnCont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfirmMobileActivity.checkCode(ConfirmMailActivity.this, code, n1, n2, n3, n4)) {
                    // Swapping the two panels is the whole move from the code stage to the
                    // password stage.
                    viewCode.setVisibility(View.GONE);
                    viewPassword.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfirmMobileActivity.checkPassword(ConfirmMailActivity.this, etPassword, etRePassword))
                    newPassword();
            }
        });
    }

    private void newPassword() {
        progressDialog = CommonUtils.showLoadingDialog(this);
        ServiceApiClass.newPassword(userId, etPassword.getText().toString()).enqueue(new Callback<ResponeEmpty>() {
            @Override
            public void onResponse(Call<ResponeEmpty> call, Response<ResponeEmpty> response) {
                progressDialog.dismiss();
                // Success needs both HTTP 200 and a response code of 1 in the body; any other
                // answer only closes the loading dialog and leaves the form for another try.
                if (response.code() == 200 && response.body().getResponsecode() == 1) {
                    Toast.makeText(ConfirmMailActivity.this, getText(R.string.operation_success), Toast.LENGTH_SHORT).show();
                    // finish returns to the screen that opened recovery.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponeEmpty> call, Throwable t) {
                progressDialog.dismiss();
                // Appending "" turns a null message into the text "null" rather than passing null
                // to the logger.
                AppLogger.log("onResponse", t.getMessage() + "");
            }
        });
    }
}
