/*
 * Support form: the send button checks that the title and the message each have text, then posts
 * them with the stored user id. On success it shows a toast and leaves the screen; on failure it
 * only closes the loading dialog and logs. The three social icons are handed to
 * SocialCommunication when the screen is created.
 */
package com.wellatro.teamproclient.activities.navPackage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodySendMessage;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeEmpty;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.layers.SocialCommunication;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a message to support and shows the company's social links.
 */
public class SupportingActivity extends AppCompatActivity {

    PrefManger prefManger;
    EditText etTitle, etMessage;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supporting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.support));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        prefManger = new PrefManger(this);
        etTitle = findViewById(R.id.etTitle);
        etMessage = findViewById(R.id.etMessage);
        // The instance is not stored; only the three views and this activity are given to it.
        new SocialCommunication(findViewById(R.id.ivFaceBook), findViewById(R.id.ivTwitter), findViewById(R.id.ivLinkedin), this);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a title of spaces only counts as empty; the title is checked first
                // and only one error is set per press.
                if (etTitle.getText().toString().trim().isEmpty()) {
                    etTitle.setError(getString(R.string.error_empty));
                } else if (etMessage.getText().toString().trim().isEmpty()) {
                    etMessage.setError(getString(R.string.error_empty));
                } else {
                    sendMessage();
                }
            }
        });
    }

    private void sendMessage() {
        // The dialog stays up until one of the two callbacks dismisses it.
        progressDialog = CommonUtils.showLoadingDialog(this);
        // The untrimmed texts are sent, so leading and trailing spaces reach the server as typed.
        ServiceApiClass.sendMessage(new BodySendMessage(prefManger.getUserId(), etTitle.getText().toString(), etMessage.getText().toString())).enqueue(new Callback<ResponeEmpty>() {
            @Override
            public void onResponse(Call<ResponeEmpty> call, Response<ResponeEmpty> response) {
                progressDialog.dismiss();
                // Only HTTP 200 with a body code of 1 counts as sent; any other answer leaves the
                // form filled for another try.
                if (response.code() == 200 && response.body().getResponsecode() == 1) {
                    Toast.makeText(SupportingActivity.this, getText(R.string.operation_success), Toast.LENGTH_SHORT).show();
                    // onBackPressed closes this screen the same way the toolbar arrow does.
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(Call<ResponeEmpty> call, Throwable t) {
                progressDialog.dismiss();
                AppLogger.log("onResponse", t.getMessage() + "");
            }
        });
    }
}
