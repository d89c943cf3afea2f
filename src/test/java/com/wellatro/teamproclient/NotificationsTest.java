/*
 * Tests the paged notifications list and the tap that opens an order. It also tests how a push
 * message reaching the messaging service becomes a system notification, and the date parsing and
 * formatting helper. Push extras are handed over as key and value pairs in an Intent to a service
 * built and started by Robolectric. The paging test stops the backend to show that a failed page
 * keeps the list, then restarts it and checks the footer and the second page.
 */
package com.wellatro.teamproclient;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.teamproclient.activities.navPackage.MyorderDetailsActivity;
import com.wellatro.teamproclient.activities.navPackage.NotificationActivity;
import com.wellatro.teamproclient.fcm.MyFirebaseMessagingService;
import com.wellatro.teamproclient.layers.DateTimeFormating;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Date;

import backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends ScreenTestBase {

    /**
     * The view type of the loading footer row, which is appended while the next page loads.
     */
    private static final int FOOTER = 0;

    /**
     * Gives the list a fixed size of 1000 by 200 and lays it out. This binds only the top rows, so
     * position 0 can be found, and a layout after scrolling triggers the next page load.
     */
    private void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 200);
    }

    private String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Extras come as key and value pairs. An odd count throws ArrayIndexOutOfBoundsException at k
     * + 1. The service is created and then given one start command with these extras.
     */
    private void push(String... extras) {
        Intent intent = new Intent(app, MyFirebaseMessagingService.class);
        for (int k = 0; k < extras.length; k += 2)
            intent.putExtra(extras[k], extras[k + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE));
    }

    @Test
    public void notificationsArePagedAndARowOpensItsOrder() throws Exception {
        loginClient().setSettingLanguage("en");
        Activity screen = open(NotificationActivity.class);
        RecyclerView rv = screen.findViewById(R.id.rvNotification);
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        // The first page holds ten rows, and the last row is not the footer, so loading has
        // finished.
        waitFor(() -> adapter.getItemCount() == 10 && adapter.getItemViewType(9) != FOOTER);
        layout(rv);
        assertEquals(10, adapter.getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("New order", textOf(row, R.id.tvTitle));
        assertEquals("Order #1: Cleaning", textOf(row, R.id.tvDescription));
        assertEquals("Tuesday 1 December 2026", textOf(row, R.id.tvDate));
        row.findViewById(R.id.viewClick).performClick();
        Intent intent = nextIntent(screen);
        assertEquals(MyorderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The order id is an int extra and compares equal to the boxed Integer 1.
        assertEquals(1, intent.getExtras().get("order_id"));

        // With the backend stopped, reaching the end fails to load. The count returns to ten and
        // the list stays visible.
        backend.stop();
        rv.scrollToPosition(9);
        layout(rv);
        waitFor(() -> adapter.getItemCount() == 10);
        assertEquals(View.VISIBLE, rv.getVisibility());
        backend = BackendStub.start(0);
        // Scrolling back to the top first makes the move to position 9 a new scroll, which
        // requests the next page.
        rv.scrollToPosition(0);
        layout(rv);
        rv.scrollToPosition(9);
        layout(rv);
        // The footer is appended at once, as item 10. The second page then replaces it, giving
        // twelve rows whose last row is not the footer.
        assertEquals(11, adapter.getItemCount());
        assertEquals(FOOTER, adapter.getItemViewType(10));
        waitFor(() -> adapter.getItemCount() == 12 && adapter.getItemViewType(11) != FOOTER);
    }

    @Test
    public void eachPushMessageShowsANotificationThatOpensTheNotifications() throws Exception {
        loginClient();
        // subject_id becomes the notification id, and title and message become its title and text.
        push("title", "Order accepted", "message", "Order #2: Plumbing", "type", "2", "subject_id", "81", "foriegn_id", "2");
        push("title", "New offer", "message", "Offer #3", "type", "1", "subject_id", "82", "foriegn_id", "3");
        Notification notification = notifications().getNotification(81);
        assertEquals("Order accepted", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order #2: Plumbing", notification.extras.getString(Notification.EXTRA_TEXT));
        // Both notifications open NotificationActivity, whatever their type.
        notifications().getNotification(82).contentIntent.send();
        assertEquals(NotificationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        notification.contentIntent.send();
        assertEquals(NotificationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushMessageIsDroppedWhenLoggedOutAndThrowsOnMissingOrNonNumericIds() throws Exception {
        // No client is logged in yet, so the push produces no notification.
        push("title", "Order accepted", "message", "Order #2", "type", "2", "subject_id", "7", "foriegn_id", "2");
        assertEquals(0, notifications().size());
        loginClient();
        // A missing type and a non-numeric subject_id each throw NumberFormatException, and no
        // notification is posted.
        assertThrows(NumberFormatException.class, () -> push("title", "Order accepted", "message", "Order #2", "subject_id", "7", "foriegn_id", "2"));
        assertThrows(NumberFormatException.class, () -> push("title", "Order accepted", "message", "Order #2", "type", "2", "subject_id", "seven", "foriegn_id", "2"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void datesParseFromTheBackendsFormAndFormatAsWordsAndTime() {
        // Parses the "yyyy-MM-dd HH:mm:ss" form. 22:05 formats as 10:05 PM, while another form or
        // null gives null.
        Date date = DateTimeFormating.getDateFromString("2026-12-01 22:05:00");
        assertEquals("Tuesday 1 December 2026", DateTimeFormating.calendarTimeFormating(date.getTime(), "en"));
        assertEquals("10:05 PM", DateTimeFormating.timeFormating(date.getTime()));
        assertNull(DateTimeFormating.getDateFromString("01/12/2026"));
        assertNull(DateTimeFormating.getDateFromString(null));
    }
}
