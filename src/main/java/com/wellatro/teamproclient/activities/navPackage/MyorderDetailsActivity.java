/*
 * Shows one order fetched by the id passed in the starting intent, and offers call, support,
 * provider, invoice, cancel and rating actions for it. onCreate binds the views, sets the starting
 * state of the invoice, cancel and rating rows, builds the cancel-reason bottom sheet and sends
 * the details request. A successful reply goes through updateUi and then controlViews, which picks
 * one of four panels. updateUi stores the fetched model in orderDetailsModel, and every click
 * handler except support reads that field, so those handlers expect a successful load to have
 * happened first. The order status then decides which of the three action rows stay enabled.
 */
package com.wellatro.teamproclient.activities.navPackage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.activities.base.ProviderDetailsActivity;
import com.wellatro.teamproclient.applicationModels.models.OrderDetailsModel;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeEmpty;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeOrderDetails;
import com.wellatro.teamproclient.customView.BottomSheetListView;
import com.wellatro.teamproclient.dialogs.DeletedDialog;
import com.wellatro.teamproclient.dialogs.ReviewDialog;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.layers.DateTimeFormating;
import com.wellatro.teamproclient.layers.PicassoClass;
import com.wellatro.teamproclient.layers.Status;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyorderDetailsActivity extends AppCompatActivity {
    View viewCancel;
    View viewInvoice;
    View viewRating;
    View viewProvider;
    View viewCall;
    View viewSupport;
    View viewScroll;
    ImageView ivIcon;
    TextView tvServiceName;
    TextView tvLocationAddress;
    TextView tvOrderNumber;
    TextView tvStatue;
    TextView tvDate;
    TextView tvTime;
    PrefManger prefManger;
    BottomSheetListView listView;
    BottomSheetDialog dialog;
    /**
     * The three cancel reasons shown in the bottom sheet, built in bind before init hands them to
     * the list adapter.
     */
    private String[] items;
    DeletedDialog deletedDialog;
    ReviewDialog reviewDialog;
    ProgressDialog progressDialog;
    View viewEmpty;
    View viewOffline;
    View viewError;
    /**
     * Read from the "order_id" intent extra, or -1 when the extra is absent; it is sent in the
     * details request and shown as the order number.
     */
    private int order_id;
    /**
     * Null until updateUi runs on a successful details reply.
     */
    private OrderDetailsModel orderDetailsModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must be read before init, which sends it in the details request.
        order_id =getIntent().getIntExtra("order_id",-1);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.order_details));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The order matters: bind finds the views and builds items, init uses both and starts the
        // request, and onClicks attaches listeners to the bound rows.
        bind();
        init();
        onClicks();
        // None matches no case in controlViews, so every panel stays hidden until a response
        // picks one. The loading dialog is the only thing visible meanwhile.
        controlViews(Status.Views.None);
    }

    /**
     * Hides all four panels first, then shows one: the content, empty, offline or error. Any other
     * value leaves all four hidden.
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

    /**
     * Only builds the reason strings and looks up views; nothing is loaded or shown yet.
     */
    private void bind() {
        items = new String[]{
                getString(R.string.delete_reason_0),
                getString(R.string.delete_reason_1),
                getString(R.string.delete_reason_2)
        };
        prefManger = new PrefManger(this);
        viewCancel = findViewById(R.id.viewCancel);
        viewInvoice = findViewById(R.id.viewInvoice);
        viewRating = findViewById(R.id.viewRating);
        viewProvider = findViewById(R.id.viewProvider);
        viewCall = findViewById(R.id.viewCall);
        viewSupport = findViewById(R.id.viewSupport);
        viewScroll = findViewById(R.id.viewScroll);

        ivIcon = findViewById(R.id.ivIcon);
        tvServiceName = findViewById(R.id.tvServiceName);
        tvLocationAddress = findViewById(R.id.tvLocationAddress);
        tvOrderNumber = findViewById(R.id.tvOrderNumber);
        tvStatue = findViewById(R.id.tvStatue);
        tvDate = findViewById(R.id.tvDate);
        tvTime = findViewById(R.id.tvTime);

        viewEmpty = findViewById(R.id.viewEmpty);
        viewOffline = findViewById(R.id.viewOffline);
        viewError = findViewById(R.id.viewError);

    }

    private void init() {
        // Starting state before any reply: invoice and rating disabled, cancel enabled. updateUi
        // changes these per status.
        setEnable((ViewGroup) viewInvoice, false);
        setEnable((ViewGroup) viewCancel, true);
        setEnable((ViewGroup) viewRating, false);
        // Kept in a field because both details callbacks dismiss it, and the cancel and rating
        // requests show it again.
        progressDialog = CommonUtils.showLoadingDialog(this);
        //ListView
        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        // The sheet and its list are built once here, and each tap on the cancel row reuses them.
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.bottom_sheet_view);
        listView = dialog.findViewById(R.id.listViewBtmSheet);
        listView.setAdapter(itemsAdapter);
        ViewGroup myHeaderView = (ViewGroup) getLayoutInflater().inflate(
                R.layout.header_listview,
                listView,
                false);
        // The header is added unselectable, but it still counts in ListView positions: the first
        // reason is position 1, the second 2 and the third 3.
        listView.addHeaderView(myHeaderView, null, false);

        // Retrofit runs the request in the background and delivers onResponse or onFailure on the
        // main thread, so the callbacks may touch views. The language setting is sent with the
        // order id.
        ServiceApiClass.getOrderDetails(order_id, prefManger.getSettingLanguage()).enqueue(new Callback<ResponeOrderDetails>() {
            @Override
            public void onResponse(Call<ResponeOrderDetails> call, Response<ResponeOrderDetails> response) {
                progressDialog.dismiss();
                AppLogger.log("onResponse", new Gson().toJson(response.body()));
                // A non-200 reply, or a response code other than 1, shows the error panel.
                if (response.code() == 200) {
                    if (response.body().getResponsecode() == 1) {
                        updateUi(response.body().getData());
                        controlViews(Status.Views.View);
                    } else
                        controlViews(Status.Views.Error);
                } else
                    controlViews(Status.Views.Error);

            }

            @Override
            public void onFailure(Call<ResponeOrderDetails> call, Throwable t) {
                progressDialog.dismiss();
                // An IOException means the request could not reach the server and shows the
                // offline panel; any other throwable shows the error panel.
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
     * Fills the content panel from the reply and keeps the model for the click handlers. The
     * caller shows the content panel only after this returns.
     */
    private void updateUi(OrderDetailsModel orderDetailsModel) {
        this.orderDetailsModel = orderDetailsModel;
        PicassoClass.setImage(orderDetailsModel.getServImage(), ivIcon);
        tvServiceName.setText(orderDetailsModel.getServName());
        // Lat and lang arrive as strings and are parsed with Double.valueOf, so a non-numeric
        // value throws. The address lookup is asked for in the language setting.
        CommonUtils.getAddressFromLocation(this, prefManger.getSettingLanguage(), Double.valueOf(orderDetailsModel.getLat()), Double.valueOf(orderDetailsModel.getLang()), tvLocationAddress);
        // The order number shown comes from the intent extra, not from the model.
        tvOrderNumber.setText(String.valueOf(order_id));

        // The date string is parsed once. Its milliseconds are then formatted twice: as a day in
        // the language setting and as a time of day.
        Date date = DateTimeFormating.getDateFromString(orderDetailsModel.getDate());
        tvDate.setText(DateTimeFormating.calendarTimeFormating(date.getTime(), prefManger.getSettingLanguage()));
        tvTime.setText(DateTimeFormating.timeFormating(date.getTime()));

        // Status arrives as a string, and Integer.parseInt throws on a non-numeric value. A code
        // matching no case leaves the label unset and the rows at init's defaults. Ended is the
        // only case that enables invoice and rating. The two cancelled cases and Deleted show the
        // same label and disable cancel.
        switch (Integer.parseInt(orderDetailsModel.getStatus())) {
            case Status.orders.NewOrder:
                tvStatue.setText(getText(R.string.pending));
                tvStatue.setTextColor(Color.parseColor("#EEBA2B"));
                break;
            case Status.orders.Accepted:
                tvStatue.setText(getText(R.string.acceped));
                tvStatue.setTextColor(Color.parseColor("#19B619"));
                break;
            case Status.orders.CancelledProvider:
                tvStatue.setText(getText(R.string.cancelled));
                tvStatue.setTextColor(Color.parseColor("#EE2C33"));
                setEnable((ViewGroup) viewCancel, false);
                break;
            case Status.orders.Ended:
                tvStatue.setText(getText(R.string.ended));
                tvStatue.setTextColor(Color.parseColor("#787878"));
                setEnable((ViewGroup) viewInvoice, true);
                setEnable((ViewGroup) viewCancel, false);
                setEnable((ViewGroup) viewRating, true);
                break;
            case Status.orders.Deleted:
                tvStatue.setText(getText(R.string.cancelled));
                tvStatue.setTextColor(Color.parseColor("#EE2C33"));
                setEnable((ViewGroup) viewCancel, false);
                break;
            case Status.orders.CancelledClient:
                tvStatue.setText(getText(R.string.cancelled));
                tvStatue.setTextColor(Color.parseColor("#EE2C33"));
                setEnable((ViewGroup) viewCancel, false);
                break;
        }

    }

    /**
     * Runs once from onCreate. Every handler except support reads orderDetailsModel when tapped,
     * not when attached.
     */
    private void onClicks() {
        viewCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but places no call, so no
                // call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + orderDetailsModel.getProviderPhone()));
                startActivity(callIntent);
            }
        });

        viewSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyorderDetailsActivity.this, SupportingActivity.class);
                startActivity(intent);
            }
        });

        viewProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyorderDetailsActivity.this, ProviderDetailsActivity.class);
                // The provider screen gets the provider id from the model, lat and lng as int
                // zeros, and comeFrom as 1.
                intent.putExtra("providerServId", orderDetailsModel.getProviderId());
                intent.putExtra("lat",0);
                intent.putExtra("lng", 0);
                intent.putExtra("comeFrom", 1);
                startActivity(intent);
            }
        });

        viewInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyorderDetailsActivity.this, InvoiceActivity.class);
                // The invoice screen gets the order id from the model rather than from the intent
                // extra.
                intent.putExtra("order_id",orderDetailsModel.getOrderId());
                startActivity(intent);
            }
        });

        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sets the item listener again, and setOnItemClickListener replaces the
                // one set before, so only one listener is ever attached.
                dialog.show();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        AppLogger.log("Clicked", "clicked " + position);
                        progressDialog.show();
                        // The tapped position is sent as the reason, header included. Tapping the
                        // second reason sends 2, not 1. The user id comes from PrefManger.
                        ServiceApiClass.setCancelOrder(prefManger.getUserId(), orderDetailsModel.getOrderId(), position).enqueue(new Callback<ResponeEmpty>() {
                            @Override
                            public void onResponse(Call<ResponeEmpty> call, Response<ResponeEmpty> response) {
                                progressDialog.dismiss();
                                AppLogger.log("onResponse", new Gson().toJson(response.body()));
                                if (response.code() == 200) {
                                    if (response.body().getResponsecode() == 1) {
                                        // On success, the dialog's continue callback leaves this
                                        // screen through onBackPressed.
                                        deletedDialog = new DeletedDialog(MyorderDetailsActivity.this, new DeletedDialog.onContinueClick() {
                                            @Override
                                            public void onclick() {
                                                onBackPressed();
                                            }
                                        });
                                    } else
                                        Toast.makeText(MyorderDetailsActivity.this, getText(R.string.error_view), Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(MyorderDetailsActivity.this, getText(R.string.error_view), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Call<ResponeEmpty> call, Throwable t) {
                                progressDialog.dismiss();
                                Toast.makeText(MyorderDetailsActivity.this, getText(R.string.error_view), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });
            }
        });


        viewRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review dialog reports a rate and a comment, and both are sent with the
                // provider id and the stored user id.
                reviewDialog = new ReviewDialog(MyorderDetailsActivity.this, new ReviewDialog.onContinueClick() {
                    @Override
                    public void onclick(float rate, String comment) {
                        AppLogger.log("Rating", " " + rate + "  " + comment);
                        progressDialog.show();
                        ServiceApiClass.setRating(orderDetailsModel.getProviderId(), prefManger.getUserId(), comment, rate).enqueue(new Callback<ResponeEmpty>() {
                            @Override
                            public void onResponse(Call<ResponeEmpty> call, Response<ResponeEmpty> response) {
                                progressDialog.dismiss();
                                AppLogger.log("onResponse", new Gson().toJson(response.body()));
                                if (response.code() == 200) {
                                    if (response.body().getResponsecode() == 1) {
                                        Toast.makeText(MyorderDetailsActivity.this, getText(R.string.thanks_for_rating), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // A failed reply with subcode 13 shows the rated-before
                                        // message. Any other failed code, like a non-200 reply,
                                        // ends without a message.
                                        if (response.body().getSubcode() == 13) {
                                            Toast.makeText(MyorderDetailsActivity.this, getText(R.string.rated_before), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponeEmpty> call, Throwable t) {
                                progressDialog.dismiss();
                                AppLogger.log("onResponse", "" + t.getMessage());
                                Toast.makeText(MyorderDetailsActivity.this, getText(R.string.error_view), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Relies on a fixed layout nesting. The image toggled is child 1 of the first child of the
     * row's first child, and a row shaped any other way throws ClassCastException or
     * NullPointerException. Disabling shows that image, and enabling makes it INVISIBLE, so it
     * keeps its space. setEnabled here acts on the row alone, not on its children.
     */
    private void setEnable(ViewGroup viewGroup, boolean enabled) {
        if (!enabled) {
            viewGroup.setEnabled(false);
            ImageView imageView = (ImageView) ((ViewGroup) ((ViewGroup) viewGroup.getChildAt(0)).getChildAt(0)).getChildAt(1);
            imageView.setVisibility(View.VISIBLE);
        } else {
            viewGroup.setEnabled(true);
            ImageView imageView = (ImageView) ((ViewGroup) ((ViewGroup) viewGroup.getChildAt(0)).getChildAt(0)).getChildAt(1);
            imageView.setVisibility(View.INVISIBLE);
        }
    }

}
