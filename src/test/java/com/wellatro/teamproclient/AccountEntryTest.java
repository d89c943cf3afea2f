/*
 * Drives the sign-in, password-recovery and sign-up screens end to end against the backend
 * inherited from ScreenTestBase. It checks the screens that get started and also what lands in
 * PrefManger and in the backend's records. Each test opens a screen, types into its fields and
 * clicks, then follows the started intent into the next screen, so the helpers here chain one step
 * into the next. Verification codes are never fixed in the test: they are read from the last SMS
 * the backend recorded for a phone. Field checks are asserted in the order the screens run them,
 * since each click is expected to stop at the first failing field.
 */
package com.wellatro.teamproclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.wellatro.teamproclient.activities.base.MainActivity;
import com.wellatro.teamproclient.activities.introduction.ConfirmMailActivity;
import com.wellatro.teamproclient.activities.introduction.ConfirmMobileActivity;
import com.wellatro.teamproclient.activities.introduction.LoginActivity;
import com.wellatro.teamproclient.activities.introduction.MobileNumberActivity;
import com.wellatro.teamproclient.fcm.MyFirebaseInstanceIdService;
import com.wellatro.teamproclient.localDb.PrefManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountEntryTest extends ScreenTestBase {

    private static final String NEW_PHONE = "+201001234567";

    /**
     * Opens a fresh login screen, fills phone and password and clicks; callers read the outcome
     * from the returned activity's started intents or from toasts.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        return login;
    }

    /**
     * Compares the class names of the expected screen and the intent's component; an intent with
     * no component would throw a NullPointerException here rather than fail the assertion.
     */
    private void assertOpens(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private void assertToast(int stringId) {
        // Goes through waitFor, so a toast that appears after the click returns still counts; only
        // the latest toast is compared with the string resource.
        waitFor(() -> text(stringId).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Passing null for stringId asserts that the field shows no error; both sides are turned into
     * a String or null, so no error and an expected null compare equal.
     */
    private void assertError(Activity screen, int fieldId, Integer stringId) {
        CharSequence error = ((EditText) screen.findViewById(fieldId)).getError();
        assertEquals(stringId == null ? null : text(stringId), error == null ? null : error.toString());
    }

    private void assertNothingOpened(Activity screen) {
        // Settles first so that late starts are caught, then drains every started intent; each one
        // must lack a component, so any explicit screen start fails the test.
        settle(300);
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; )
            assertNull(started.getComponent());
    }

    /** Types the digits of the last SMS sent to the phone into n1..n4; returns them. */
    private String typeCode(Activity screen, String phone) {
        // The SMS can arrive after the screen opens, so the test waits for it; non-digits are then
        // stripped, e.g. a message reading "code 4821" gives "4821".
        waitFor(() -> backend.lastSms(phone) != null);
        String code = backend.lastSms(phone).replaceAll("[^0-9]", "");
        int[] fields = {R.id.n1, R.id.n2, R.id.n3, R.id.n4};
        // Each of the first four digits goes into its own field; a code shorter than four digits
        // would throw from substring.
        for (int i = 0; i < fields.length; i++)
            type(screen, fields[i], code.substring(i, i + 1));
        return code;
    }

    private void pick(int row) {
        // Rows come from the latest AlertDialog's list; the wait covers a list that fills after
        // the dialog shows, and the click uses a view the adapter builds for that row, with row
        // passed as both position and id.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        waitFor(() -> list.getAdapter().getCount() > row);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private Activity confirmMobile() {
        // Opens code confirmation directly with the Egyptian number and country id 2, skipping the
        // phone screen, for tests that only need the code and register steps.
        return open(ConfirmMobileActivity.class, new Intent(app, ConfirmMobileActivity.class).putExtra("phoneNumber", NEW_PHONE).putExtra("selectedCountryId", 2));
    }

    @Test
    public void logInStoresTheClientAndOpensMain() {
        // The stored login flag and user id 1 of the seeded client show that the login answer was
        // saved, not only that Main opened.
        assertOpens(MainActivity.class, nextIntent(logIn(CLIENT_PHONE, PASSWORD)));
        PrefManger prefManger = new PrefManger(app);
        assertTrue(prefManger.isUserLogin());
        assertEquals(1, prefManger.getUserId());
    }

    @Test
    public void logInRefusesAWrongPasswordAndANonClientAccount() {
        // One digit off the real password gives error_login; the second phone gets
        // error_not_client, and after both refusals no screen is open and no login is stored.
        logIn(CLIENT_PHONE, "secret124");
        assertToast(R.string.error_login);
        Activity login = logIn("+966500000002", PASSWORD);
        assertToast(R.string.error_not_client);
        assertNothingOpened(login);
        assertFalse(new PrefManger(app).isUserLogin());
    }

    @Test
    public void logInChecksThePasswordBeforeThePhoneAndStopsAtTheFirstFailure() {
        // Empty fields flag only the password while the phone stays clear, showing the password is
        // checked first and checking stops there; "123456" is then too short, and only with a
        // valid password is the malformed phone flagged. No toast is shown for any of these
        // refusals.
        Activity login = logIn("", "");
        assertError(login, R.id.etPassword, R.string.error_empty);
        assertError(login, R.id.etPhone, null);
        type(login, R.id.etPassword, "123456");
        click(login, R.id.btnLogin);
        assertError(login, R.id.etPassword, R.string.error_password_short);
        assertError(login, R.id.etPhone, null);
        type(login, R.id.etPassword, PASSWORD);
        type(login, R.id.etPhone, "phone");
        click(login, R.id.btnLogin);
        assertError(login, R.id.etPhone, R.string.error_phone_match);
        assertNothingOpened(login);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void recoveredPasswordByTheSmsCodeLogsIn() {
        LoginActivity login = open(LoginActivity.class);
        // The forget-password dialog takes the phone in its etEmail field; continuing opens mail
        // confirmation carrying userId 1 of the seeded client.
        click(login, R.id.tvForgetPass);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etEmail)).setText(CLIENT_PHONE);
        dialog.findViewById(R.id.btnCont).performClick();
        Intent intent = nextIntent(login);
        assertOpens(ConfirmMailActivity.class, intent);
        assertEquals(1, intent.getIntExtra("userId", -1));
        Activity confirm = open(ConfirmMailActivity.class, intent);
        typeCode(confirm, CLIENT_PHONE);
        // A right code reveals the new-password view; confirming finishes the screen, and the
        // login screen opened earlier then accepts the new password.
        click(confirm, R.id.btnCont);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.viewPassword).getVisibility());
        type(confirm, R.id.etPassword, "newsecret9");
        type(confirm, R.id.etRePassword, "newsecret9");
        click(confirm, R.id.btnConfirm);
        waitFor(confirm::isFinishing);
        type(login, R.id.etPhone, CLIENT_PHONE);
        type(login, R.id.etPassword, "newsecret9");
        click(login, R.id.btnLogin);
        assertOpens(MainActivity.class, nextIntent(login));
    }

    @Test
    public void recoveryShowsInFullChecksThePhoneAndRefusesAnUnknownOne() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tvForgetPass);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(R.id.etEmail);
        // Idling the main looper lays the dialog out so the widths are real; 240 is the smallest
        // width accepted for both the field and the button.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(phone.getWidth() >= 240 && dialog.findViewById(R.id.btnCont).getWidth() >= 240);
        // An empty phone is refused in place and the dialog stays open; a well-formed number the
        // backend does not know gets a toast and starts no screen.
        dialog.findViewById(R.id.btnCont).performClick();
        assertEquals(text(R.string.error_phone_match), phone.getError().toString());
        assertTrue(dialog.isShowing());
        phone.setText("+966599999999");
        dialog.findViewById(R.id.btnCont).performClick();
        assertToast(R.string.error_phone_notfound);
        assertNothingOpened(login);
    }

    @Test
    public void signUpWithAnEgyptianNumberRegistersTheAccountAndOpensMain() {
        Activity mobile = open(MobileNumberActivity.class);
        TextView country = mobile.findViewById(R.id.tvCountryName);
        // The country list loads with Saudi Arabia shown; row 1 is Egypt, and its code placed
        // before the typed 1001234567 gives NEW_PHONE, which the next intent must carry.
        waitFor(() -> country.getText().toString().equals("Saudi Arabia"));
        click(mobile, R.id.viewChangeCountry);
        pick(1);
        assertEquals("Egypt", country.getText().toString());
        type(mobile, R.id.etPhone, "1001234567");
        click(mobile, R.id.btnCont);
        Intent intent = nextIntent(mobile);
        assertEquals(NEW_PHONE, intent.getStringExtra("phoneNumber"));
        Activity confirm = open(ConfirmMobileActivity.class, intent);
        typeCode(confirm, NEW_PHONE);
        click(confirm, R.id.btnCont);
        // Row 1 of the city list is Alexandria, stored as city_id 5; the stored user id must equal
        // the new record's id, and country id 2 comes from the Egypt choice.
        click(confirm, R.id.viewChooseCity);
        pick(1);
        assertEquals("Alexandria", ((TextView) confirm.findViewById(R.id.tvCityName)).getText().toString());
        type(confirm, R.id.etName, "Mona");
        type(confirm, R.id.etEmail, "mona@example.com");
        type(confirm, R.id.etPassword, "secret12");
        type(confirm, R.id.etRePassword, "secret12");
        click(confirm, R.id.btnRegister);
        assertOpens(MainActivity.class, nextIntent(confirm));
        JsonObject user = record("users", "phone", NEW_PHONE);
        assertEquals(5, user.get("city_id").getAsInt());
        assertEquals("mona@example.com", user.get("email").getAsString());
        assertEquals(user.get("user_id").getAsInt(), new PrefManger(app).getUserId());
        assertEquals(2, new PrefManger(app).getCountryId());
    }

    @Test
    public void phoneCheckRefusesAMalformedAndARegisteredNumberAndARefusedCountryListDisablesContinue() throws Exception {
        Activity mobile = open(MobileNumberActivity.class);
        waitFor(() -> ((TextView) mobile.findViewById(R.id.tvCountryPhoneCode)).getText().toString().equals("+966"));
        // A non-numeric phone is flagged on the field; 500000001 under +966 is already registered,
        // so a toast appears and no screen opens.
        type(mobile, R.id.etPhone, "phone");
        click(mobile, R.id.btnCont);
        assertError(mobile, R.id.etPhone, R.string.error_phone_match);
        type(mobile, R.id.etPhone, "500000001");
        click(mobile, R.id.btnCont);
        assertToast(R.string.error_phone_exist);
        assertNothingOpened(mobile);

        // From here every backend call answers with Responsecode 0, so the country list is refused
        // and Continue must end up disabled.
        answerEachCall("{\"Responsecode\":0,\"Subcode\":2}");
        Activity refused = open(MobileNumberActivity.class);
        waitFor(() -> !refused.findViewById(R.id.btnCont).isEnabled());
    }

    @Test
    public void registerChecksItsFieldsInOrderAndAsksForTheCity() {
        Activity confirm = confirmMobile();
        typeCode(confirm, NEW_PHONE);
        click(confirm, R.id.btnCont);
        // A single space counts as empty, and "mona@" is refused with error_empty too. Each click
        // flags only the first bad field while the next stays clear; past name and email come
        // password length, then the match, and last the city, asked for by toast. No user record
        // is created.
        type(confirm, R.id.etName, " ");
        click(confirm, R.id.btnRegister);
        assertError(confirm, R.id.etName, R.string.error_empty);
        assertError(confirm, R.id.etEmail, null);
        type(confirm, R.id.etName, "Mona");
        type(confirm, R.id.etEmail, "mona@");
        click(confirm, R.id.btnRegister);
        assertError(confirm, R.id.etEmail, R.string.error_empty);
        assertError(confirm, R.id.etPassword, null);
        type(confirm, R.id.etEmail, "mona@example.com");
        click(confirm, R.id.btnRegister);
        assertError(confirm, R.id.etPassword, R.string.error_empty);
        type(confirm, R.id.etPassword, "123456");
        click(confirm, R.id.btnRegister);
        assertError(confirm, R.id.etPassword, R.string.error_password_short);
        type(confirm, R.id.etPassword, "secret12");
        type(confirm, R.id.etRePassword, "secret13");
        click(confirm, R.id.btnRegister);
        assertError(confirm, R.id.etRePassword, R.string.error_password_dismach);
        type(confirm, R.id.etRePassword, "secret12");
        click(confirm, R.id.btnRegister);
        assertToast(R.string.choose_city);
        assertNothingOpened(confirm);
        assertNull(record("users", "phone", NEW_PHONE));
    }

    @Test
    public void codeCheckRefusesAnEmptyDigitAndAWrongCode() {
        Activity confirm = confirmMobile();
        String code = typeCode(confirm, NEW_PHONE);
        // Clearing one digit gives error_empty; restoring it and raising the last digit by one
        // modulo 10 gives a code that always differs, e.g. 7 becomes 8 and 9 becomes 0.
        type(confirm, R.id.n3, "");
        click(confirm, R.id.btnCont);
        assertToast(R.string.error_empty);
        type(confirm, R.id.n3, code.substring(2, 3));
        type(confirm, R.id.n4, String.valueOf((code.charAt(3) - '0' + 1) % 10));
        click(confirm, R.id.btnCont);
        assertToast(R.string.error_vertification_number);
        // A wrong code keeps the register view hidden.
        assertEquals(View.GONE, confirm.findViewById(R.id.viewRegister).getVisibility());
    }

    @Test
    public void refreshedTokenIsStoredAndSentWithTheNextLogIn() {
        // Starting the instance-id service stores the current token in PrefManger; the next login
        // must send it, seen as dev_token on user 1.
        Robolectric.buildService(MyFirebaseInstanceIdService.class, new Intent()).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, new PrefManger(app).getSettingToken());
        nextIntent(logIn(CLIENT_PHONE, PASSWORD));
        assertEquals(token, record("users", "user_id", 1).get("dev_token").getAsString());
    }

    @Test
    public void storedUserReadsBackAndClearAllKeepsOnlyTheToken() throws Exception {
        // loginClient stores the seeded client, whose fields all read back here; clearAll then
        // resets the login flag, the id to -1 and the name to empty, but keeps the setting token.
        PrefManger prefManger = loginClient();
        assertEquals(1, prefManger.getUserId());
        assertEquals("Sara Ali", prefManger.getUserName());
        assertEquals("sara@example.com", prefManger.getUserEmail());
        assertEquals(CLIENT_PHONE, prefManger.getUserPhone());
        assertEquals("images/users/1.png", prefManger.getUserImg());
        assertEquals(1, prefManger.getCityID());
        assertEquals("Riyadh", prefManger.getSelectedCityName());
        assertEquals("Saudi Arabia", prefManger.getSelectedCountryName());
        assertEquals("images/flags/sa.png", prefManger.getSelectedCountryFlag());
        assertEquals("+966", prefManger.getSelectedCountryPhoneCode());
        prefManger.setSettingToken("token-1");
        prefManger.clearAll();
        assertFalse(prefManger.isUserLogin());
        assertEquals(-1, prefManger.getUserId());
        assertEquals("", prefManger.getUserName());
        assertEquals("token-1", prefManger.getSettingToken());
    }
}
