/*
 * Lists offers near a location handed in by the caller, paging through server results as the user
 * scrolls, and opens a provider's details when an offer is tapped. onCreate reads lat and lng from
 * the intent and binds the views. init then wires the adapter and scroll listener and sends the
 * first request at offset 0. Each response appends to list, which backs the adapter, and sets
 * canLoadMore. The scroll listener checks and clears canLoadMore, so at most one page request is
 * pending. controlViews picks which of the list, empty, offline or error views is visible.
 */
package com.wellatro.teamproclient.activities.navPackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.activities.base.ProviderDetailsActivity;
import com.wellatro.teamproclient.adapters.OfferAdapter;
import com.wellatro.teamproclient.applicationModels.models.OffersModel;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeOffers;
import com.wellatro.teamproclient.customView.EndlessRecyclerViewScrollListener;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.Status;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffersActivity extends AppCompatActivity {
    PrefManger prefManger;
    RecyclerView rvOffers;
    View viewEmpty;
    View viewOffline;
    View viewError;

    OfferAdapter offerAdapter;
    /**
     * Offers backing offerAdapter. The click handler reads list.get(pos), so adapter positions are
     * used directly as indexes into this list.
     */
    ArrayList<OffersModel> list = new ArrayList<>();

    EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Closed while a page request is pending or after an empty page, and reopened when a page
     * brings rows or a later page fails. onLoadMore sends a request only while it is true.
     */
    private boolean canLoadMore = false;
    /**
     * Coordinates taken from the starting intent. They go into every offers request and are
     * forwarded to the details screen.
     */
    private double lat;
    private double lng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.offers));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left_black_24dp);


        // A missing extra yields 0.0, which is then sent as a coordinate like any other value.
        lat = getIntent().getDoubleExtra("lat",0.0);
        lng = getIntent().getDoubleExtra("lng",0.0);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // bind comes first, because init needs rvOffers and prefManger to set the adapter and send
        // the first request.
        bind();

        init();

        onClicks();

        // The list is shown right away. The first response arrives only after onCreate returns, so
        // it can still switch to the empty, offline or error view.
        controlViews(Status.Views.View);
    }

    /**
     * Shows exactly one state view: the list, empty, offline or error; other values hide
     * everything.
     */
    private void controlViews(int state) {

        rvOffers.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        viewOffline.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);


        switch (state) {


            case Status.Views.View:
                rvOffers.setVisibility(View.VISIBLE);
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
        rvOffers = findViewById(R.id.rvOffers);
        prefManger=new PrefManger(this);

        viewEmpty = findViewById(R.id.viewEmpty);
        viewOffline = findViewById(R.id.viewOffline);
        viewError = findViewById(R.id.viewError);

    }

    private void init() {
        offerAdapter = new OfferAdapter(OffersActivity.this, list, new OfferAdapter.Onclicking() {
            @Override
            public void onItemClick(int pos) {
                // Opens the tapped offer's provider details, passing its providerServId, the same
                // lat and lng this screen was given, and comeFrom 0.
                Intent intent = new Intent(OffersActivity.this, ProviderDetailsActivity.class);
                intent.putExtra("providerServId",list.get(pos).getProviderServId());

                intent.putExtra("lat", lat);
                intent.putExtra("lng" ,lng);

                intent.putExtra("comeFrom" ,0);

                startActivity(intent);
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvOffers.setLayoutManager(linearLayoutManager);
        rvOffers.setAdapter(offerAdapter);



        // The count reported by the listener becomes the server offset. For example, 20 offers
        // counted leads to paginationService(20).
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount, RecyclerView view) {

                AppLogger.log("canLoadMore", page + "//" + totalItemsCount);
                // Triggered only when new data needs to be appended to the list
                if (canLoadMore) {
                    // Load new page
                    paginationService(totalItemsCount);
                    // Cleared as soon as the request is enqueued, so further scroll events are
                    // ignored until the callback sets it again.
                    canLoadMore = false;
                    offerAdapter.addLoadingFooter();
                    AppLogger.log("canLoadMore", "yes");
                }

            }
        };
        rvOffers.addOnScrollListener(scrollListener);


        rvOffers.setAdapter(offerAdapter);


        // Initial page at offset 0. canLoadMore starts false, so no scroll-driven request can
        // overlap this one.
        paginationService(0);
        offerAdapter.addLoadingFooter();

    }

    private void paginationService(int startPoint) {

        AppLogger.log("Location","...  "+lat+"   "+lng);
        // The offers request carries no user id; it uses the language setting, the coordinates and
        // the offset alone.
        ServiceApiClass.getOffers( prefManger.getSettingLanguage(), lat, lng, startPoint).enqueue(new Callback<ResponeOffers>() {

            @Override
            public void onResponse(Call<ResponeOffers> call, Response<ResponeOffers> response) {
                AppLogger.log("onResponse", new Gson().toJson(response.body()));

                // Only HTTP 200 with responsecode 1 updates the list; other answers leave
                // everything as it was.
                if (response.code() == 200) {

                    if (response.body().getResponsecode()==1) {

                        offerAdapter.removeLoadingFooter();
                        list.addAll(response.body().getData());
                        // Tested after addAll, so only an initial empty page shows the empty view.
                        // For example, with 15 offers loaded and a later page returning 0, the
                        // list stays at 15 and paging stops.
                        if (list.size() == 0) {
                            controlViews(Status.Views.Empty);
                        } else {
                            if (response.body().getData().size() == 0) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                            }
                        }

                        // Refreshes every row once, after the footer is removed and the new offers
                        // are appended.
                        offerAdapter.notifyDataSetChanged();

                    }
                }


            }


            @Override
            public void onFailure(Call<ResponeOffers> call, Throwable t) {


                // A later page keeps the loaded offers: its footer goes and the next scroll asks
                // again. Else a network-level IOException shows the offline view; any other
                // failure shows the error view.
                offerAdapter.removeLoadingFooter();
                if (!list.isEmpty()) {
                    canLoadMore = true;
                } else if (t instanceof IOException) {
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
