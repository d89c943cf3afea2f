/*
 * Shows the services available at a location as a three-column grid and opens the provider list
 * for a tapped service. onCreate reads coordinates from the launching intent and sets up the
 * toolbar. bind then creates the preferences helper and looks up the views, and init builds the
 * request body from the saved language setting and those coordinates. The request callback appends
 * the returned services to the list shared with the adapter, or switches to the empty, offline or
 * error view. A tap passes the service id and coordinates as the servId, lat and lng extras that
 * ChoosingProviderActivity reads.
 */
package com.wellatro.teamproclient.activities.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.adapters.ServiceAdapter;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyServiceIndex;
import com.wellatro.teamproclient.applicationModels.models.ServiceModel;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeGetServiceIndex;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.layers.Status;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChoosingServiceActivity extends AppCompatActivity {
    RecyclerView rvService;
    /**
     * Shared with serviceAdapter, so appending here and then notifying the adapter is what makes
     * tiles appear.
     */
    ArrayList<ServiceModel> list;
    ServiceAdapter serviceAdapter;
    BodyServiceIndex index;
    PrefManger prefManger;
    ProgressDialog progressDialog;
    private double lat;
    private double lng;
    View viewError, viewOffline, viewEmpty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosing_service);

        // Missing coordinates default to 0.0 and are sent unchanged in the request body and to the
        // next screen.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        AppLogger.log("latLng", lat + "//" + lng);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.choose_service));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // bind must come before init, which reads prefManger and the views that bind assigns.
        bind();
        init();

        onClicks();
        // Retrofit on Android delivers callbacks on the main thread, so they run only after
        // onCreate returns. This call shows the grid first, and a later callback can still swap it
        // for the empty, offline or error view.
        controlViews(Status.Views.View);
    }

    /**
     * Hides all four views first so exactly one is visible afterwards: the list, empty, offline or
     * error. Any other value leaves all four hidden.
     */
    private void controlViews(int state) {
        rvService.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        viewOffline.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);

        switch (state) {
            case Status.Views.View:
                rvService.setVisibility(View.VISIBLE);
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
        prefManger = new PrefManger(ChoosingServiceActivity.this);
        rvService = findViewById(R.id.rvService);
        viewEmpty = findViewById(R.id.viewEmpty);
        viewOffline = findViewById(R.id.viewOffline);
        viewError = findViewById(R.id.viewError);
    }

    private void init() {
        progressDialog = CommonUtils.showLoadingDialog(this);
        list = new ArrayList<>();
        serviceAdapter = new ServiceAdapter(this, list, new ServiceAdapter.onItemClick() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(ChoosingServiceActivity.this, ChoosingProviderActivity.class);
                // These keys match the ones ChoosingProviderActivity reads in its onCreate, so the
                // id and coordinates carry over to the provider request.
                intent.putExtra("servId",list.get(position).getServId());
                intent.putExtra("lat",lat);
                intent.putExtra("lng",lng);
                startActivity(intent);
            }
        });

        rvService.setLayoutManager(new GridLayoutManager(this, 3));
        rvService.setAdapter(serviceAdapter);
        serviceAdapter.notifyDataSetChanged();
        // The request body carries the saved language setting along with the coordinates, so
        // prefManger must already exist when this line runs.
        index = new BodyServiceIndex(prefManger.getSettingLanguage(),lat,lng);
        ServiceApiClass.getServiceIndex(index).enqueue(new Callback<ResponeGetServiceIndex>() {
            @Override
            public void onResponse(Call<ResponeGetServiceIndex> call, Response<ResponeGetServiceIndex> response) {
                // The dialog is dismissed before any branch, so it closes whatever the outcome;
                // onFailure does the same.
                progressDialog.dismiss();
                AppLogger.log("onResponse", new Gson().toJson(response.body()));
                // Retrofit fills body() only for successful responses, and this check admits only
                // 200. Any other HTTP code, or a response code other than 1, leaves the grid
                // showing with no tiles.
                if (response.code() == 200) {
                    if (response.body().getResponsecode() == 1) {
                        // getData() must be non-null here, since both addAll and the size check
                        // below dereference it.
                        list.addAll(response.body().getData());
                        serviceAdapter.notifyDataSetChanged();
                        // The list view stays visible after an empty result only until
                        // controlViews(Empty) hides it and shows the empty view instead.
                        if (response.body().getData().size() == 0)
                            controlViews(Status.Views.Empty);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponeGetServiceIndex> call, Throwable t) {
                progressDialog.dismiss();
                // Retrofit reports network problems such as no connection or a timeout as
                // IOException. Other throwables, such as a failure to parse the body, show the
                // error view instead.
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
