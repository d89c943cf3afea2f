/*
 * Tests the ordering flow end to end. The home screen's buttons start their screens, and the
 * device location is passed on only when permission is granted. The flow runs from service to
 * provider to provider details to the order form, ending in a stored order. Other tests cover
 * coupon answers, an order refused by the server or sent while it cannot be reached, and the
 * prompt before ordering from a closed provider. The rest cover the paged offers list and the
 * error and offline views. Lists are measured and laid out by hand so that rows are bound and the
 * scroll paging fires. The backend is stopped and restarted to switch between answered and
 * unreachable calls.
 */
package com.wellatro.teamproclient;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.teamproclient.activities.base.ChoosingProviderActivity;
import com.wellatro.teamproclient.activities.base.ChoosingServiceActivity;
import com.wellatro.teamproclient.activities.base.MainActivity;
import com.wellatro.teamproclient.activities.base.OrderDetailsActivity;
import com.wellatro.teamproclient.activities.base.ProviderDetailsActivity;
import com.wellatro.teamproclient.activities.navPackage.AboutFaqActivity;
import com.wellatro.teamproclient.activities.navPackage.AboutTeamproActivity;
import com.wellatro.teamproclient.activities.navPackage.AboutTermsActivity;
import com.wellatro.teamproclient.activities.navPackage.ChangeEmailActivity;
import com.wellatro.teamproclient.activities.navPackage.ChangePasswordActivity;
import com.wellatro.teamproclient.activities.navPackage.ChangePhoneActivity;
import com.wellatro.teamproclient.activities.navPackage.MyordersActivity;
import com.wellatro.teamproclient.activities.navPackage.NotificationActivity;
import com.wellatro.teamproclient.activities.navPackage.OffersActivity;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderingTest extends ScreenTestBase {

    /**
     * Lays the list out at 1000 by 3000 so the rows are bound, and returns the itemView at
     * position i. MyOrdersTest uses it too. The call throws NullPointerException if that position
     * does not fit in the laid-out height.
     */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * A short 600-pixel height and a large scroll up and then down reach the last row. Scrolling
     * up first makes sure the move down is a real scroll that triggers paging.
     */
    private static void scrollToEnd(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 600);
        rv.scrollBy(0, -100000);
        rv.scrollBy(0, 100000);
    }

    private Intent clicked(Activity activity, int id) {
        click(activity, id);
        return nextIntent(activity);
    }

    /**
     * Reads the message text of the latest dialog. It only works for dialogs that have tvMessage.
     */
    private String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void homeOpensEachScreenWithTheLastKnownLocationOnlyWhenLocationIsGranted() throws Exception {
        loginClient();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(24.7);
        location.setLongitude(46.6);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // Location permission is granted and a GPS last-known location is set before home opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = open(MainActivity.class);
        assertEquals("Sara Ali", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        int[] ids = {R.id.btnOrderService, R.id.btnOffers, R.id.btnMyOrders, R.id.btnNotifications, R.id.btnChangePhone,
                R.id.btnChangeEmail, R.id.btnChangePassword, R.id.btnAbout, R.id.btnTerms, R.id.btnFaq};
        Class<?>[] screens = {ChoosingServiceActivity.class, OffersActivity.class, MyordersActivity.class, NotificationActivity.class,
                ChangePhoneActivity.class, ChangeEmailActivity.class, ChangePasswordActivity.class, AboutTeamproActivity.class,
                AboutTermsActivity.class, AboutFaqActivity.class};
        // The button at index i must start the screen at the same index.
        for (int i = 0; i < ids.length; i++)
            assertEquals(screens[i].getName(), clicked(main, ids[i]).getComponent().getClassName());
        // Only the order-service and offers buttons carry lat and lng. They hold the last-known
        // location while permission is granted.
        for (int id : new int[]{R.id.btnOrderService, R.id.btnOffers}) {
            Intent intent = clicked(main, id);
            assertEquals(24.7, intent.getDoubleExtra("lat", -1), 0);
            assertEquals(46.6, intent.getDoubleExtra("lng", -1), 0);
        }
        // Once permission is denied, both extras are 0.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        for (int id : new int[]{R.id.btnOrderService, R.id.btnOffers}) {
            Intent intent = clicked(main, id);
            assertEquals(0, intent.getDoubleExtra("lat", -1), 0);
            assertEquals(0, intent.getDoubleExtra("lng", -1), 0);
        }
    }

    @Test
    public void homeOpensTheServicesWithALocationThatTheDeviceReportsAfterItOpened() throws Exception {
        loginClient();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = open(MainActivity.class);
        // Permission is granted but no location is known yet, so lat is 0.
        assertEquals(0, clicked(main, R.id.btnOrderService).getDoubleExtra("lat", -1), 0);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(21.5);
        location.setLongitude(39.2);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        // Idling the main looper delivers the simulated location to the home screen's listener
        // before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = clicked(main, R.id.btnOrderService);
        assertEquals(21.5, intent.getDoubleExtra("lat", -1), 0);
        assertEquals(39.2, intent.getDoubleExtra("lng", -1), 0);
    }

    @Test
    public void orderingAServiceGoesThroughProviderAndDetailsToANewOrder() throws Exception {
        loginClient();
        Activity services = open(ChoosingServiceActivity.class, new Intent(app, ChoosingServiceActivity.class).putExtra("lat", 24.7136).putExtra("lng", 46.6753));
        RecyclerView grid = list(services, R.id.rvService);
        // Five services are listed. The one at position 4 is inactive, so its click view is
        // disabled and its icon has a colour filter.
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        View inactive = row(grid, 4);
        assertFalse(inactive.findViewById(R.id.viewClick).isEnabled());
        assertNotNull(((ImageView) inactive.findViewById(R.id.ivIcon)).getColorFilter());
        assertNull(((ImageView) row(grid, 0).findViewById(R.id.ivIcon)).getColorFilter());
        row(grid, 0).findViewById(R.id.viewClick).performClick();
        Activity providers = next(services);
        // The service at row 0 passes servId 1.
        assertEquals(1, providers.getIntent().getIntExtra("servId", -1));
        RecyclerView rows = list(providers, R.id.rvProvider);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("Sparkle Co", ((TextView) row(rows, 0).findViewById(R.id.tvCompanyName)).getText().toString());
        row(rows, 0).findViewById(R.id.viewClick).performClick();
        Activity details = next(providers);
        assertEquals(1, details.getIntent().getIntExtra("providerServId", -1));
        waitFor(() -> details.findViewById(R.id.viewScroll).getVisibility() == View.VISIBLE);
        RecyclerView comments = list(details, R.id.rvComments);
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("Spotless work.", ((TextView) row(comments, 0).findViewById(R.id.tvComment)).getText().toString());
        click(details, R.id.btnBook);
        Activity order = next(details);
        assertEquals("1", order.getIntent().getStringExtra("provider_id"));
        assertEquals("1", order.getIntent().getStringExtra("serv_u_id"));
        TextView time = order.findViewById(R.id.tvTimeShow);
        String today = time.getText().toString();
        ((ViewGroup) order.findViewById(R.id.weekCalendar)).getChildAt(2).performClick();
        assertNotEquals(today, time.getText().toString());
        type(order, R.id.etDescription, "Two rooms please");
        // Confirm first asks for confirmation. Continue sends the order, and the wait skips the
        // confirmation dialog until a new message dialog appears.
        click(order, R.id.btnConfirm);
        assertEquals(text(R.string.confirm_send_order), message());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnCont).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        assertEquals(text(R.string.order_sent), message());
        // The new order is stored with id 7 and status "1".
        assertEquals("1", record("orders", "order_id", 7).get("status").getAsString());
        assertEquals(1, record("orders", "order_id", 7).get("provider_serv_id").getAsInt());
        assertEquals("Two rooms please", record("orders", "order_id", 7).get("description").getAsString());
        assertEquals(LocalDate.now().plusDays(2) + " 00:00:00", record("orders", "order_id", 7).get("date").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCont).performClick();
        assertTrue(order.isFinishing());
    }

    @Test
    public void couponCheckShowsTheMessageOfEachAnswer() throws Exception {
        loginClient();
        Activity order = open(OrderDetailsActivity.class, new Intent(app, OrderDetailsActivity.class).putExtra("provider_id", "1").putExtra("serv_u_id", "1"));
        // The code at index i must produce the toast at index i. A code of only a space counts as
        // empty.
        String[] codes = {" ", "WELCOME10", "NOPE", "USED5", "STAFF50"};
        int[] messages = {R.string.empty_cobon, R.string.vaild_cobon, R.string.invaild_cobon, R.string.used_cobon, R.string.cant_cobon};
        for (int i = 0; i < codes.length; i++) {
            ShadowToast.reset();
            type(order, R.id.etCobon, codes[i]);
            click(order, R.id.tvCheckCobon);
            // Passes the code as the assertion message, so a failure names the code.
            assertEquals(codes[i], text(messages[i]), toast());
        }
    }

    @Test
    public void orderThatTheServerRefusesOrCannotReachSaysSo() throws Exception {
        loginClient();
        Activity order = open(OrderDetailsActivity.class, new Intent(app, OrderDetailsActivity.class).putExtra("provider_id", "1").putExtra("serv_u_id", "1"));
        type(order, R.id.etCobon, "NOPE");
        // The first attempt reaches the running backend, which refuses the order. The backend is
        // then stopped, so the second attempt cannot connect. Both attempts show the error_view
        // toast.
        for (int attempt = 0; attempt < 2; attempt++) {
            ShadowToast.reset();
            click(order, R.id.btnConfirm);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnCont).performClick();
            assertEquals(text(R.string.error_view), toast());
            backend.stop();
        }
    }

    @Test
    public void closedProviderAsksBeforeTheOrderScreen() throws Exception {
        // Provider service 4 is closed. Book shows the provider_closed dialog and starts nothing
        // until Continue is pressed, which opens the order form for provider 3 and service 4.
        Activity details = open(ProviderDetailsActivity.class, new Intent(app, ProviderDetailsActivity.class).putExtra("providerServId", 4));
        waitFor(() -> details.findViewById(R.id.viewScroll).getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.closed), ((TextView) details.findViewById(R.id.tvAvailable)).getText().toString());
        click(details, R.id.btnBook);
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals(text(R.string.provider_closed), message());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCont).performClick();
        Intent intent = nextIntent(details);
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("provider_id"));
        assertEquals("4", intent.getStringExtra("serv_u_id"));
    }

    @Test
    public void offersLoadPageByPageBehindAFooterAndOpenTheProvider() {
        OffersActivity offers = open(OffersActivity.class);
        RecyclerView rv = list(offers, R.id.rvOffers);
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        // In the offers list view type 1 is an offer row and 0 is the footer, so the first page
        // has ended with an offer row.
        waitFor(() -> adapter.getItemCount() == 10 && adapter.getItemViewType(9) == 1);
        // A failed page load leaves the ten rows and keeps the list visible.
        backend.stop();
        scrollToEnd(rv);
        waitFor(() -> adapter.getItemCount() == 10);
        assertEquals(View.VISIBLE, rv.getVisibility());
        // After the restart the footer is appended at once as item 10. The next page then replaces
        // it, giving twelve offer rows.
        backend = BackendStub.start(0);
        scrollToEnd(rv);
        assertEquals(11, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(10));
        waitFor(() -> adapter.getItemCount() == 12 && adapter.getItemViewType(11) == 1);
        // The offer at row 1 opens the provider with providerServId 2.
        row(rv, 1).findViewById(R.id.viewClick).performClick();
        Intent intent = nextIntent(offers);
        assertEquals(ProviderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("providerServId", -1));
    }

    @Test
    public void offersPagingEndsAtAnEmptyPageAndNoOffersShowTheEmptyView() {
        JsonArray all = backend.data.getAsJsonArray("offers");
        // Removing index 11 before index 10 keeps the second index unchanged and leaves ten
        // offers, so the second page is empty.
        all.remove(11);
        all.remove(10);
        OffersActivity offers = open(OffersActivity.class);
        RecyclerView rv = list(offers, R.id.rvOffers);
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && rv.getAdapter().getItemViewType(9) == 1);
        scrollToEnd(rv);
        // The footer appears, the empty page then removes it, and ten rows remain. A further
        // scroll adds nothing.
        assertEquals(0, rv.getAdapter().getItemViewType(10));
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        scrollToEnd(rv);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rv.getVisibility());
        // Adding "offers" again replaces the existing array with an empty one, so a new screen
        // shows the empty view and no rows.
        backend.data.add("offers", new JsonArray());
        OffersActivity none = open(OffersActivity.class);
        waitFor(() -> none.findViewById(R.id.viewEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, list(none, R.id.rvOffers).getAdapter().getItemCount());
    }

    @Test
    public void servicesProvidersAndOffersShowTheErrorViewOnABadAnswerAndTheOfflineViewWithNoServer() {
        // The value "x" in service 1 and in provider 1 makes those answers bad, which shows the
        // error view.
        record("services", "serv_id", 1).addProperty("serv_active", "x");
        record("providers", "provider_id", 1).addProperty("company_available", "x");
        Class<?>[] screens = {ChoosingServiceActivity.class, ChoosingProviderActivity.class, OffersActivity.class};
        int[] lists = {R.id.rvService, R.id.rvProvider, R.id.rvOffers};
        // The first pass expects the error view. The backend is then stopped, so the second pass
        // expects the offline view. In both passes the list stays GONE.
        for (int view : new int[]{R.id.viewError, R.id.viewOffline}) {
            for (int i = 0; i < screens.length; i++) {
                // The cast only serves to pass the class to open. The servId extra is read by the
                // provider screen.
                @SuppressWarnings("unchecked") Class<Activity> screen = (Class<Activity>) screens[i];
                Activity activity = open(screen, new Intent(app, screen).putExtra("servId", 1));
                waitFor(() -> activity.findViewById(view).getVisibility() == View.VISIBLE);
                assertEquals(View.GONE, activity.findViewById(lists[i]).getVisibility());
            }
            backend.stop();
        }
    }
}
