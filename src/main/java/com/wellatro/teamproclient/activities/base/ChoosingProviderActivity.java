/*
 * Lists the service providers the server returns for one service and location, and opens a
 * provider's details when a row is tapped. onCreate reads the service id and coordinates from the
 * launching intent and sets up the toolbar, then bind looks up the views before init uses them.
 * init shows a loading dialog, wires an adapter to the list it shares with this activity, and
 * enqueues the provider request. The request callback fills that list or switches the screen to
 * the empty, offline or error view. Each tap forwards the row's provider-service id and the same
 * coordinates to ProviderDetailsActivity.
 */
package com.wellatro.teamproclient.activities.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.adapters.ProvidersAdapter;
import com.wellatro.teamproclient.applicationModels.models.ServiceProviderModel;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeGetServiceProvider;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.layers.Status;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChoosingProviderActivity extends AppCompatActivity {
    RecyclerView rvProvider;
    /**
     * The same instance backs providersAdapter, so rows appear only once the callback appends to
     * it and notifies the adapter.
     */
    ArrayList<ServiceProviderModel> list;
    ProvidersAdapter providersAdapter;
    ProgressDialog progressDialog;
    private int servId;
    private double lat;
    private double lng;
    View viewError, viewOffline, viewEmpty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosing_provider);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A missing "servId" extra yields -1, and init still sends that value to the server.
        servId = getIntent().getIntExtra("servId", -1);
        // Missing coordinates default to 0.0 and are passed on unchanged to the request and to the
        // details screen.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        AppLogger.log("latLng", lat + "//" + lng);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.choose_provider));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // bind must run first, because init and controlViews read the view fields it assigns and
        // would throw a NullPointerException on them otherwise.
        bind();
        init();

        onClicks();
        // Retrofit on Android delivers callbacks on the main thread, so they run only after
        // onCreate returns. This call therefore shows the list first, and a later callback can
        // still replace it with another view.
        controlViews(Status.Views.View);
    }

    /**
     * Hides all four views first so exactly one is visible afterwards: the list, empty, offline or
     * error. Any other value leaves all four hidden.
     */
    private void controlViews(int state) {
        rvProvider.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        viewOffline.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);

        switch (state) {
            case Status.Views.View:
                rvProvider.setVisibility(View.VISIBLE);
                break;
            case Status.Views.Empty:
                viewEmpty.setVisibility(View.VISIBLE);
                break;
            case Status.Views.Offline:
                viewOffline.setVisibility(View.VISIBLE);
                break;
            case Status.Views.Error:
                viewError.setVisibility(View.VISIBLE);
        }
    }

    private void bind() {
        rvProvider = findViewById(R.id.rvProvider);
        viewEmpty = findViewById(R.id.viewEmpty);
        viewOffline = findViewById(R.id.viewOffline);
        viewError = findViewById(R.id.viewError);
    }

    private void init() {
        progressDialog = CommonUtils.showLoadingDialog(this);
        list = new ArrayList<>();
        providersAdapter = new ProvidersAdapter(this, list, new ProvidersAdapter.onItemClick() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(ChoosingProviderActivity.this, ProviderDetailsActivity.class);
                // position is looked up in the list shared with the adapter, so it picks the row
                // that was drawn at that position.
                intent.putExtra("providerServId",list.get(position).getProviderServId());
                intent.putExtra("lat",lat);
                intent.putExtra("lng",lng);
                intent.putExtra("comeFrom",0);
                startActivity(intent);
            }
        });
        rvProvider.setLayoutManager(new LinearLayoutManager(this));
        rvProvider.setAdapter(providersAdapter);

        ServiceApiClass.getServiceProvider(servId,lat,lng).enqueue(new Callback<ResponeGetServiceProvider>() {
            @Override
            public void onResponse(Call<ResponeGetServiceProvider> call, Response<ResponeGetServiceProvider> response) {
                // The dialog is dismissed before any branch, so it closes whatever the outcome;
                // onFailure does the same.
                progressDialog.dismiss();
                AppLogger.log("onResponse", new Gson().toJson(response.body()));
                // Retrofit fills body() only for successful responses, and this check admits only
                // 200. Any other HTTP code, or a response code other than 1, leaves the list view
                // showing with no rows.
                if (response.code() == 200) {
                    if (response.body().getResponsecode() == 1) {
                        // getData() must be non-null here, since both addAll and the size check
                        // below dereference it.
                        list.addAll(response.body().getData());
                        providersAdapter.notifyDataSetChanged();
                        // The list view stays visible after an empty result only until
                        // controlViews(Empty) hides it and shows the empty view instead.
                        if (response.body().getData().size() == 0)
                            controlViews(Status.Views.Empty);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponeGetServiceProvider> call, Throwable t) {
                progressDialog.dismiss();
                // Retrofit reports network problems such as no connection or a timeout as
                // IOException. Anything else, such as a failure to parse the body, shows the error
                // view instead.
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
