/*
 * Covers the account screens reached after login: changing phone, email and password, the about,
 * terms and FAQ pages, and direct profile calls through ServiceApiClass, plus the image loading
 * and slide animation helpers. Each account test logs the seeded client in first, drives a screen,
 * then checks both the PrefManger copy and the backend's users record, so a change must land in
 * both or, when refused, in neither. Toasts are read only after resetting ShadowToast, so each
 * message belongs to the click that caused it. Server failures are produced by stopping the
 * backend or by making every call return one fixed answer.
 */
package com.wellatro.teamproclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.teamproclient.activities.navPackage.AboutFaqActivity;
import com.wellatro.teamproclient.activities.navPackage.AboutTeamproActivity;
import com.wellatro.teamproclient.activities.navPackage.AboutTermsActivity;
import com.wellatro.teamproclient.activities.navPackage.ChangeEmailActivity;
import com.wellatro.teamproclient.activities.navPackage.ChangePasswordActivity;
import com.wellatro.teamproclient.activities.navPackage.ChangePhoneActivity;
import com.wellatro.teamproclient.activities.navPackage.ChangePhoneConfirmActivity;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyUserProfile;
import com.wellatro.teamproclient.layers.AnimationLayer;
import com.wellatro.teamproclient.layers.PicassoClass;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Base64;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountSettingsTest extends ScreenTestBase {

    private static final String NEW_PHONE = "+966500000009";

    /**
     * The two overloads read a TextView's text, one from a whole screen and one from a list row.
     */
    private String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String errorOf(Activity activity, int id) {
        // Null when the field shows no error, so tests can compare the result directly with a
        // message or with null.
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Clicks and waits for the toast that the click leads to. */
    private String toastAfterClick(Activity activity, int id) {
        // The reset comes first so a toast left from an earlier click cannot satisfy toast().
        ShadowToast.reset();
        click(activity, id);
        return toast();
    }

    private void typeCode(Activity confirm, String code) {
        int[] fields = {R.id.n1, R.id.n2, R.id.n3, R.id.n4};
        // Always writes all four fields; missing digits become empty text, so a three-digit code
        // leaves n4 empty instead of keeping an old digit.
        for (int k = 0; k < 4; k++)
            type(confirm, fields[k], k < code.length() ? code.substring(k, k + 1) : "");
    }

    @Test
    public void changePhoneSendsACodeBySmsAndTheCodeChangesThePhone() throws Exception {
        PrefManger prefManger = loginClient();
        Activity screen = open(ChangePhoneActivity.class);
        assertEquals(CLIENT_PHONE, textOf(screen, R.id.tvCurrentPhone));
        assertEquals("Saudi Arabia", textOf(screen, R.id.tvCountryName));
        assertEquals("+966", textOf(screen, R.id.tvCountryPhoneCode));
        // 500000009 under the +966 code of the current country gives NEW_PHONE, carried to the
        // confirm screen; the code sent there by SMS must then update both the record and
        // PrefManger.
        type(screen, R.id.etNewPhone, "500000009");
        click(screen, R.id.btnConfirm);
        Activity confirm = next(screen);
        assertEquals(NEW_PHONE, confirm.getIntent().getStringExtra("phoneNumber"));
        waitFor(() -> backend.lastSms(NEW_PHONE) != null);
        // \D matches every non-digit, so only the code's digits remain.
        String code = backend.lastSms(NEW_PHONE).replaceAll("\\D", "");
        typeCode(confirm, code);
        assertEquals(text(R.string.operation_success), toastAfterClick(confirm, R.id.btnCont));
        assertEquals(NEW_PHONE, record("users", "user_id", 1).get("phone").getAsString());
        assertEquals(NEW_PHONE, prefManger.getUserPhone());
    }

    @Test
    public void changePhoneRefusesABadNumberAndAMissingOrWrongCode() throws Exception {
        PrefManger prefManger = loginClient();
        Activity screen = open(ChangePhoneActivity.class);
        // Empty and non-numeric numbers both get error_phone_match and start no screen.
        click(screen, R.id.btnConfirm);
        assertEquals(text(R.string.error_phone_match), errorOf(screen, R.id.etNewPhone));
        type(screen, R.id.etNewPhone, "call me");
        click(screen, R.id.btnConfirm);
        assertEquals(text(R.string.error_phone_match), errorOf(screen, R.id.etNewPhone));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Opened directly so the code checks run without passing through the phone screen.
        Activity confirm = open(ChangePhoneConfirmActivity.class, new Intent(app, ChangePhoneConfirmActivity.class).putExtra("phoneNumber", NEW_PHONE));
        waitFor(() -> backend.lastSms(NEW_PHONE) != null);
        String code = backend.lastSms(NEW_PHONE).replaceAll("\\D", "");
        // Three digits leave n4 empty, which must give error_empty.
        typeCode(confirm, code.substring(0, 3));
        assertEquals(text(R.string.error_empty), toastAfterClick(confirm, R.id.btnCont));
        // Raising each digit by one modulo 10 changes all of them, e.g. 4829 becomes 5930, so the
        // typed code is surely wrong.
        StringBuilder wrong = new StringBuilder();
        for (char c : code.toCharArray())
            wrong.append((c - '0' + 1) % 10);
        typeCode(confirm, wrong.toString());
        assertEquals(text(R.string.error_vertification_number), toastAfterClick(confirm, R.id.btnCont));
        // Settling before the reads lets any late update show; the phone must still be the old one
        // in both places.
        settle(300);
        assertEquals(CLIENT_PHONE, record("users", "user_id", 1).get("phone").getAsString());
        assertEquals(CLIENT_PHONE, prefManger.getUserPhone());
    }

    @Test
    public void changeEmailStoresTheNewAddress() throws Exception {
        PrefManger prefManger = loginClient();
        Activity screen = open(ChangeEmailActivity.class);
        // The current address is shown first; success updates PrefManger and the record and
        // finishes the screen.
        assertEquals("sara@example.com", textOf(screen, R.id.tvCurrentMail));
        type(screen, R.id.etNewMail, "sara.ali@example.com");
        type(screen, R.id.etPassword, PASSWORD);
        assertEquals(text(R.string.operation_success), toastAfterClick(screen, R.id.btnConfirm));
        assertEquals("sara.ali@example.com", prefManger.getUserEmail());
        assertEquals("sara.ali@example.com", record("users", "user_id", 1).get("email").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changeEmailRefusesBadFieldsAWrongPasswordAndAnotherAccountsAddress() throws Exception {
        PrefManger prefManger = loginClient();
        Activity screen = open(ChangeEmailActivity.class);
        // Checks run email first, then password: empty and @-less addresses both give error_empty,
        // then an empty and a too short password. A wrong password and an address owned by another
        // account pass these checks but are refused by toast, leaving both copies of the email
        // unchanged.
        click(screen, R.id.btnConfirm);
        assertEquals(text(R.string.error_empty), errorOf(screen, R.id.etNewMail));
        type(screen, R.id.etNewMail, "sara.example.com");
        click(screen, R.id.btnConfirm);
        assertEquals(text(R.string.error_empty), errorOf(screen, R.id.etNewMail));
        type(screen, R.id.etNewMail, "sara.ali@example.com");
        click(screen, R.id.btnConfirm);
        assertEquals(text(R.string.error_empty), errorOf(screen, R.id.etPassword));
        type(screen, R.id.etPassword, "secret");
        click(screen, R.id.btnConfirm);
        assertEquals(text(R.string.error_password_short), errorOf(screen, R.id.etPassword));

        type(screen, R.id.etPassword, "secret999");
        assertEquals(text(R.string.error_password_wrong), toastAfterClick(screen, R.id.btnConfirm));
        type(screen, R.id.etNewMail, "sparkle@example.com");
        type(screen, R.id.etPassword, PASSWORD);
        assertEquals(text(R.string.error_mail_exist), toastAfterClick(screen, R.id.btnConfirm));
        assertEquals("sara@example.com", prefManger.getUserEmail());
        assertEquals("sara@example.com", record("users", "user_id", 1).get("email").getAsString());
    }

    @Test
    public void changePasswordStoresTheNewPassword() throws Exception {
        loginClient();
        Activity screen = open(ChangePasswordActivity.class);
        // The password fields carry tv ids here; the record must hold the new password exactly as
        // typed.
        type(screen, R.id.tvOldPassword, PASSWORD);
        type(screen, R.id.tvNewPassword, "newSecret1");
        type(screen, R.id.tvRePassword, "newSecret1");
        assertEquals(text(R.string.operation_success), toastAfterClick(screen, R.id.btnConfirm));
        assertEquals("newSecret1", record("users", "user_id", 1).get("password").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changePasswordChecksEachFieldAndRefusesAWrongOldPassword() throws Exception {
        loginClient();
        Activity screen = open(ChangePasswordActivity.class);
        // Each row holds old, new and repeated password, then the field that must show the error
        // and its message; rows follow the order in which the screen checks fields, so each row
        // fails exactly the next check.
        Object[][] checks = {
                {"", "", "", R.id.tvOldPassword, R.string.error_empty},
                {"secret", "", "", R.id.tvOldPassword, R.string.error_password_short},
                {PASSWORD, "", "", R.id.tvNewPassword, R.string.error_empty},
                {PASSWORD, "short", "", R.id.tvNewPassword, R.string.error_password_short},
                {PASSWORD, "newSecret1", "", R.id.tvRePassword, R.string.error_empty},
                {PASSWORD, "newSecret1", "newSecret2", R.id.tvRePassword, R.string.error_password_dismach}};
        // All three fields are retyped on each pass, so no row depends on the one before.
        for (Object[] check : checks) {
            type(screen, R.id.tvOldPassword, (String) check[0]);
            type(screen, R.id.tvNewPassword, (String) check[1]);
            type(screen, R.id.tvRePassword, (String) check[2]);
            click(screen, R.id.btnConfirm);
            assertEquals(text((int) check[4]), errorOf(screen, (int) check[3]));
        }
        // None of the field refusals shows a toast.
        assertNull(ShadowToast.getLatestToast());
        // tvNewPassword keeps newSecret1 from the last row, so only the old and repeated fields
        // need retyping to test a wrong old password.
        type(screen, R.id.tvOldPassword, "secret999");
        type(screen, R.id.tvRePassword, "newSecret1");
        assertEquals(text(R.string.error_password_wrong), toastAfterClick(screen, R.id.btnConfirm));
        assertEquals(PASSWORD, record("users", "user_id", 1).get("password").getAsString());
    }

    @Test
    public void aboutTermsAndFaqShowTheVersionAndTheBackendsContent() {
        // The expected texts below are the English ones, which the language setting en selects.
        new PrefManger(app).setSettingLanguage("en");
        Activity about = open(AboutTeamproActivity.class);
        assertEquals("Version 1.0", textOf(about, R.id.tvVersion));
        // Content is read only after the scroll view turns visible.
        waitFor(() -> about.findViewById(R.id.viewScroll).getVisibility() == View.VISIBLE);
        assertEquals("About us\n\nOrder home services from trusted providers near you.", textOf(about, R.id.tvContent).trim());

        Activity terms = open(AboutTermsActivity.class);
        waitFor(() -> terms.findViewById(R.id.tvContent).getVisibility() == View.VISIBLE);
        assertTrue(textOf(terms, R.id.tvContent).contains("Orders can be cancelled before the provider ends them."));

        Activity faq = open(AboutFaqActivity.class);
        RecyclerView rv = faq.findViewById(R.id.rvFaq);
        waitFor(() -> rv.getVisibility() == View.VISIBLE);
        assertEquals(2, rv.getAdapter().getItemCount());
        // A RecyclerView binds holders only during layout, so it is measured and laid out before
        // asking for the holder at position 1, the second FAQ entry.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 3000);
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Can I cancel?", textOf(row, R.id.tvQuestion));
        assertEquals("Yes, while the order is new or accepted.", textOf(row, R.id.tvAnswer));
    }

    @Test
    public void aboutAndTermsShowOfflineAndFaqShowsErrorWhenTheServerIsDown() {
        // With the backend stopped, About and Terms show the offline view and FAQ the error view;
        // the other two state views must stay GONE.
        backend.stop();
        for (Class<? extends Activity> screen : new Class[]{AboutTeamproActivity.class, AboutTermsActivity.class, AboutFaqActivity.class}) {
            Activity activity = open(screen);
            int shown = screen == AboutFaqActivity.class ? R.id.viewError : R.id.viewOffline;
            waitFor(() -> activity.findViewById(shown).getVisibility() == View.VISIBLE);
            for (int other : new int[]{R.id.viewEmpty, R.id.viewOffline, R.id.viewError})
                if (other != shown)
                    assertEquals(View.GONE, activity.findViewById(other).getVisibility());
        }
    }

    @Test
    public void aboutAndTermsShowTheEmptyViewForAnAnswerWithoutData() throws Exception {
        // Every call now succeeds with an empty Data array, which About and Terms must show as the
        // empty view.
        answerEachCall("{\"Responsecode\":1,\"Subcode\":0,\"Data\":[]}");
        for (Class<? extends Activity> screen : new Class[]{AboutTeamproActivity.class, AboutTermsActivity.class}) {
            Activity activity = open(screen);
            waitFor(() -> activity.findViewById(R.id.viewEmpty).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void profileCallsThatNoScreenMakesChangeTheBackend() throws Exception {
        // Order matters: the account is deleted last, since that removes the user 1 record the
        // earlier checks read.
        int id = loginClient().getUserId();
        // The returned image path must be the one now stored, and it must differ from the seeded
        // path.
        String image = ServiceApiClass.updateProfilePicture(id, Base64.getEncoder().encodeToString(new byte[]{1, 2, 3})).execute().body().getDate().get(0);
        assertEquals(record("users", "user_id", 1).get("user_img").getAsString(), image);
        assertNotEquals("images/users/1.png", image);

        // BodyUserProfile carries id, name, city id and language; the name and city must reach the
        // record.
        assertEquals(1, (int) ServiceApiClass.updateUserProfile(new BodyUserProfile(id, "Sara A", 2, "ar")).execute().body().getResponsecode());
        assertEquals("Sara A", record("users", "user_id", 1).get("username").getAsString());
        assertEquals(2, record("users", "user_id", 1).get("city_id").getAsInt());

        // Both the language and the notification setting passed here must be written to the
        // record.
        ServiceApiClass.changeSetting(id, "en", 0).execute();
        assertEquals("en", record("users", "user_id", 1).get("language").getAsString());
        assertEquals(0, record("users", "user_id", 1).get("notifcation").getAsInt());

        // Twelve notifications are expected for user 1 in English.
        assertEquals(12, ServiceApiClass.getNotification(id, "en").execute().body().getData().size());

        ServiceApiClass.deleteAccount(id, "android", "client", "mac").execute();
        assertNull(record("users", "user_id", 1));
    }

    private Drawable loaded(ImageView view, Runnable load) {
        // The load must set a placeholder at once; the wait then lasts until a different drawable
        // replaces it, and that drawable is returned.
        load.run();
        Drawable placeholder = view.getDrawable();
        assertNotNull(placeholder);
        waitFor(() -> view.getDrawable() != placeholder);
        return view.getDrawable();
    }

    @Test
    public void picassoLoadsAPngFileAndAFileUriIntoAnImageView() throws Exception {
        File png = new File(app.getCacheDir(), "photo.png");
        // A 4 by 3 PNG with one red pixel is written to the cache dir.
        BufferedImage picture = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(1, 1, 0xff0000);
        ImageIO.write(picture, "png", png);

        ImageView fromFile = new ImageView(app);
        Drawable drawable = loaded(fromFile, () -> PicassoClass.setImageFromFile(png.getPath(), fromFile));
        // From a path the bitmap keeps its width of 4; from a file URI on a view laid out at 20 by
        // 20 it comes back 20 wide, so that call scales the image to the view.
        assertEquals(4, ((BitmapDrawable) drawable).getBitmap().getWidth());

        ImageView fromUri = new ImageView(app);
        fromUri.layout(0, 0, 20, 20);
        drawable = loaded(fromUri, () -> PicassoClass.setImageForStorge(Uri.fromFile(png).toString(), fromUri));
        assertEquals(20, ((BitmapDrawable) drawable).getBitmap().getWidth());
    }

    @Test
    public void animationLayerSlidesUpAndAlternatesOnEachClick() {
        // slideUp must make a GONE view VISIBLE and start an animation on it.
        View view = new View(app);
        view.setVisibility(View.GONE);
        AnimationLayer.slideUp(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertNotNull(view.getAnimation());

        int[] seen = new int[2];
        // The view is reset to GONE with no animation before each click, yet the two visibilities
        // differ, so the toggle state lives outside the view.
        for (int k = 0; k < 2; k++) {
            view.setVisibility(View.GONE);
            view.clearAnimation();
            AnimationLayer.onSlideViewButtonClick(view);
            seen[k] = view.getVisibility();
            assertNotNull(view.getAnimation());
        }
        assertNotEquals(seen[0], seen[1]);
    }
}
