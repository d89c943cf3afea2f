/*
 * Loads one provider's service details by id, shows them with their comments, and lets the user go
 * on to place an order. onCreate reads the service id, coordinates and an origin flag from the
 * intent, then init starts the request. Its callback fills the views through updateUi and shows
 * the content, error or offline panel. The loaded model is kept in a field because the book button
 * reads the provider and service ids from it and forwards them, with the coordinates, to
 * OrderDetailsActivity; for a closed provider that step runs only from a dialog's continue
 * callback.
 */
package com.wellatro.teamproclient.activities.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.adapters.CommentsAdapter;
import com.wellatro.teamproclient.applicationModels.models.CommentModel;
import com.wellatro.teamproclient.applicationModels.models.ProviderDetailsModel;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeGetProviderDetails;
import com.wellatro.teamproclient.dialogs.ProviderClosedDialog;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.layers.PicassoClass;
import com.wellatro.teamproclient.layers.Status;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProviderDetailsActivity extends AppCompatActivity {

    //variables
    private double lat, lng;
    CommentsAdapter commentsAdapter;
    PrefManger prefManger;
    ProgressDialog progressDialog;
    /**
     * The adapter is built over this same list, so updateUi adds comments here and then notifies
     * the adapter.
     */
    ArrayList<CommentModel> list = new ArrayList<>();
    /**
     * -1 when the extra is missing, and it is still sent in the request as is.
     */
    private int providerServId;
    /**
     * Holds nothing until a successful response reaches updateUi; the book button reads the ids
     * and availability from it.
     */
    private ProviderDetailsModel providerDetailsModel;
    /**
     * 1 hides the book button in init; the default when the extra is absent is -1.
     */
    private int comeFrom;
    ProviderClosedDialog providerClosedDialog;

    //views
    RecyclerView rvComments;
    View viewScroll;
    Button btnBook;
    ImageView ivImage;
    TextView tvTitle, tvAvailable, tvInfo, tvCommentCount, tvPrice, tvWorkTime;
    View viewEmpty, viewOffline, viewError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_details);
        providerServId = getIntent().getIntExtra("providerServId", -1);
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        comeFrom = getIntent().getIntExtra("comeFrom", -1);
        AppLogger.log("latLng", lat + "//" + lng);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getString(R.string.about_service_provider));

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Order matters: init and onClicks use the views and prefManger that bind assigns.
        bind();
        init();
        onClicks();
        //control views
        controlViews(Status.Views.None);
    }

    /**
     * Hides all panels, then shows one: the content, empty, offline or error. Any other value
     * leaves everything hidden.
     */
    private void controlViews(int state) {
        // All four panels are cleared first, so at most one is visible after any call.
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
        prefManger = new PrefManger(ProviderDetailsActivity.this);
        rvComments = findViewById(R.id.rvComments);
        btnBook = findViewById(R.id.btnBook);
        viewScroll = findViewById(R.id.viewScroll);
        ivImage = findViewById(R.id.ivImage);
        tvTitle = findViewById(R.id.tvTitle);
        tvAvailable = findViewById(R.id.tvAvailable);
        tvInfo = findViewById(R.id.tvInfo);
        tvCommentCount = findViewById(R.id.tvCommentCount);
        tvPrice = findViewById(R.id.tvPrice);
        tvWorkTime = findViewById(R.id.tvWorkTime);
        viewEmpty = findViewById(R.id.viewEmpty);
        viewOffline = findViewById(R.id.viewOffline);
        viewError = findViewById(R.id.viewError);
    }

    private void init() {
        // Only a value of 1 hides booking; any other value, including the missing-extra default
        // -1, leaves the button shown.
        if (comeFrom == 1)
            btnBook.setVisibility(View.GONE);

        // Opened before the request starts and dismissed in both callbacks.
        progressDialog = CommonUtils.showLoadingDialog(ProviderDetailsActivity.this);
        commentsAdapter = new CommentsAdapter(ProviderDetailsActivity.this, list);
        rvComments.setLayoutManager(new LinearLayoutManager(ProviderDetailsActivity.this));
        rvComments.setAdapter(commentsAdapter);

        viewScroll.requestFocus();
        // With nested scrolling off, the list moves with the outer scroll view instead of
        // scrolling on its own inside it.
        ViewCompat.setNestedScrollingEnabled(rvComments, false);

        ServiceApiClass.getProviderDetails(providerServId, prefManger.getSettingLanguage()).enqueue(new Callback<ResponeGetProviderDetails>() {
            @Override
            public void onResponse(Call<ResponeGetProviderDetails> call, Response<ResponeGetProviderDetails> response) {
                progressDialog.dismiss();
                AppLogger.log("onResponse", new Gson().toJson(response.body()));
                // Any status other than 200, or a response code other than 1, shows the error
                // panel; Empty is never chosen here.
                if (response.code() == 200 && response.body().getResponsecode() == 1) {
                    //bind
                    updateUi(response.body().getData());
                    // Shown only after updateUi has filled the views, so the panel never appears
                    // half bound.
                    controlViews(Status.Views.View);
                } else
                    controlViews(Status.Views.Error);
            }

            @Override
            public void onFailure(Call<ResponeGetProviderDetails> call, Throwable t) {
                progressDialog.dismiss();
                // Retrofit reports network problems as IOException, and these show the offline
                // panel. Any other throwable, such as a failure to parse the body, shows the error
                // panel.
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

    private void updateUi(ProviderDetailsModel model) {
        // Stored for the book button, which reads the ids and availability from it later.
        providerDetailsModel = model;
        PicassoClass.setImage(model.getCompanyImage(), ivImage);
        tvInfo.setText(model.getServInfo());
        // String.valueOf is needed because setText with an int would treat the value as a string
        // resource id.
        tvCommentCount.setText(String.valueOf(model.getCommentCount()));
        tvPrice.setText(String.valueOf(model.getPrice()));
        // For example, a workFrom of "09:00" and a workTo of "17:00" show as "09:00 - 17:00".
        tvWorkTime.setText(String.format("%s - %s", model.getWorkFrom(), model.getWorkTo()));
        tvTitle.setText(model.getCompanyName());

        // Only 1 counts as available; any other value shows the closed text in red.
        if (model.getCompanyAvailable() == 1) {
            tvAvailable.setText(getText(R.string.available));
            tvAvailable.setTextColor(Color.parseColor("#00B5EC"));
        } else {
            tvAvailable.setText(getText(R.string.closed));
            tvAvailable.setTextColor(Color.RED);
        }

        // Comments are appended to the adapter's list, not swapped in, and the adapter is then
        // told the whole set changed.
        list.addAll(model.getComments());
        commentsAdapter.notifyDataSetChanged();
    }

    private void onClicks() {
        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An available provider goes straight to the order screen. The extra keys match
                // the ones OrderDetailsActivity reads in onCreate.
                if (providerDetailsModel.getCompanyAvailable() == 1) {
                    Intent intent = new Intent(ProviderDetailsActivity.this, OrderDetailsActivity.class);
                    intent.putExtra("provider_id", providerDetailsModel.getProvider_id());
                    intent.putExtra("serv_u_id", providerDetailsModel.getServ_u_id());
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    startActivity(intent);

                } else {
                    // For a closed provider, the same intent is built and started only inside the
                    // dialog's continue callback.
                    providerClosedDialog = new ProviderClosedDialog(ProviderDetailsActivity.this, new ProviderClosedDialog.onContinueClick() {
                        @Override
                        public void onclick() {
                            Intent intent = new Intent(ProviderDetailsActivity.this, OrderDetailsActivity.class);
                            intent.putExtra("provider_id", providerDetailsModel.getProvider_id());
                            intent.putExtra("serv_u_id", providerDetailsModel.getServ_u_id());
                            intent.putExtra("lat", lat);
                            intent.putExtra("lng", lng);
                            startActivity(intent);

                        }
                    });
                }
            }
        });
    }
}
