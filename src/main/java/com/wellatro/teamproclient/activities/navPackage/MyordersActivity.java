/*
 * Lists the orders for the user id stored in PrefManger. onCreate binds the views and the loading
 * dialog, init attaches the adapter to the shared list and sends the request, and a successful
 * reply appends to that list and notifies the adapter. The list panel is shown from the start. A
 * successful reply with zero orders switches to the empty panel, and a failed request switches to
 * the offline or error panel.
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
import com.wellatro.teamproclient.adapters.MyOrderAdapter;
import com.wellatro.teamproclient.applicationModels.models.MyOrderModel;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeMyOrder;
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

public class MyordersActivity extends AppCompatActivity {
    RecyclerView rvMyOrders;
    MyOrderAdapter myOrderAdapter;
    /**
     * The same instance is handed to the adapter, so items added here appear after
     * notifyDataSetChanged.
     */
    ArrayList<MyOrderModel> list = new ArrayList<>();
    ProgressDialog progressDialog;
    View viewEmpty;
    View viewOffline;
    View viewError;
    PrefManger prefManger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorders);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.my_orders));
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
        // The list panel shows at once, still empty, while the loading dialog covers the request.
        controlViews(Status.Views.View);
    }

    /**
     * Hides all four panels first, then shows one. Any other value leaves all four hidden.
     */
    private void controlViews(int state) {
        rvMyOrders.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        viewOffline.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        switch (state) {
            case Status.Views.View:
                rvMyOrders.setVisibility(View.VISIBLE);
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
        // Created in bind because both request callbacks dismiss it.
        progressDialog = CommonUtils.showLoadingDialog(this);
        rvMyOrders = findViewById(R.id.rvMyOrders);
        viewEmpty = findViewById(R.id.viewEmpty);
        viewOffline = findViewById(R.id.viewOffline);
        viewError = findViewById(R.id.viewError);
    }

    private void init() {
        myOrderAdapter = new MyOrderAdapter(this, list);
        rvMyOrders.setLayoutManager(new LinearLayoutManager(this));
        rvMyOrders.setAdapter(myOrderAdapter);

        // The user id and language setting are read from PrefManger when the request is sent.
        ServiceApiClass.getMyOrders(prefManger.getUserId(), prefManger.getSettingLanguage()).enqueue(new Callback<ResponeMyOrder>() {
            @Override
            public void onResponse(Call<ResponeMyOrder> call, Response<ResponeMyOrder> response) {
                progressDialog.dismiss();
                AppLogger.log("onResponse", new Gson().toJson(response.body()));
                if (response.code() == 200) {
                    if (response.body().getResponsecode() == 1) {
                        // The data is appended rather than replaced. The request runs once per
                        // onCreate, so the list holds a single reply.
                        list.addAll(response.body().getData());
                        myOrderAdapter.notifyDataSetChanged();
                        // An empty reply swaps to the empty panel. A non-empty reply, a non-200
                        // reply or a response code other than 1 only dismisses the dialog, leaving
                        // the list panel from onCreate.
                        if (response.body().getData().size() == 0) {
                            controlViews(Status.Views.Empty);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponeMyOrder> call, Throwable t) {
                progressDialog.dismiss();
                // An IOException means the server could not be reached and shows the offline
                // panel; any other throwable shows the error panel.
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
