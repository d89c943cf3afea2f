/*
 * Fetches the terms page, id 3 of the same about endpoint, in the saved language and renders it
 * into one TextView. onCreate binds views, starts the request behind a loading dialog and hides
 * every panel. The callback picks content, empty, offline or error through controlViews. Unlike
 * the about screen, the content TextView itself is the panel that gets toggled.
 */
package com.wellatro.teamproclient.activities.navPackage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeAbout;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.layers.Status;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutTermsActivity extends AppCompatActivity {
    PrefManger prefManger;
    TextView tvContent;
    ProgressDialog progressDialog;
    View viewEmpty, viewOffline, viewError;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_terms);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.terms_amp_conditions));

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
        // None matches no case, so nothing shows until the response arrives.
        controlViews(Status.Views.None);
    }

    /**
     * The TextView is shown and hidden directly, since there is no wrapping scroll panel; every
     * panel is reset before at most one is shown.
     */
    private void controlViews(int state) {
        tvContent.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        viewOffline.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        switch (state) {
            case Status.Views.View:
                tvContent.setVisibility(View.VISIBLE);
                break;
            case Status.Views.Empty:
                viewEmpty.setVisibility(View.VISIBLE);
                break;
            case Status.Views.Offline:
                viewOffline.setVisibility(View.VISIBLE);
                break;
            case Status.Views.Error:
                viewError.setVisibility(View.VISIBLE);
                break;
        }
    }


    private void bind() {
        prefManger = new PrefManger(this);
        viewEmpty = findViewById(R.id.viewEmpty);
        viewOffline = findViewById(R.id.viewOffline);
        viewError = findViewById(R.id.viewError);
        tvContent = findViewById(R.id.tvContent);

    }

    private void init() {
        progressDialog = CommonUtils.showLoadingDialog(this);
        // Page id 3 selects the terms content from the endpoint that AboutTeamproActivity calls
        // with 1.
        ServiceApiClass.getAbout(3, prefManger.getSettingLanguage()).enqueue(new Callback<ResponeAbout>() {
            @Override
            public void onResponse(final Call<ResponeAbout> call, final Response<ResponeAbout> response) {
                // Dismissing before any branch closes the dialog on every response path, including
                // the early return for empty data.
                progressDialog.dismiss();

                AppLogger.log("onResponse", new Gson().toJson(response.body()));
                // A 200 with response code 1 leads to content or empty; every other response shows
                // the error view.
                if (response.code() == 200) {
                    if (response.body().getResponsecode() == 1) {
                        // Reads only the first data item; no data shows the empty view.
                        if (response.body().getData() == null || response.body().getData().isEmpty()) {
                            controlViews(Status.Views.Empty);
                            return;
                        }
                        // Html.fromHtml turns the page markup into styled text before the content
                        // panel is shown.
                        tvContent.setText(Html.fromHtml(response.body().getData().get(0).getPageContent()));
                        controlViews(Status.Views.View);


                    } else
                        controlViews(Status.Views.Error);

                } else
                    controlViews(Status.Views.Error);
            }

            @Override
            public void onFailure(final Call<ResponeAbout> call, Throwable t) {
                progressDialog.dismiss();
                // An IOException marks a network failure and shows the offline panel; any other
                // throwable shows the error panel.
                if (t instanceof IOException) {
                    AppLogger.log("onResponse", "net");
                    controlViews(Status.Views.Offline);

                } else {
                    AppLogger.log("onResponse", "onFailure");
                    controlViews(Status.Views.Error);

                }


            }
        });


    }

    private void onClicks() {
    }
}
