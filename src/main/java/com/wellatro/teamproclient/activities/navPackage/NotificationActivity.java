/*
 * Shows the user's notifications as a paged list that is fetched from the server one page at a
 * time. onCreate binds the views, then sets up the adapter and scroll listener, and sends the
 * first request at offset 0. Each later request starts when the scroll listener calls onLoadMore
 * while canLoadMore is true. Responses append rows to list, which backs the adapter. canLoadMore
 * reopens only when a page brings rows or a later page fails, so at most one request is pending at
 * a time. controlViews switches between the list and the empty, offline and error views.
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
import com.wellatro.teamproclient.adapters.NotificationAdapter;
import com.wellatro.teamproclient.applicationModels.models.NotificationModel;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeNotification;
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

public class NotificationActivity extends AppCompatActivity {

    PrefManger prefManger;
    RecyclerView rvNotification;
    View viewEmpty;
    View viewOffline;
    View viewError;
    ProgressDialog progressDialog;
    /**
     * Rows shown by notificationAdapter, which receives this list in init. Rows are only ever
     * appended, and the list's size decides between the empty view and further paging.
     */
    ArrayList<NotificationModel> list = new ArrayList<>();
    NotificationAdapter notificationAdapter;


    EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Gate for the scroll listener. It is false while a request is pending or after an empty page,
     * and true once a page brings rows or a later page fails, so scrolling never sends two
     * requests at once.
     */
    private boolean canLoadMore = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.notification));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // bind must run before init, because init uses prefManger and rvNotification for the
        // adapter setup and the first request.
        bind();

        init();

        onClicks();

        // Shows the list at once. The request enqueued in init answers asynchronously, after
        // onCreate returns, so this call cannot hide a result; until then the loading footer
        // stands in for progress.
        controlViews(Status.Views.View);
    }

    /**
     * Hides all four state views, then shows one: the list, empty, offline or error. Any other
     * value leaves all hidden.
     */
    private void controlViews(int state) {

        rvNotification.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        viewOffline.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);


        switch (state) {


            case Status.Views.View:
                rvNotification.setVisibility(View.VISIBLE);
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
        rvNotification = findViewById(R.id.rvNotification);
        viewEmpty = findViewById(R.id.viewEmpty);
        viewOffline = findViewById(R.id.viewOffline);
        viewError = findViewById(R.id.viewError);

    }

    private void init() {
        notificationAdapter = new NotificationAdapter(NotificationActivity.this, list);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvNotification.setLayoutManager(linearLayoutManager);


        // onLoadMore passes totalItemsCount as the next offset, so the server is asked for rows
        // after those already counted. For example, with 10 rows counted the next call is
        // paginationService(10).
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount, RecyclerView view) {

                AppLogger.log("canLoadMore", page + "//" + totalItemsCount);
                // Triggered only when new data needs to be appended to the list
                if (canLoadMore) {
                    // Load new page
                    paginationService(totalItemsCount);
                    // The gate closes right after enqueuing, and only the callback reopens it.
                    // Adding the footer after the call is fine, because enqueue returns before any
                    // response is delivered.
                    canLoadMore = false;
                    notificationAdapter.addLoadingFooter();
                    AppLogger.log("canLoadMore", "yes");
                }

            }
        };
        rvNotification.addOnScrollListener(scrollListener);


        rvNotification.setAdapter(notificationAdapter);


        // First page at offset 0. It is not gated by canLoadMore, which starts false, so scrolling
        // cannot ask for a page before this one answers.
        paginationService(0);
        notificationAdapter.addLoadingFooter();

    }



    private void paginationService(int startPoint) {


        // The request is keyed by the stored user id and the language setting, with startPoint as
        // the offset.
        ServiceApiClass.getNotificationPagination(prefManger.getUserId(), prefManger.getSettingLanguage(), startPoint).enqueue(new Callback<ResponeNotification>() {

            @Override
            public void onResponse(Call<ResponeNotification> call, Response<ResponeNotification> response) {
                AppLogger.log("onResponse", new Gson().toJson(response.body()));

                // Only HTTP 200 with responsecode 1 is handled; any other answer changes nothing
                // here.
                if (response.code() == 200) {

                    if (response.body().getResponsecode()==1) {

                        notificationAdapter.removeLoadingFooter();
                        list.addAll(response.body().getData());
                        // The size is checked after addAll, so the empty view appears only when
                        // nothing has ever loaded. An empty later page keeps the rows and only
                        // closes paging. For example, with 10 rows loaded and 0 returned, the size
                        // is 10, canLoadMore becomes false and no further requests follow.
                        if (list.size() == 0) {
                            controlViews(Status.Views.Empty);
                        } else {
                            if (response.body().getData().size() == 0) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                            }
                        }

                        // Redraws all rows after the footer removal and the append, so both
                        // changes show at once.
                        notificationAdapter.notifyDataSetChanged();





                    }
                }


            }


            @Override
            public void onFailure(Call<ResponeNotification> call, Throwable t) {


                // A later page keeps the loaded rows: its footer goes and the next scroll asks
                // again. Else IOException means the request never reached the server or lost its
                // connection, shown as the offline view; any other throwable shows the error view.
                notificationAdapter.removeLoadingFooter();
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
