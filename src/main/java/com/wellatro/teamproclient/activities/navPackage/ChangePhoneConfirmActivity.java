/*
 * Second step of changing the phone number. It generates a 4-digit code, sends it by SMS to the
 * number received in the "phoneNumber" extra, and asks the user to type it into four
 * single-character boxes. Text watchers move focus forward when a box holds one character and back
 * when it is cleared, so the boxes behave like one input. When the typed digits match,
 * changeUserPhone sends the user id and new number to the server, and on success saves the number
 * in the preference store and leaves. The code lives only in the activity, so each new onCreate
 * generates and sends a fresh one.
 */
package com.wellatro.teamproclient.activities.navPackage;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.activities.introduction.ConfirmMobileActivity;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeEmpty;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.google.gson.Gson;

import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePhoneConfirmActivity extends AppCompatActivity {
    PrefManger prefManger;
    EditText n1, n2, n3, n4;
    Button btnCont;
    /**
     * code is set once in init and compared in the button handler; phoneNumber comes from the
     * intent and is used both for the SMS and for the server call.
     */
    private String code, phoneNumber;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout draw under the status bar on API 21 and above; changeStatusBarColor
        // later makes that bar transparent.
        if (Build.VERSION.SDK_INT >= 21)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.activity_change_phone_confirm);
        // Has to be read before init runs, because init sends the SMS to this number.
        phoneNumber = getIntent().getStringExtra("phoneNumber");

        AppLogger.log("phoneNumber", phoneNumber);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("");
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
        n1 = findViewById(R.id.n1);
        n2 = findViewById(R.id.n2);
        n3 = findViewById(R.id.n3);
        n4 = findViewById(R.id.n4);
        btnCont = findViewById(R.id.btnCont);
    }

    private void init() {
        changeStatusBarColor();
        // Each of the 4 digits comes from nextInt(10), so the code ranges from 0000 to 9999 and
        // may start with zero. For example, digits 0, 4, 7 and 2 give "0472". Keeping it as a
        // string preserves the leading zero for the comparison.
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            builder.append(String.valueOf(random.nextInt(10)));
        }
        code = builder.toString();
        AppLogger.log("Code", builder.toString());

        String text = "Vertification Code is " + builder.toString();
        // The message text embeds the code directly and is sent through ConfirmMobileActivity's
        // static SMS helper.
        ConfirmMobileActivity.sendSms(text, phoneNumber);

    }

    private void onClicks() {
        btnCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String txt1 = n1.getText().toString();
                String txt2 = n2.getText().toString();
                String txt3 = n3.getText().toString();
                String txt4 = n4.getText().toString();
                String typedCode = txt1 + txt2 + txt3 + txt4;
                // Any empty box shows the empty-field toast. Only when all four boxes are filled
                // is their concatenation compared with the generated code.
                if (txt1.isEmpty() || txt2.isEmpty() || txt3.isEmpty() || txt4.isEmpty()) {
                    Toast.makeText(ChangePhoneConfirmActivity.this, ChangePhoneConfirmActivity.this.getText(R.string.error_empty), Toast.LENGTH_SHORT).show();
                } else {
                    if (typedCode.equals(code)) {
                        AppLogger.log("Scucse", "Ok");
                        changeUserPhone();
                    } else {
                        Toast.makeText(ChangePhoneConfirmActivity.this, ChangePhoneConfirmActivity.this.getText(R.string.error_vertification_number), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        n1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Moves to the second box once a character is entered; the first box has no
                // backward move because nothing comes before it.
                if (s.length() == 1) {
                    n2.requestFocus();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        n2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length 1 moves to the next box; any other length, such as 0 after deleting,
                // jumps back to the previous box.
                if (s.length() == 1) {
                    n3.requestFocus();
                } else
                    n1.requestFocus();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        n3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    n4.requestFocus();
                } else
                    n2.requestFocus();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        n4.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last box hands focus to the continue button once it is filled, and returns
                // focus to the third box when it is cleared.
                if (s.length() == 1) {
                    btnCont.requestFocus();
                } else
                    n3.requestFocus();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reached only after the typed code matches. It shows a loading dialog while the new number is
     * sent with the stored user id.
     */
    private void changeUserPhone() {
        progressDialog = CommonUtils.showLoadingDialog(ChangePhoneConfirmActivity.this);
        ServiceApiClass.changeUserPhone(prefManger.getUserId(), phoneNumber).enqueue(new Callback<ResponeEmpty>() {
            @Override
            public void onResponse(Call<ResponeEmpty> call, Response<ResponeEmpty> response) {
                progressDialog.dismiss();
                AppLogger.log("onResponse", new Gson().toJson(response.body()));
                // Success needs HTTP 200 and a body response code of 1. Only then is the new
                // number written to the preference store before leaving. Any other outcome shows
                // the generic error and keeps the user here.
                if (response.code() == 200) {
                    if (response.body().getResponsecode() == 1) {
                        prefManger.setUserPhone(phoneNumber);
                        onBackPressed();
                        Toast.makeText(ChangePhoneConfirmActivity.this, ChangePhoneConfirmActivity.this.getText(R.string.operation_success), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(ChangePhoneConfirmActivity.this, ChangePhoneConfirmActivity.this.getText(R.string.error_view), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ChangePhoneConfirmActivity.this, ChangePhoneConfirmActivity.this.getText(R.string.error_view), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<ResponeEmpty> call, Throwable t) {
                // On failure the dialog closes and the generic error is shown. The generated code
                // is unchanged, so the user can tap continue again without a new SMS.
                progressDialog.dismiss();
                AppLogger.log("onResponse", t.getMessage() + "");
                Toast.makeText(ChangePhoneConfirmActivity.this, ChangePhoneConfirmActivity.this.getText(R.string.error_view), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs only on API 21 and above, where the window can colour the status bar; earlier versions
     * keep the default bar.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

}
