/*
 * Collects the details of a new order for one provider and service and sends it to the server.
 * onCreate reads the provider id, service id and coordinates from the intent extras. The date
 * comes from either the week strip or a date picker, and both write the same selectedDate field
 * and the label beside it. A coupon can be checked on its own before ordering. The confirm button
 * gives a confirmation dialog a continue callback, and that callback builds a BodyNewOrder and
 * enqueues it; both requests share the progressDialog field, which every callback dismisses.
 */
package com.wellatro.teamproclient.activities.base;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyNewOrder;
import com.wellatro.teamproclient.applicationModels.responseModels.ResponeEmpty;
import com.wellatro.teamproclient.customView.UnCaughtException;
import com.wellatro.teamproclient.dialogs.SendOrderDialog;
import com.wellatro.teamproclient.dialogs.SuccessDialog;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.CommonUtils;
import com.wellatro.teamproclient.layers.DateTimeFormating;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;
import com.google.gson.Gson;

import java.util.Calendar;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnDateSetListener so the activity itself can be passed as the listener when the date
 * picker is built in onClicks.
 */
public class OrderDetailsActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    //variables
    ProgressDialog progressDialog;
    PrefManger prefManger;
    /**
     * Read from the intent extras in onCreate and sent unchanged in the order body; getStringExtra
     * gives null when an extra is absent.
     */
    private String provider_id, serv_u_id;
    /**
     * Default to 0 when the extras are missing; they are logged and then passed through to the
     * order body.
     */
    private double lat, lng;
    SendOrderDialog sendOrderDialog;
    SuccessDialog successDialog;

    //views
    EditText etCobon, etDescription;
    TextView tvCheckCobon;
    View viewCalendar;
    Button btnConfirm;
    WeekCalendar weekCalendar;
    TextView tvTimeShow;
    /**
     * The date sent with the order. It is set in init, then replaced by each week-strip click or
     * picker selection.
     */
    DateTime selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Replaces the process-wide default handler, so it covers every thread without its own
        // handler, not only this screen.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(OrderDetailsActivity.this));

        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        AppLogger.log("latLng", lat + "//" + lng);

        Toolbar toolbar = findViewById(R.id.toolbar);
        provider_id = getIntent().getStringExtra("provider_id");
        serv_u_id = getIntent().getStringExtra("serv_u_id");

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

        // Order matters: init and onClicks use the views and prefManger that bind assigns.
        bind();
        init();
        onClicks();
    }

    private void bind() {
        prefManger = new PrefManger(OrderDetailsActivity.this);

        tvCheckCobon = findViewById(R.id.tvCheckCobon);
        etCobon = findViewById(R.id.etCobon);

        viewCalendar = findViewById(R.id.viewCalendar);
        tvTimeShow = findViewById(R.id.tvTimeShow);
        weekCalendar = findViewById(R.id.weekCalendar);

        btnConfirm = findViewById(R.id.btnConfirm);

        etDescription = findViewById(R.id.etDescription);

        Calendar.getInstance();
        Calendar.getInstance().add(Calendar.MONTH, 1);

    }

    private void init() {
        // The strip starts at the current moment and has it selected, matching the selectedDate
        // set just below.
        weekCalendar.setSelectedDate(new DateTime(System.currentTimeMillis()));
        weekCalendar.setStartDate(new DateTime(System.currentTimeMillis()));

        // This first value keeps the current time of day, while a date chosen in the picker is set
        // to midnight.
        selectedDate = new DateTime(System.currentTimeMillis());
        tvTimeShow.setText(DateTimeFormating.calendarTimeFormating(System.currentTimeMillis(), prefManger.getSettingLanguage()));

        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                // Stored exactly as the library hands it over, with no truncation to midnight.
                selectedDate = dateTime;
                AppLogger.log("Date-onDateChange", dateTime.toString());
                tvTimeShow.setText(DateTimeFormating.calendarTimeFormating(dateTime.getMillis(), prefManger.getSettingLanguage()));
            }
        });

    }

    private void onClicks() {
        tvCheckCobon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only code skips the request and shows the empty-coupon
                // message instead.
                if (!etCobon.getText().toString().trim().isEmpty()) {

                    progressDialog = CommonUtils.showLoadingDialog(OrderDetailsActivity.this);
                    ServiceApiClass.checkCobon(etCobon.getText().toString().trim(), prefManger.getUserId()).enqueue(new Callback<ResponeEmpty>() {
                        @Override
                        public void onResponse(Call<ResponeEmpty> call, Response<ResponeEmpty> response) {
                            // Dismissed first, so the loading dialog closes whatever the result.
                            progressDialog.dismiss();
                            AppLogger.log("onResponse", new Gson().toJson(response.body()));
                            // A status other than 200 shows nothing. Responsecode 1 means the
                            // coupon is valid; otherwise subcodes 15, 16 and 20 each pick their
                            // own message, and any other subcode shows none.
                            if (response.code() == 200) {
                                if (response.body().getResponsecode() == 1) {
                                    Toast.makeText(OrderDetailsActivity.this, getText(R.string.vaild_cobon), Toast.LENGTH_SHORT).show();
                                } else {
                                    if (response.body().getSubcode() == 15)
                                        Toast.makeText(OrderDetailsActivity.this, getText(R.string.invaild_cobon), Toast.LENGTH_SHORT).show();
                                    if (response.body().getSubcode() == 16)
                                        Toast.makeText(OrderDetailsActivity.this, getText(R.string.used_cobon), Toast.LENGTH_SHORT).show();
                                    if (response.body().getSubcode() == 20)
                                        Toast.makeText(OrderDetailsActivity.this, getText(R.string.cant_cobon), Toast.LENGTH_SHORT).show();

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponeEmpty> call, Throwable t) {
                            progressDialog.dismiss();
                            AppLogger.log("onResponse", "" + t.getMessage());
                            Toast.makeText(OrderDetailsActivity.this, getText(R.string.error_view), Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    Toast.makeText(OrderDetailsActivity.this, getText(R.string.empty_cobon), Toast.LENGTH_SHORT).show();
                }
            }
        });


        viewCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today's date; it is not seeded from selectedDate.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        OrderDetailsActivity.this,
                        OrderDetailsActivity.this,
                        year,
                        month,
                        day);

                datePickerDialog.show();
            }
        });


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking sends nothing by itself; the order request runs only from the
                // confirmation dialog's continue callback.
                sendOrderDialog = new SendOrderDialog(OrderDetailsActivity.this, new SendOrderDialog.onContinueClick() {
                    @Override
                    public void onclick() {

                        progressDialog = CommonUtils.showLoadingDialog(OrderDetailsActivity.this);
                        // An empty coupon field is sent as "0". The field is trimmed, as for the
                        // coupon check.
                        String cobon = etCobon.getText().toString().trim().isEmpty() ? "0" : etCobon.getText().toString().trim();
                        // The user id comes from preferences, and the two ids and coordinates come
                        // from the extras. The description is sent untrimmed, the fifth argument
                        // is null, and the coupon is either its trimmed code or "0". Joda's
                        // DateTime.toString gives ISO-8601 text with the zone offset.
                        BodyNewOrder body = new BodyNewOrder(prefManger.getUserId(), provider_id, serv_u_id, etDescription.getText().toString(), null, selectedDate.toString(), lat, lng, "" + cobon);
                        AppLogger.log("Details", prefManger.getUserId() + "//" + provider_id + "//" + serv_u_id + "//" + etDescription.getText().toString() + "//" + selectedDate.toString() + "//");

                        ServiceApiClass.setNewOrder(body).enqueue(new Callback<ResponeEmpty>() {
                            @Override
                            public void onResponse(Call<ResponeEmpty> call, Response<ResponeEmpty> response) {
                                // Dismissed before the result is checked, so it closes on success
                                // and on error replies alike.
                                progressDialog.dismiss();
                                AppLogger.log("onResponse", new Gson().toJson(response.body()));
                                AppLogger.log("onResponse", response.code() + "");
                                // A success shows a dialog whose button leaves the screen; any
                                // other reply says that something went wrong.
                                if (response.code() == 200 && response.body().getResponsecode() == 1) {
                                    successDialog = new SuccessDialog(OrderDetailsActivity.this, new SuccessDialog.onContinueClick() {
                                        @Override
                                        public void onclick() {
                                            onBackPressed();
                                        }
                                    });
                                } else
                                    Toast.makeText(OrderDetailsActivity.this, getText(R.string.error_view), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Call<ResponeEmpty> call, Throwable t) {
                                // Transport failures, such as no network, show the same generic
                                // error as a rejected order. There is no retry, and the form stays
                                // filled in.
                                progressDialog.dismiss();
                                AppLogger.log("onResponse", "" + t.getMessage());
                                Toast.makeText(OrderDetailsActivity.this, getText(R.string.error_view), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });
            }
        });

    }

    //get date
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Takes the picked day at local midnight. The picker's month is 0-based like
        // Calendar's, so it is passed as is. Setting year, month and day alone would keep the
        // current time of day and milliseconds, hence the explicit zeroing.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // The millis are read back in the default time zone, so the strip and label show the same
        // local day the user picked.
        selectedDate = new DateTime(calendar.getTimeInMillis());
        AppLogger.log("Date-onDateSet", selectedDate.toString());
        // Keeps the week strip in step with a date chosen through the picker.
        weekCalendar.setSelectedDate(selectedDate);
        tvTimeShow.setText(DateTimeFormating.calendarTimeFormating(selectedDate.getMillis(), prefManger.getSettingLanguage()));
    }

}
