/*
 * First step of changing the user's phone number. It shows the stored current number and selected
 * country and takes a new local number. Once that number looks like a phone number, it passes the
 * country code joined to the number to ChangePhoneConfirmActivity under the "phoneNumber" extra.
 * bind finds the views, init fills them from the preference store, and onClicks wires the confirm
 * button; nothing is sent to the server from this screen.
 */
package com.wellatro.teamproclient.activities.navPackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.layers.PicassoClass;
import com.wellatro.teamproclient.localDb.PrefManger;

public class ChangePhoneActivity extends AppCompatActivity {


    TextView tvCurrentPhone, tvCountryPhoneCode, tvCountryName;

    EditText etNewPhone;
    PrefManger prefManger;
    Button btnConfirm;
    ImageView ivCountryFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.change_your_phone_number));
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
        tvCurrentPhone = findViewById(R.id.tvCurrentPhone);
        etNewPhone = findViewById(R.id.etNewPhone);
        btnConfirm = findViewById(R.id.btnConfirm);
        ivCountryFlag = findViewById(R.id.ivCountryFlag);
        tvCountryPhoneCode = findViewById(R.id.tvCountryPhoneCode);
        tvCountryName = findViewById(R.id.tvCountryName);
    }

    /**
     * Display only: the country shown comes from the preference store and cannot be changed on
     * this screen.
     */
    private void init() {
        tvCurrentPhone.setText(prefManger.getUserPhone());
        tvCountryName.setText(prefManger.getSelectedCountryName());
        // Loads the stored flag image into the flag view through the shared image helper.
        PicassoClass.setImage(prefManger.getSelectedCountryFlag(), ivCountryFlag);
        tvCountryPhoneCode.setText(prefManger.getSelectedCountryPhoneCode());
    }

    private void onClicks() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input, or text that the platform phone pattern rejects, sets an error on
                // the field and keeps the user on this screen.
                if (TextUtils.isEmpty(etNewPhone.getText().toString()) || !Patterns.PHONE.matcher(etNewPhone.getText().toString()).matches()) {
                    etNewPhone.setError(getText(R.string.error_phone_match));
                } else {
                    // The stored country code is prefixed with no separator, so a stored code "12"
                    // and input "3456" become "123456".
                    String newPhoneNumber = prefManger.getSelectedCountryPhoneCode() + etNewPhone.getText().toString();
                    Intent intent = new Intent(ChangePhoneActivity.this, ChangePhoneConfirmActivity.class);
                    intent.putExtra("phoneNumber", newPhoneNumber);
                    // This screen is not finished when the confirm step starts, so going back from
                    // confirmation returns here.
                    startActivity(intent);
                }
            }
        });
    }
}
