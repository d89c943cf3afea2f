/*
 * Tests the order screens: the list of orders, the details of one order, cancelling, rating, the
 * invoice and the support form. Before each test a client is logged in with English set, so the
 * expected dates, times and labels are in English. Each test opens an activity with an Intent and
 * waits until its content or state view is visible. It then checks view text and state, the Intent
 * started by a tap, the latest dialog or toast, and the record the backend holds. The order of
 * steps matters because dialogs are read as the latest one shown and a started Intent is taken
 * once from the activity's queue.
 */
package com.wellatro.teamproclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellatro.teamproclient.activities.base.ProviderDetailsActivity;
import com.wellatro.teamproclient.activities.navPackage.InvoiceActivity;
import com.wellatro.teamproclient.activities.navPackage.MyorderDetailsActivity;
import com.wellatro.teamproclient.activities.navPackage.MyordersActivity;
import com.wellatro.teamproclient.activities.navPackage.SupportingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.wellatro.teamproclient.OrderingTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrdersTest extends ScreenTestBase {

    /**
     * Runs before every test, so every screen is opened by a logged-in client with the language
     * set to English.
     */
    @Before
    public void logIn() throws Exception {
        loginClient().setSettingLanguage("en");
    }

    /**
     * Passes the order id as the "order_id" extra and blocks until viewScroll becomes VISIBLE.
     * Callers read the order's fields only after that, so they never see an unfilled screen.
     */
    private Activity details(int order) {
        Activity activity = open(MyorderDetailsActivity.class, new Intent(app, MyorderDetailsActivity.class).putExtra("order_id", order));
        waitFor(() -> activity.findViewById(R.id.viewScroll).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and takes the next Intent that the activity started from its shadow's queue.
     * It returns null if the click started nothing.
     */
    private static Intent tapped(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Waits until the latest dialog contains the given view, so an earlier dialog without that
     * view is skipped, and then returns that dialog.
     */
    private Dialog dialogWith(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void myOrdersShowEachStatusInItsColourAndATapOpensTheOrder() {
        Activity orders = open(MyordersActivity.class);
        RecyclerView rv = orders.findViewById(R.id.rvMyOrders);
        // Six rows are expected, one for each order the backend holds for this client.
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        // The label and colour at index i belong to row i. Rows run newest first, so row i shows
        // order 6 - i. For example, row 0 shows order 6, which is cancelled, and row 5 shows order
        // 1, which is pending.
        int[] labels = {R.string.cancelled, R.string.cancelled, R.string.ended, R.string.cancelled, R.string.acceped, R.string.pending};
        String[] colours = {"#EE2C33", "#EE2C33", "#787878", "#EE2C33", "#19B619", "#EEBA2B"};
        for (int i = 0; i < 6; i++) {
            View row = row(rv, i);
            assertEquals(String.valueOf(6 - i), ((TextView) row.findViewById(R.id.tvOrderNumber)).getText().toString());
            assertEquals(text(labels[i]), ((TextView) row.findViewById(R.id.tvStatue)).getText().toString());
            assertEquals(Color.parseColor(colours[i]), ((TextView) row.findViewById(R.id.tvStatue)).getCurrentTextColor());
            // The dots beside the status share the status colour.
            assertEquals(Color.parseColor(colours[i]), ((TextView) row.findViewById(R.id.tvDots)).getCurrentTextColor());
        }
        // Row 2 shows order 6 - 2 = 4, so the started Intent must carry order_id 4.
        row(rv, 2).performClick();
        Intent intent = nextIntent(orders);
        assertEquals(MyorderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("order_id", -1));
    }

    @Test
    public void orderDetailsShowTheOrderAndCancelItWithTheChosenReason() {
        // Order 1 is the pending order, one of the two statuses that can still be cancelled.
        Activity order = details(1);
        assertEquals("Cleaning", text(order, R.id.tvServiceName));
        assertEquals(text(R.string.pending), text(order, R.id.tvStatue));
        assertEquals("Saturday 12 December 2026", text(order, R.id.tvDate));
        assertEquals("10:00 AM", text(order, R.id.tvTime));
        // The location is shown as latitude and longitude with six decimals each.
        assertEquals("24.713600, 46.675300", text(order, R.id.tvLocationAddress));
        click(order, R.id.viewCancel);
        // Cancel opens a sheet that lists the reasons. Position 2 holds the first reason string.
        ListView reasons = dialogWith(R.id.listViewBtmSheet).findViewById(R.id.listViewBtmSheet);
        assertEquals(text(R.string.delete_reason_1), reasons.getAdapter().getItem(2));
        // Clicking position 2 sends the cancellation. The stored record then has status "6" and
        // delete "2", which is the clicked position.
        reasons.performItemClick(null, 2, 2);
        Dialog done = dialogWith(R.id.tvMessage);
        assertEquals(text(R.string.order_cancelled), ((TextView) done.findViewById(R.id.tvMessage)).getText().toString());
        JsonObject stored = record("orders", "order_id", 1);
        assertEquals("6", stored.get("status").getAsString());
        assertEquals("2", stored.get("delete").getAsString());
        // Continue on the confirmation dialog finishes the details screen.
        done.findViewById(R.id.btnCont).performClick();
        assertTrue(order.isFinishing());
    }

    @Test
    public void ratingAnOrderThanksOnceThenSaysRatedBefore() {
        // Order 4 is the ended order, the only status whose rating row is enabled.
        Activity order = details(4);
        // The same rating is sent twice. The first send is thanked, and the second is answered
        // with the rated-before message.
        int[] messages = {R.string.thanks_for_rating, R.string.rated_before};
        for (int message : messages) {
            // Clears earlier toasts so toast() reads only this round's message.
            ShadowToast.reset();
            click(order, R.id.viewRating);
            Dialog review = dialogWith(R.id.btnDone);
            ((RatingBar) review.findViewById(R.id.rbRating)).setRating(4);
            ((EditText) review.findViewById(R.id.etFeedback)).setText("Clean and quick");
            review.findViewById(R.id.btnDone).performClick();
            assertEquals(text(message), toast());
        }
        // Reads the comment at index 5 and checks that it holds the submitted rate and text for
        // user 1 and provider service 2.
        JsonObject comment = backend.data.getAsJsonArray("comments").get(5).getAsJsonObject();
        assertEquals(2, comment.get("provider_serv_id").getAsInt());
        assertEquals(1, comment.get("user_id").getAsInt());
        assertEquals(4.0, comment.get("rate").getAsDouble(), 0);
        assertEquals("Clean and quick", comment.get("comment").getAsString());
    }

    @Test
    public void orderRowsCallTheProviderAndOpenItsDetailsAndSupport() {
        Activity order = details(1);
        // The call row starts an ACTION_DIAL Intent with the provider's tel: URI, which is checked
        // below.
        Intent call = tapped(order, R.id.viewCall);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+966500000002", call.getDataString());
        assertEquals(SupportingActivity.class.getName(), tapped(order, R.id.viewSupport).getComponent().getClassName());
        Intent provider = tapped(order, R.id.viewProvider);
        // The provider row passes comeFrom 1. Opening the provider screen with that same Intent
        // hides the Book button.
        assertEquals(1, provider.getIntExtra("comeFrom", -1));
        Activity about = open(ProviderDetailsActivity.class, provider);
        waitFor(() -> about.findViewById(R.id.viewScroll).getVisibility() == View.VISIBLE);
        assertEquals("Sparkle Co", text(about, R.id.tvTitle));
        assertEquals(View.GONE, about.findViewById(R.id.btnBook).getVisibility());
    }

    @Test
    public void invoiceOfTheEndedOrderShowsItsBill() throws Exception {
        // Order 4 is ended, the only status whose invoice row is enabled.
        Activity order = details(4);
        click(order, R.id.viewInvoice);
        // next returns the activity started by the invoice tap.
        Activity invoice = next(order);
        waitFor(() -> invoice.findViewById(R.id.viewScroll).getVisibility() == View.VISIBLE);
        assertEquals("120 SAR", text(invoice, R.id.tvTotalPrice));
        assertEquals("4", text(invoice, R.id.tvOrderNumber));
        assertEquals("Cleaning", text(invoice, R.id.tvServiceName));
        assertEquals("FixIt Pros", text(invoice, R.id.tvProviderName));
        assertEquals("Sara Ali", text(invoice, R.id.tvClientName));
        assertEquals("Monday 5 October 2026", text(invoice, R.id.tvDate));
        assertEquals("03:30 PM", text(invoice, R.id.tvTime));
    }

    @Test
    public void refusedOrderAndInvoiceShowTheErrorViewAndAnInvoiceWithoutDataTheEmptyView() throws Exception {
        // Order 99 is opened directly because the backend refuses it, so only the error view
        // appears.
        Activity order = open(MyorderDetailsActivity.class, new Intent(app, MyorderDetailsActivity.class).putExtra("order_id", 99));
        waitFor(() -> order.findViewById(R.id.viewError).getVisibility() == View.VISIBLE);
        // The invoice of order 1, which is still pending, is refused as well and shows the error
        // view.
        Activity invoice = open(InvoiceActivity.class, new Intent(app, InvoiceActivity.class).putExtra("order_id", 1));
        waitFor(() -> invoice.findViewById(R.id.viewError).getVisibility() == View.VISIBLE);
        // From here on every call gets a success code with an empty Data array. The invoice of
        // order 4 therefore shows the empty view and keeps viewScroll GONE.
        answerEachCall("{\"Responsecode\":1,\"Subcode\":0,\"Data\":[]}");
        Activity empty = open(InvoiceActivity.class, new Intent(app, InvoiceActivity.class).putExtra("order_id", 4));
        waitFor(() -> empty.findViewById(R.id.viewEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.viewScroll).getVisibility());
    }

    @Test
    public void supportSendsTheMessageAndItsLinksOpenTheirPages() {
        Activity support = open(SupportingActivity.class);
        // The icon at index i must open the page at the same index with ACTION_VIEW.
        int[] links = {R.id.ivFaceBook, R.id.ivTwitter, R.id.ivLinkedin};
        String[] pages = {"https://business.facebook.com/example-company", "https://twitter.com/example-company", "https://www.linkedin.com/company/example-company/"};
        for (int i = 0; i < links.length; i++) {
            Intent page = tapped(support, links[i]);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
        type(support, R.id.etTitle, "Late provider");
        type(support, R.id.etMessage, "Nobody came at ten.");
        click(support, R.id.btnSend);
        assertEquals(text(R.string.operation_success), toast());
        // The sent form must reach the messages store under user 1, after which the screen
        // finishes.
        JsonObject message = record("messages", "user_id", 1);
        assertEquals("Late provider", message.get("title").getAsString());
        assertEquals("Nobody came at ten.", message.get("message").getAsString());
        assertTrue(support.isFinishing());
    }

    @Test
    public void supportMarksEachEmptyFieldAndSendsNothing() {
        Activity support = open(SupportingActivity.class);
        EditText title = support.findViewById(R.id.etTitle), message = support.findViewById(R.id.etMessage);
        // With both fields empty, only the title is marked. The message error stays null, so
        // checking stops at the first empty field.
        click(support, R.id.btnSend);
        assertEquals(text(R.string.error_empty), title.getError());
        assertNull(message.getError());
        type(support, R.id.etTitle, "Late provider");
        // A message of spaces only counts as empty, just like an empty one.
        type(support, R.id.etMessage, "  ");
        click(support, R.id.btnSend);
        assertEquals(text(R.string.error_empty), message.getError());
        // Waits 300 ms so that a send, if one were made, would have reached the backend before the
        // count is checked.
        settle(300);
        assertEquals(0, backend.data.getAsJsonArray("messages").size());
    }

    @Test
    public void eachStatusShowsItsLabelTimeAndEnablesOnlyItsRows() {
        // Order id k is expected to have status k, so index k - 1 of each array holds that order's
        // label and time.
        int[] labels = {R.string.pending, R.string.acceped, R.string.cancelled, R.string.ended, R.string.cancelled, R.string.cancelled};
        String[] times = {"10:00 AM", "12:00 PM", "09:00 AM", "03:30 PM", "11:00 AM", "08:00 AM"};
        for (int status = 1; status <= 6; status++) {
            Activity order = details(status);
            assertEquals(text(labels[status - 1]), text(order, R.id.tvStatue));
            assertEquals(times[status - 1], text(order, R.id.tvTime));
            // Cancel is enabled only for the first two statuses, and the invoice and rating rows
            // only for status 4.
            assertEquals(status <= 2, enabled(order, R.id.viewCancel));
            assertEquals(status == 4, enabled(order, R.id.viewInvoice));
            assertEquals(status == 4, enabled(order, R.id.viewRating));
        }
    }

    /**
     * Reads the overlay at child 1 of the row's first grandchild. INVISIBLE means the row is
     * usable and VISIBLE means it is greyed out. It also asserts that row.isEnabled() agrees and
     * that the overlay is never GONE. A change to this layout nesting breaks the casts.
     */
    private static boolean enabled(Activity activity, int id) {
        ViewGroup row = activity.findViewById(id);
        int overlay = ((ViewGroup) ((ViewGroup) row.getChildAt(0)).getChildAt(0)).getChildAt(1).getVisibility();
        assertEquals(overlay == View.INVISIBLE, row.isEnabled());
        assertTrue(overlay == View.INVISIBLE || overlay == View.VISIBLE);
        return overlay == View.INVISIBLE;
    }
}
