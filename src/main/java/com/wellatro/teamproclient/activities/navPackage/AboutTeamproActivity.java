/*
 * Shows the app's version name and an about page fetched from the server as page 1 in the saved
 * language. onCreate binds the views, fills the version line, starts the request behind a loading
 * dialog and hides every panel. The callback then picks one of four panels through controlViews:
 * the scrolling content, empty, offline or error.
 */
package com.wellatro.teamproclient.activities.navPackage;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

public class AboutTeamproActivity extends AppCompatActivity {
    PrefManger prefManger;
    TextView tvVersion, tvContent;
    ProgressDialog progressDialog;
    /**
     * viewScroll wraps the content and version text and is the panel shown on success.
     */
    View viewScroll, viewEmpty, viewOffline, viewError;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_teampro);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.about_teampro));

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
        // None matches no case, so every state view stays hidden while loading.
        controlViews(Status.Views.None);
    }

    /**
     * Resets all four panels to GONE before showing at most one, so a later state never overlaps
     * an earlier one.
     */
    private void controlViews(int state) {
        viewScroll.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        viewOffline.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        switch (state) {
            case Status.Views.View:
                viewScroll.setVisibility(View.VISIBLE);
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
        viewScroll = findViewById(R.id.viewScroll);
        viewEmpty = findViewById(R.id.viewEmpty);
        viewOffline = findViewById(R.id.viewOffline);
        viewError = findViewById(R.id.viewError);
        tvContent = findViewById(R.id.tvContent);
        tvVersion = findViewById(R.id.tvVersion);

    }

    private void init() {
        try {
            // Reads this app's own package info; flag 0 requests no extra sections, since only
            // versionName is used. Example: a version label of "Version" and versionName 1.2 give
            // the text "Version 1.2".
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            tvVersion.setText(String.format("%s %s", getString(R.string.version), version));
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.log("Error", "error");
        }
        progressDialog = CommonUtils.showLoadingDialog(this);
        // Page id 1 selects this page; AboutTermsActivity calls the same endpoint with 3.
        ServiceApiClass.getAbout(1, prefManger.getSettingLanguage()).enqueue(new Callback<ResponeAbout>() {
            @Override
            public void onResponse(final Call<ResponeAbout> call, final Response<ResponeAbout> response) {
                progressDialog.dismiss();

                AppLogger.log("onResponse", new Gson().toJson(response.body()));
                // A 200 with response code 1 leads to content or empty; a 200 with another
                // response code, or any other HTTP code, shows the error view.
                if (response.code() == 200) {
                    if (response.body().getResponsecode() == 1) {
                        // Only the first data item is shown and its content is rendered as HTML;
                        // no data shows the empty view.
                        if (response.body().getData() == null || response.body().getData().isEmpty()) {
                            controlViews(Status.Views.Empty);
                            return;
                        }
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
                // Retrofit reports network problems as IOException, so those show the offline
                // panel; any other throwable, such as a conversion error, shows the error panel.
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
