/*
 * Shows a list of FAQ entries fetched from the server in the saved language. onCreate sets up the
 * toolbar, binds the views and adapter, then starts the request behind a loading dialog. The
 * Retrofit callback fills the shared list, notifies the adapter and shows either the list or the
 * error view. controlViews decides which of the four panels is visible.
 */
package com.wellatro.teamproclient.activities.navPackage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.adapters.FaqAdapter;
import com.wellatro.teamproclient.applicationModels.models.FaqModel;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeFaq;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.layers.Status;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutFaqActivity extends AppCompatActivity {


    PrefManger prefManger;
    ProgressDialog progressDialog;
    View viewEmpty, viewOffline, viewError;
    RecyclerView rvFaq;
    /**
     * Owned by this activity and handed to the adapter in bind, so entries added here appear after
     * notifyDataSetChanged.
     */
    ArrayList<FaqModel> list = new ArrayList<>();
    FaqAdapter faqAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_faq);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is enabled only when an action bar exists; the toolbar click handler below
        // sends it to onBackPressed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.about_faq));

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // bind must run before init, because init reads prefManger and the callback uses the
        // adapter and views set up in bind.
        bind();
        init();
        onClicks();
        // None matches no case, so every state view is hidden until the request answers.
        controlViews(Status.Views.None);
    }

    /**
     * Resets all four panels to GONE before showing at most one, so a state change never leaves
     * two panels visible together.
     */
    private void controlViews(int state) {
        rvFaq.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        viewOffline.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        switch (state) {
            case Status.Views.View:
                rvFaq.setVisibility(View.VISIBLE);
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
        rvFaq = findViewById(R.id.rvFaq);
        rvFaq.setLayoutManager(new LinearLayoutManager(this));
        faqAdapter = new FaqAdapter(this, list);
        rvFaq.setAdapter(faqAdapter);
    }

    private void init() {
        // Kept in a field so that whichever callback runs can dismiss it.
        progressDialog = CommonUtils.showLoadingDialog(this);
        // Retrofit's enqueue runs the request off the main thread and delivers the callbacks on
        // the Android main thread, so views can be changed directly inside them.
        ServiceApiClass.getFaq(prefManger.getSettingLanguage()).enqueue(new Callback<ResponeFaq>() {
            @Override
            public void onResponse(final Call<ResponeFaq> call, final Response<ResponeFaq> response) {
                progressDialog.dismiss();

                AppLogger.log("onResponse", new Gson().toJson(response.body()));
                if (response.code() == 200) {
                    if (response.body().getResponsecode() == 1) {
                        // Appends the returned entries to the list shared with the adapter; the
                        // notify call that follows makes the RecyclerView redraw them.
                        list.addAll(response.body().getData());
                        faqAdapter.notifyDataSetChanged();
                        // Only code 200 with response code 1 shows data; any other response shows
                        // the error view.
                        controlViews(Status.Views.View);


                    } else
                        controlViews(Status.Views.Error);

                } else
                    controlViews(Status.Views.Error);
            }

            // Every failure, including loss of network, shows the error view; this screen never
            // chooses the offline panel.
            @Override
            public void onFailure(final Call<ResponeFaq> call, Throwable t) {
                progressDialog.dismiss();

                AppLogger.log("onResponse", "" + t.getMessage());
                controlViews(Status.Views.Error);


            }
        });

    }

    private void onClicks() {
    }


}
