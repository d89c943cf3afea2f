/*
 * Sign-up completion in two stages shown in one layout. onCreate sends a code to the phone passed
 * in; a correct code swaps the code panel for the registration form and starts loading the
 * country's cities; the form is then validated and posted. A successful registration saves the
 * returned user, marks the session logged in and opens the home screen on a fresh task. The static
 * helpers sendCode, checkCode, checkPassword and sendSms hold the code and password rules, and
 * ConfirmMailActivity calls them with its own fields.
 */
package com.wellatro.teamproclient.activities.introduction;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.activities.base.MainActivity;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyRegister;
import com.wellatro.teamproclient.applicationModels.models.CityModel;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeGetCities;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeRegister;
import com.wellatro.teamproclient.dialogs.SingleChoiseCityDialog;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.layers.SmsListener;
import com.wellatro.teamproclient.layers.SmsReceiver;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.wellatro.teamproclient.retrofitInterfaces.StandardApiClass;

import java.security.SecureRandom;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second sign-up step: confirms the phone with a four-digit code sent by SMS, then takes the
 * name, e-mail, password and city and registers the account.
 */
public class ConfirmMobileActivity extends AppCompatActivity {

    PrefManger prefManger;
    EditText n1, n2, n3, n4, etName, etEmail, etPassword, etRePassword;
    TextView tvCityName;
    View viewCode, viewRegister;
    ProgressDialog progressDialog;
    /**
     * Filled asynchronously by loadCities and handed to the city picker; positions chosen in the
     * picker index this list.
     */
    ArrayList<CityModel> cityList = new ArrayList<>();
    SingleChoiseCityDialog cityDialog = new SingleChoiseCityDialog();
    /**
     * code is the string sendCode returned; phoneNumber comes from the "phoneNumber" extra and
     * goes both to the SMS and into the registration body.
     */
    private String code, phoneNumber;
    private int selectedCountryId;
    /**
     * -1 marks that no city has been chosen yet, which validate rejects.
     */
    private int selectedCityId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_mobile);
        // A missing extra yields -1, which is used as is for the city lookup and for registration.
        selectedCountryId = getIntent().getIntExtra("selectedCountryId", -1);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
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
        bind();
        code = sendCode(this, phoneNumber, n1, n2, n3, n4);
        onClicks();
    }

    private void bind() {
        prefManger = new PrefManger(this);
        n1 = findViewById(R.id.n1);
        n2 = findViewById(R.id.n2);
        n3 = findViewById(R.id.n3);
        n4 = findViewById(R.id.n4);
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        etRePassword = findViewById(R.id.etRePassword);
        tvCityName = findViewById(R.id.tvCityName);
        viewCode = findViewById(R.id.viewCode);
        viewRegister = findViewById(R.id.viewRegister);
    }

    private void onClicks() {
        findViewById(R.id.btnCont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCode(ConfirmMobileActivity.this, code, n1, n2, n3, n4)) {
                    viewCode.setVisibility(View.GONE);
                    viewRegister.setVisibility(View.VISIBLE);
                    // Cities load only once the code is accepted, so the picker has no entries
                    // until that answer arrives.
                    loadCities();
                }
            }
        });
        findViewById(R.id.viewChooseCity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog dialog = cityDialog.dialog(ConfirmMobileActivity.this, cityList, getString(R.string.choose_city));
                dialog.show();
                cityDialog.setOnClickListener(new SingleChoiseCityDialog.onItemsSelected() {
                    @Override
                    public void onclick(int pos) {
                        // pos indexes cityList, the same list passed to the dialog, so the id kept
                        // and the name shown come from one entry.
                        selectedCityId = cityList.get(pos).getCityId();
                        tvCityName.setText(cityList.get(pos).getName());
                        dialog.dismiss();
                    }
                });
            }
        });
        findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate())
                    register();
            }
        });
    }

    private void loadCities() {
        StandardApiClass.getCities(selectedCountryId).enqueue(new Callback<ResponeGetCities>() {
            @Override
            public void onResponse(Call<ResponeGetCities> call, Response<ResponeGetCities> response) {
                // Results are appended, not replaced, so each successful load adds its cities to
                // what the list already holds.
                if (response.body() != null && response.body().getResponsecode() == 1)
                    cityList.addAll(response.body().getData());
            }

            @Override
            public void onFailure(Call<ResponeGetCities> call, Throwable t) {
                AppLogger.log("onResponse", t.getMessage() + "");
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, as on the other account screens.
     */
    private boolean validate() {
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError(getString(R.string.error_empty));
            return false;
        }
        // The address is not trimmed, so a trailing space fails the pattern.
        if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            etEmail.setError(getString(R.string.error_empty));
            return false;
        }
        if (!checkPassword(this, etPassword, etRePassword))
            return false;
        // The city has no input field to mark with an error, so a toast reports it.
        if (selectedCityId == -1) {
            Toast.makeText(this, getText(R.string.choose_city), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void register() {
        progressDialog = CommonUtils.showLoadingDialog(this);
        // The body carries the form values with the stored setting token and the device's MAC
        // address and language from CommonUtils.
        StandardApiClass.register(new BodyRegister(etName.getText().toString(), etEmail.getText().toString(), etPassword.getText().toString(),
                phoneNumber, selectedCountryId, selectedCityId, prefManger.getSettingToken(), CommonUtils.getMacAddress(this),
                CommonUtils.getDeviceLanguage())).enqueue(new Callback<ResponeRegister>() {
            @Override
            public void onResponse(Call<ResponeRegister> call, Response<ResponeRegister> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getResponsecode() == 1) {
                        // The first entry of the returned data is stored as the user's record.
                        prefManger.setUserInfo(response.body().getData().get(0));
                        prefManger.setIsUserLogin(true);
                        Intent intent = new Intent(ConfirmMobileActivity.this, MainActivity.class);
                        // NEW_TASK with CLEAR_TASK drops the sign-up screens from the back stack,
                        // so Back from the home screen does not return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else if (response.body().getSubcode() == 7) {
                        Toast.makeText(ConfirmMobileActivity.this, getText(R.string.error_phone_exist), Toast.LENGTH_SHORT).show();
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

    /**
     * Makes a four-digit code, sends it by SMS to the phone and shows where it went; the digits of
     * a received SMS fill the code fields. Returns the code.
     */
    static String sendCode(Activity activity, String phone, final EditText... fields) {
        // Each digit is drawn separately from 0 to 9 and kept as text, so leading zeros survive:
        // draws 0, 4, 1, 9 give "0419".
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            builder.append(random.nextInt(10));
        }
        // The SMS is posted without waiting, and its result never changes the code returned.
        sendSms("Vertification Code is " + builder, phone);
        ((TextView) activity.findViewById(R.id.tvPhone)).setText(activity.getString(R.string.code_sent, phone));
        // The listener copies character i of a received message into field i for as many places as
        // both have: "0419" fills four fields with 0, 4, 1 and 9, a longer text leaves its extra
        // characters unused, and a shorter one leaves the later fields untouched.
        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                for (int i = 0; i < fields.length && i < messageText.length(); i++) {
                    fields[i].setText(messageText.substring(i, i + 1));
                }
            }
        });
        return builder.toString();
    }

    /**
     * The check of ChangePhoneConfirmActivity: every field filled, then the digits equal the code.
     */
    static boolean checkCode(Activity activity, String code, EditText... fields) {
        // Fields are read in the order given, so callers must pass them in digit order for the
        // joined text to line up with the code.
        StringBuilder typed = new StringBuilder();
        for (EditText field : fields) {
            // The first empty field stops the check with a toast before any comparison is made.
            if (field.getText().toString().isEmpty()) {
                Toast.makeText(activity, activity.getText(R.string.error_empty), Toast.LENGTH_SHORT).show();
                return false;
            }
            typed.append(field.getText().toString());
        }
        // The comparison is exact on the joined text: fields holding 0, 4, 1 and 9 match the code
        // "0419".
        if (!typed.toString().equals(code)) {
            Toast.makeText(activity, activity.getText(R.string.error_vertification_number), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The new-password checks of ChangePasswordActivity: filled, seven characters at least, and
     * repeated the same.
     */
    static boolean checkPassword(Activity activity, EditText password, EditText rePassword) {
        // Each failure marks the field at fault and stops, so only one error shows at a time.
        if (password.getText().toString().isEmpty()) {
            password.setError(activity.getString(R.string.error_empty));
            return false;
        }
        // Length is counted in characters: "abc1234" passes with seven, "abc123" fails with six.
        if (password.getText().length() < 7) {
            password.setError(activity.getString(R.string.error_password_short));
            return false;
        }
        if (rePassword.getText().toString().isEmpty()) {
            rePassword.setError(activity.getString(R.string.error_empty));
            return false;
        }
        // Compared as exact strings, so case and spaces count.
        if (!rePassword.getText().toString().equals(password.getText().toString())) {
            rePassword.setError(activity.getString(R.string.error_password_dismach));
            return false;
        }
        return true;
    }

    /**
     * Sends the text through the SMS gateway; its answer is only logged.
     */
    public static void sendSms(String text, String phone) {
        // Nothing waits for the answer, so callers go on at once; the Integer body is logged as
        // "null" when absent.
        ServiceApiClass.sendSms(text, phone).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                AppLogger.log("sendSms", response.body() + "");
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                AppLogger.log("sendSms", t.getMessage() + "");
            }
        });
    }
}
