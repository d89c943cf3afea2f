/*
 * First registration step: collects a phone number with a country dialling code, asks the server
 * whether that number can be used, and on success hands the number and chosen country to
 * ConfirmMobileActivity. On creation it installs a global crash handler, sets up a back-arrow
 * toolbar, shows a loading dialog and fetches the country list. The first country is selected when
 * the list arrives, and the country picker can change it later. The selection fields are what the
 * Continue button reads, and the same progressDialog instance is reused for the phone check. It
 * also asks for READ_SMS.
 */
package com.wellatro.teamproclient.activities.introduction;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import com.wellatro.teamproclient.applicationModels.models.CountryModel;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeEmpty;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeGetCountries;
import com.wellatro.teamproclient.customView.UnCaughtException;
import com.wellatro.teamproclient.dialogs.SingleChoiseDialog;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.layers.PicassoClass;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.wellatro.teamproclient.retrofitInterfaces.StandardApiClass;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileNumberActivity extends AppCompatActivity {


    Button btnCont;
    ImageView ivCountryFlag;
    TextView tvCountryName;
    TextView tvCountryPhoneCode;
    EditText etPhone;
    View viewChangeCountry;
    /**
     * Position in countryModelArrayList of the chosen country; Continue reads the dialling code
     * through this index, so it must point inside the list.
     */
    private int selectedCountryIndex;
    private int selectedCountryId;
    /**
     * Copies of the chosen country's name, flag image and dialling code, forwarded as extras to
     * ConfirmMobileActivity.
     */
    private String selectedCountryName, selectedCountryFlag, selectedPhoneCode;
    ProgressDialog progressDialog;
    /**
     * Filled once from the countries response and also handed to the picker dialog, so picker
     * positions are indexes into this list.
     */
    ArrayList<CountryModel> countryModelArrayList = new ArrayList<>();
    private SingleChoiseDialog choiseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = this.getWindow().getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(flags);
        }
        setContentView(R.layout.activity_mobile_number);
        // Replaces the default uncaught-exception handler for every thread in the process, not
        // only for this activity, with an UnCaughtException bound to this activity.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(MobileNumberActivity.this));

        /**
         * setting up the top bar of our activity and it's stuff and the needed actions
         */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("");
        // Makes the toolbar's up arrow act like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bind();
        init();
        onClicks();
        permisstion();
    }

    private void bind() {
        choiseDialog = new SingleChoiseDialog();
        // The loading dialog is obtained here, before init starts the countries request, and that
        // request's callbacks dismiss it; the same object is shown again later for the phone
        // check.
        progressDialog = CommonUtils.showLoadingDialog(this);
        btnCont = findViewById(R.id.btnCont);
        ivCountryFlag = findViewById(R.id.ivCountryFlag);
        tvCountryName = findViewById(R.id.tvCountryName);
        tvCountryPhoneCode = findViewById(R.id.tvCountryPhoneCode);

        etPhone = findViewById(R.id.etPhone);
        viewChangeCountry = findViewById(R.id.viewChangeCountry);
    }


    private void init() {

        // The reply is accepted only when the body is non-null and its response code equals 1; the
        // countries are then appended and the first one is selected, otherwise Continue is
        // disabled.
        StandardApiClass.getAllCountrys().enqueue(new Callback<ResponeGetCountries>() {
            @Override
            public void onResponse(Call<ResponeGetCountries> call, Response<ResponeGetCountries> response) {
                progressDialog.dismiss();
                AppLogger.log("retrofit2", "onResponse");
                if (response.body() != null && response.body().getResponsecode().equals(1)) {
                    countryModelArrayList.addAll(response.body().getData());
                    requestFinshed(true);

                } else
                    btnCont.setEnabled(false);
            }

            @Override
            public void onFailure(Call<ResponeGetCountries> call, Throwable t) {
                progressDialog.dismiss();
                AppLogger.log("retrofit2", "onFailure " + t.getMessage());

                requestFinshed(false);
                // With no countries loaded, Continue is disabled, as after a non-success reply.
                btnCont.setEnabled(false);
            }
        });

        changeStatusBarColor();
    }


    /**
     * Selects the first country after a successful load; a false argument changes nothing.
     */
    private void requestFinshed(boolean requestFinished) {

        if (requestFinished) {

            selectAnotherContry(0);

        }
    }


    /**
     * Copies the index, id, name, flag and dialling code of the country at index into the
     * selection fields, and updates the flag image, name and code views. The index must be valid
     * for countryModelArrayList: it is 0 after loading and the picker position afterwards.
     */
    private void selectAnotherContry(int index) {
        selectedCountryIndex = index;
        selectedCountryId = countryModelArrayList.get(index).getCountryId();
        selectedCountryName = countryModelArrayList.get(index).getName();
        selectedCountryFlag = countryModelArrayList.get(index).getImage();
        PicassoClass.setImage(selectedCountryFlag, ivCountryFlag);
        tvCountryName.setText(selectedCountryName);
        tvCountryPhoneCode.setText(countryModelArrayList.get(index).getNumber());
        selectedPhoneCode = countryModelArrayList.get(index).getNumber();

    }

    private void onClicks() {
        btnCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed number must be non-empty and match Patterns.PHONE before anything is
                // sent; otherwise the field shows the match error.
                if (!TextUtils.isEmpty(etPhone.getText().toString()) && Patterns.PHONE.matcher(etPhone.getText().toString()).matches()) {
                    // The selected country's dialling code is prefixed to the typed digits. With a
                    // code of +44 and the input 7700900123, the server checks +447700900123, and
                    // the same full string is passed on as phoneNumber.
                    String phoneWithKey = countryModelArrayList.get(selectedCountryIndex).getNumber() + etPhone.getText().toString();
                    progressDialog.show();
                    ServiceApiClass.checkphone(phoneWithKey).enqueue(new Callback<ResponeEmpty>() {
                        @Override
                        public void onResponse(Call<ResponeEmpty> call, Response<ResponeEmpty> response) {
                            progressDialog.dismiss();
                            AppLogger.log("onResponse", new Gson().toJson(response.body()));

                            if (response.code() == 200) {
                                // Response code 1 lets the flow continue; a non-1 code with
                                // subcode 7 shows the phone-exists message, and any other result
                                // only closes the dialog.
                                if (response.body().getResponsecode() == 1) {
                                    Intent intent = new Intent(MobileNumberActivity.this, ConfirmMobileActivity.class);
                                    // The selected country's id, name, flag and code are sent
                                    // along with the full number, so the next screen receives the
                                    // whole selection.
                                    intent.putExtra("selectedCountryId", selectedCountryId);
                                    intent.putExtra("selectedCountryName", selectedCountryName);
                                    intent.putExtra("selectedCountryFlag", selectedCountryFlag);
                                    intent.putExtra("phoneNumber", phoneWithKey);
                                    intent.putExtra("selectedPhoneCode", selectedPhoneCode);

                                    startActivity(intent);
                                } else if (response.body().getSubcode() == 7)
                                    Toast.makeText(MobileNumberActivity.this, getText(R.string.error_phone_exist), Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onFailure(Call<ResponeEmpty> call, Throwable t) {

                            progressDialog.dismiss();
                            AppLogger.log("onResponse", t.getMessage() + "");
                            // Unlike a non-success reply, a network failure also shows the general
                            // error toast.
                            Toast.makeText(MobileNumberActivity.this, getText(R.string.error_view), Toast.LENGTH_SHORT).show();
                        }
                    });


                } else
                    etPhone.setError(getText(R.string.error_phone_match));
            }
        });

        viewChangeCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built from the current list on each tap; the listener is set
                // after the dialog is shown and replaces any listener from an earlier opening.
                final AlertDialog dialog = choiseDialog.dialog(MobileNumberActivity.this, countryModelArrayList, getString(R.string.choose_country));
                dialog.show();
                choiseDialog.setOnClickListener(new SingleChoiseDialog.onItemsSelected() {
                    @Override
                    public void onclick(int pos) {

                        // Picking a position updates the selection and the views before the dialog
                        // closes.
                        selectAnotherContry(pos);
                        dialog.dismiss();

                    }
                });
            }
        });

    }





    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Runs last in onCreate, after the views and the countries request are set up. If the
     * permission is already granted, nothing happens.
     */
    void permisstion() {

        int permissionCheck = ContextCompat.checkSelfPermission(MobileNumberActivity.this,
                Manifest.permission.READ_SMS);

        // ask only when no rationale has to be shown first
        if (permissionCheck != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(MobileNumberActivity.this, Manifest.permission.READ_SMS)) {
            // 329 is the request code that comes back with the user's answer in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(MobileNumberActivity.this, new String[]{
                    Manifest.permission.READ_SMS}, 329);
        }

    }

}
