/*
 * Checks what the app does before login: the splash screen's choice of next screen by first run,
 * login state and the location permission, the three-page intro, the crash handler installed by
 * two screens, and the SMS listener that fills in the sign-up code. Permission results are
 * delivered by calling onRequestPermissionsResult directly after granting or denying on the shadow
 * app. Several flows are also checked to start their screen only once, by settling and then
 * draining the started activities.
 */
package com.wellatro.teamproclient;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Telephony;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.wellatro.teamproclient.activities.base.MainActivity;
import com.wellatro.teamproclient.activities.base.OrderDetailsActivity;
import com.wellatro.teamproclient.activities.introduction.ConfirmMobileActivity;
import com.wellatro.teamproclient.activities.introduction.LoginActivity;
import com.wellatro.teamproclient.activities.introduction.MobileNumberActivity;
import com.wellatro.teamproclient.activities.introduction.SlidingActivity;
import com.wellatro.teamproclient.activities.introduction.SplashActivity;
import com.wellatro.teamproclient.customView.UnCaughtException;
import com.wellatro.teamproclient.localDb.PrefManger;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntroductionTest extends ScreenTestBase {

    @Test
    public void splashOpensTheIntroOnceOnAFirstRunWhenLocationIsAllowed() {
        Activity splash = open(SplashActivity.class);
        // Grants the permission and delivers its result; on a first run with location allowed the
        // intro opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(SlidingActivity.class.getName(), nextIntent(splash).getComponent().getClassName());
        // After settling, no second start may follow.
        settle(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashOpensMainForALoggedInUserLoginOtherwiseAndNothingWithoutLocation() {
        PrefManger prefManger = new PrefManger(app);
        // Not a first run: a logged-in user goes to Main and a logged-out one to Login.
        prefManger.setFirstTimeToOpenApplication(false);
        prefManger.setIsUserLogin(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(MainActivity.class.getName(), nextIntent(open(SplashActivity.class)).getComponent().getClassName());
        prefManger.setIsUserLogin(false);
        assertEquals(LoginActivity.class.getName(), nextIntent(open(SplashActivity.class)).getComponent().getClassName());

        // Denied location shows the Arabic toast, starts no screen and leaves the splash open.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity splash = open(SplashActivity.class);
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("لا يمكنك استخدام التطبيق بدون تصريح المكان", toast());
        settle(2500);
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; )
            assertNull(started.getComponent());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void introPagesThroughThreePagesAndStartOpensLoginOnce() {
        Activity intro = open(SlidingActivity.class);
        ViewPager pager = intro.findViewById(R.id.view_pager);
        View previous = intro.findViewById(R.id.btnPrevious), next = intro.findViewById(R.id.btn_next), start = intro.findViewById(R.id.btnStart);
        // Page 0 hides Previous; on the last page, index 2, Next is INVISIBLE and Start VISIBLE,
        // while going back to 1 makes Start GONE.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, previous.getVisibility());
        next.performClick();
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());
        previous.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.VISIBLE, previous.getVisibility());
        next.performClick();
        start.performClick();
        // Start opens Login, clears the first-run flag and finishes the intro.
        assertEquals(LoginActivity.class.getName(), nextIntent(intro).getComponent().getClassName());
        assertFalse(new PrefManger(app).isFirstTimeToOpenApplication());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void crashHandlerOfBothScreensOpensTheSplashInANewTaskAndEndsTheProcess() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            for (Class<? extends Activity> screen : new Class[]{MobileNumberActivity.class, OrderDetailsActivity.class}) {
                // The default handler is cleared before opening each screen, so the instanceof
                // check proves that screen installed it; killed processes are cleared so wasKilled
                // speaks of this pass only.
                Thread.setDefaultUncaughtExceptionHandler(null);
                Activity activity = open(screen);
                ShadowProcess.clearKilledProcesses();
                Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                assertTrue(handler instanceof UnCaughtException);
                handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
                Intent splash = nextIntent(activity);
                assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
                // Masks out both flags so other flags on the intent may be set.
                assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
            }
        } finally {
            // Puts back the handler the test found, so later tests keep it.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void receivedSmsFillsTheCodeFieldsOfTheSignUpScreen() {
        String phone = "+201001234567";
        Activity confirm = open(ConfirmMobileActivity.class, new Intent(app, ConfirmMobileActivity.class).putExtra("phoneNumber", phone).putExtra("selectedCountryId", 2));
        waitFor(() -> backend.lastSms(phone) != null);
        // getDeliverPdu builds only the TPDU; the 3gpp format expects an SMSC address first, and
        // the zero byte left at index 0 of the new array is an empty SMSC address length.
        byte[] tpdu = com.android.internal.telephony.gsm.SmsMessage.getDeliverPdu(null, "+966555", backend.lastSms(phone), System.currentTimeMillis()).encodedMessage;
        byte[] pdu = new byte[tpdu.length + 1];
        System.arraycopy(tpdu, 0, pdu, 1, tpdu.length);
        // Broadcasts SMS_RECEIVED with the pdus and format extras; after settling, the four fields
        // must hold the digits of that SMS in order.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        settle(50);
        StringBuilder typed = new StringBuilder();
        for (int id : new int[]{R.id.n1, R.id.n2, R.id.n3, R.id.n4})
            typed.append(((EditText) confirm.findViewById(id)).getText());
        assertEquals(backend.lastSms(phone).replaceAll("[^0-9]", ""), typed.toString());
    }
}
