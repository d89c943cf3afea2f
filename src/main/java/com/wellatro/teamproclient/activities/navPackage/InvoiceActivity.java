/*
 * Shows the invoice for one order, whose id comes from the "order_id" intent extra. onCreate sets
 * up the toolbar, binds the views and starts the bill request in init. It then calls
 * controlViews(None), which hides every content pane so only the loading dialog shows. The
 * request's callback later picks at most one of four panes (content, empty, offline or error). For
 * content, it first fills the fields from the first bill in the response through updateUi.
 */
package com.wellatro.teamproclient.activities.navPackage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.applicationModels.models.BillModel;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeBillView;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.layers.DateTimeFormating;
import com.wellatro.teamproclient.layers.PicassoClass;
import com.wellatro.teamproclient.layers.Status;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceActivity extends AppCompatActivity {


    /**
     * Four panes that replace one another; controlViews makes at most one of them visible at a
     * time.
     */
    View viewScroll, viewEmpty, viewOffline, viewError;


    ImageView ivIcon;
    TextView tvTotalPrice,
            tvServiceName,
            tvOrderNumber,
            tvProviderName,
            tvClientName,
            tvDate,
            tvTime,
            tvLocationAddress;


    /**
     * Holds -1 when the extra is missing; the value is sent to the server unchanged.
     */
    private int orderId;

    PrefManger prefManger;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        orderId = getIntent().getIntExtra("order_id", -1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.view_invoice));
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
        // init has only enqueued the request at this point. The callback arrives later and
        // switches panes, so the screen starts with every pane hidden behind the loading dialog.
        controlViews(Status.Views.None);

    }

    /**
     * Hides all four panes first, then shows the one matching state. None, or any unknown value,
     * falls to default and leaves everything hidden.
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
            default:
                break;
        }
    }

    private void bind() {
        prefManger = new PrefManger(this);
        ivIcon = findViewById(R.id.ivIcon);

        viewScroll = findViewById(R.id.viewScroll);
        tvServiceName = findViewById(R.id.tvServiceName);
        tvOrderNumber = findViewById(R.id.tvOrderNumber);
        tvProviderName = findViewById(R.id.tvProviderName);
        tvClientName = findViewById(R.id.tvClientName);
        tvDate = findViewById(R.id.tvDate);
        tvLocationAddress = findViewById(R.id.tvLocationAddress);
        tvTime = findViewById(R.id.tvTime);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);

        viewEmpty = findViewById(R.id.viewEmpty);
        viewOffline = findViewById(R.id.viewOffline);
        viewError = findViewById(R.id.viewError);


    }

    private void init() {
        progressDialog = CommonUtils.showLoadingDialog(this);
        ServiceApiClass.getBillView(this.orderId, prefManger.getSettingLanguage()).enqueue(new Callback<ResponeBillView>() {
            @Override
            public void onResponse(Call<ResponeBillView> call, Response<ResponeBillView> response) {
                progressDialog.dismiss();
                AppLogger.log("onResponse", new Gson().toJson(response.body()));
                // HTTP 200 with response code 1 and a non-empty data list shows the content pane.
                // Success with null or empty data shows the empty pane, and any other status or
                // response code shows the error pane.
                if (response.code() == 200) {
                    if (response.body().getResponsecode() == 1) {
                        if (response.body().getData() == null || response.body().getData().isEmpty()) {
                            controlViews(Status.Views.Empty);
                            return;
                        }
                        // Only the first bill in the list is shown; any further entries are
                        // ignored.
                        updateUi(response.body().getData().get(0));
                        controlViews(Status.Views.View);
                    } else
                        controlViews(Status.Views.Error);
                } else
                    controlViews(Status.Views.Error);
            }

            @Override
            public void onFailure(Call<ResponeBillView> call, Throwable t) {
                progressDialog.dismiss();
                // IOException covers network-level failures such as no connection or a timeout,
                // which get the offline pane; any other throwable gets the error pane.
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

    /**
     * Fills the content pane from one bill. It is called before controlViews(View), so the pane
     * appears already filled.
     */
    private void updateUi(BillModel billModel) {

        // The date string is parsed once into epoch milliseconds, which then feeds both the date
        // text and the time text.
        long timeStamp = DateTimeFormating.getDateFromString(billModel.getDate()).getTime();
        PicassoClass.setImage(billModel.getServImage(), ivIcon);
        tvServiceName.setText(billModel.getServName());
        tvOrderNumber.setText(String.valueOf(billModel.getOrderId()));
        tvProviderName.setText(billModel.getProviderName());
        tvClientName.setText(billModel.getClientName());
        // The date is always formatted with "en", while the address lookup below uses the stored
        // language setting.
        tvDate.setText(DateTimeFormating.calendarTimeFormating(timeStamp, "en"));
        tvTime.setText(DateTimeFormating.timeFormating(timeStamp));
        CommonUtils.getAddressFromLocation(this, prefManger.getSettingLanguage(), Double.valueOf(billModel.getLat()), Double.valueOf(billModel.getLang()), tvLocationAddress);
        // Shows the total as a whole number, a space, then the provider currency; for example, 150
        // and "USD" give "150 USD".
        tvTotalPrice.setText(String.format("%d %s",
                billModel.getTotal(), billModel.getProviderCurrency()));

    }

    private void onClicks() {


    }

}
