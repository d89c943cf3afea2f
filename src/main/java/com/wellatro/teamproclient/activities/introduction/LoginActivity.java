/*
 * Signs a user in by phone and password, and also starts password recovery and registration from
 * the same screen. onCreate binds views, sets up the window and attaches click listeners; each
 * network action shows a loading dialog held in the shared progressDialog field and dismisses it
 * in both Retrofit callbacks. A successful login of a client account stores the returned user and
 * a logged-in flag in PrefManger before MainActivity is opened, while recovery opens
 * ConfirmMailActivity with the returned user id. Other outcomes show a toast or only close the
 * dialog.
 */
package com.wellatro.teamproclient.activities.introduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.activities.base.MainActivity;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyLogin;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeForgetPassword;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeRegister;
import com.wellatro.teamproclient.dialogs.ForgetPasswordDialog;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    TextView tvForgetPass;
    TextView tvRegister;
    ImageView ivBackGround;
    Button btnLogin;
    EditText etPhone;
    EditText etPassword;
    /**
     * Created in bind; it supplies the stored token for logging and for the login body, and
     * receives the user data after a client login.
     */
    PrefManger prefManger;
    /**
     * Shared by the recovery and login requests; each request overwrites it with a new dialog, and
     * the matching callback dismisses whichever dialog the field then holds.
     */
    ProgressDialog progressDialog;
    ForgetPasswordDialog forgetPasswordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up these flags let the layout extend behind the status bar, which
        // changeStatusBarColor then makes transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = this.getWindow().getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(flags);
        }
        setContentView(R.layout.activity_login);
        // bind must run first, because init reads prefManger and onClicks attaches listeners to
        // the views that bind finds.
        bind();
        init();
        onClicks();
    }

    private void bind() {
        prefManger = new PrefManger(this);
        tvForgetPass = findViewById(R.id.tvForgetPass);
        tvRegister = findViewById(R.id.tvRegister);
        ivBackGround = findViewById(R.id.ivBackGround);
        btnLogin = findViewById(R.id.btnLogin);
        etPhone = findViewById(R.id.etPhone);
        etPassword = findViewById(R.id.etPassword);
    }

    private void init() {
        changeStatusBarColor();
        // Logs the token saved in preferences; the same value is later sent in the login body.
        AppLogger.log("TOKEN", prefManger.getSettingToken());
    }

    private void onClicks() {
        tvForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap; its callback receives the phone the user
                // entered and starts the recovery request with it.
                forgetPasswordDialog = new ForgetPasswordDialog(LoginActivity.this, new ForgetPasswordDialog.onContinueClick() {
                    @Override
                    public void onclick(String phone) {
                        AppLogger.log("phone", phone);
                        progressDialog = CommonUtils.showLoadingDialog(LoginActivity.this);
                        ServiceApiClass.forgetPassword(phone).enqueue(new Callback<ResponeForgetPassword>() {
                            @Override
                            public void onResponse(Call<ResponeForgetPassword> call, Response<ResponeForgetPassword> response) {
                                progressDialog.dismiss();
                                AppLogger.log("onResponse", new Gson().toJson(response.body()));

                                if (response.code() == 200) {
                                    // body() is only read after a 200 code; a 200 with an empty
                                    // body would throw here. Response code 1 means success, and
                                    // the first data item then carries the user id.
                                    if (response.body().getResponsecode() == 1) {
                                        Intent intent = new Intent(LoginActivity.this, ConfirmMailActivity.class);
                                        // Passes the user id from the first data item, together
                                        // with the entered phone, to the confirmation screen.
                                        intent.putExtra("userId", response.body().getData().get(0).getUserId());
                                        intent.putExtra("phone", phone);
                                        startActivity(intent);
                                    }else if (response.body().getSubcode()==3){
                                        Toast.makeText(LoginActivity.this, getText(R.string.error_phone_notfound), Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponeForgetPassword> call, Throwable t) {

                                progressDialog.dismiss();
                                // String concatenation turns a null message into the text null, so
                                // the logger never receives a null value.
                                AppLogger.log("onResponse", t.getMessage() + "");
                            }
                        });

                    }
                });



            }
        });

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, MobileNumberActivity.class);
                startActivity(intent);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No request is sent unless validate passes; validate marks the first invalid
                // field with an error.
                if (validate()) {
                    progressDialog = CommonUtils.showLoadingDialog(LoginActivity.this);
                    // The body carries the typed phone and password, the stored token, the device
                    // MAC address and the device language, all read at the moment of the tap.
                    ServiceApiClass.login(new BodyLogin(etPhone.getText().toString(), etPassword.getText().toString(), prefManger.getSettingToken(), CommonUtils.getMacAddress(LoginActivity.this), CommonUtils.getDeviceLanguage())).enqueue(new Callback<ResponeRegister>() {
                        @Override
                        public void onResponse(Call<ResponeRegister> call, Response<ResponeRegister> response) {
                            progressDialog.dismiss();
                            AppLogger.log("onResponse", new Gson().toJson(response.body()));
                            if (response.code() == 200) {
                                if (response.body().getResponsecode() == 1) {
                                    // Only an account whose first data item has account type
                                    // client is stored and let into MainActivity; any other type
                                    // gets the not-client toast and nothing is saved.
                                    if (response.body().getData().get(0).getAccountType().equals("client")) {
                                        prefManger.setUserInfo(response.body().getData().get(0));
                                        // The user info is saved before the logged-in flag, and
                                        // both are written before MainActivity is started.
                                        prefManger.setIsUserLogin(true);
                                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(LoginActivity.this, getText(R.string.error_not_client), Toast.LENGTH_SHORT).show();

                                    }
                                } else if (response.body().getSubcode() == 1) {
                                    Toast.makeText(LoginActivity.this, getText(R.string.error_login), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponeRegister> call, Throwable t) {
                            progressDialog.dismiss();
                            AppLogger.log("onResponse", t.getMessage() + "");
                        }
                    });
                }

            }
        });

    }

    /**
     * On API 21 and up, adds the flag that lets the window draw its own status bar background,
     * which setStatusBarColor needs to take effect, then sets that color to transparent.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Checks the fields in order (empty password, password length, then phone) and stops at the
     * first failure, so only one field gets an error per tap. The password needs at least 7
     * characters: "abcdef" (6) fails the length check, while "abcdefg" (7) moves on to the phone
     * check. The phone must be non-empty and match Patterns.PHONE.
     */
    private boolean validate() {
        if (etPassword.getText().toString().isEmpty()) {
            etPassword.setError(getString(R.string.error_empty));
            return false;
        } else if (etPassword.getText().length() < 7) {
            etPassword.setError(getString(R.string.error_password_short));
            return false;
        } else if (!TextUtils.isEmpty(etPhone.getText().toString()) && Patterns.PHONE.matcher(etPhone.getText().toString()).matches()) {

            return true;
        } else

            etPhone.setError(getText(R.string.error_phone_match));
        // Without braces the else covers only the setError call, so this return is reached only
        // after the phone check fails; every earlier branch has already returned.
        return false;
    }


}
