package com.wellatro.teamproclient;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.squareup.picasso.PicassoProvider;
import com.wellatro.teamproclient.activities.introduction.SplashActivity;
import com.wellatro.teamproclient.fcm.MyFirebaseInstanceIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import backend.BackendStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric against the backend stand-in, from its launcher activity
 * as a phone does, and saves a PNG of each screen it reaches under target/screens. A first run:
 * the push service hands over a token, then splash, intro, login with the seeded client, home.
 * It asserts nothing; run it with
 * mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private int shot = 0;

    @Test
    public void run() throws Exception {
        BackendStub backend = BackendStub.start(0);
        // Picasso takes its context from this provider; the app's image loads need it registered
        // under this authority.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.wellatro.teamproclient.com.squareup.picasso");
        // The push service hands the app its token at a first start: a start of its token service.
        Robolectric.buildService(MyFirebaseInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Started with the launcher intent, so the splash gets what a phone's home screen sends.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        save(splash);
        // The user allows location at the prompt.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Granted on the application first, so later permission checks pass too; the result is
        // then delivered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Waits up to 3000 ms, plus next's extra 3000 ms, for the splash to open another screen.
        Activity intro = next(splash, 3000);
        intro.findViewById(R.id.btnStart).performClick();
        // 0 still leaves next's 3000 ms of grace for the click to open the login screen.
        Activity login = next(intro, 0);
        ((EditText) login.findViewById(R.id.etPhone)).setText("+966500000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret123");
        save(login);
        login.findViewById(R.id.btnLogin).performClick();
        next(login, 3000);
        // Shows whether the token handed over at the start reached the backend with the login.
        System.out.println("token sent at login: " + backend.data.getAsJsonArray("users").get(0).getAsJsonObject().get("dev_token"));
        backend.stop();
    }

    /**
     * Waits up to the given time for the screen to open another, opens that one and saves it.
     */
    private Activity next(Activity from, long millis) throws Exception {
        Intent intent = null;
        // Each turn advances the main looper 50 ms; e.g. millis 3000 allows up to 121 turns,
        // waited 0 to 6000.
        for (long waited = 0; intent == null && waited <= millis + 3000; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // A real pause lets background threads, such as calls to the stub, post their results
            // to the main looper.
            Thread.sleep(10);
            intent = shadowOf(from).getNextStartedActivity();
            // the permission prompt is an activity of the system: not followed
            if (intent != null && intent.getComponent() == null)
                intent = null;
        }
        if (intent == null)
            throw new IllegalStateException(from.getClass().getSimpleName() + " opened no screen");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs what the new screen posted during setup, before its picture is taken.
        shadowOf(Looper.getMainLooper()).idle();
        save(activity);
        return activity;
    }

    private void save(Activity activity) throws IOException {
        View view = activity.getWindow().getDecorView();
        // Needs a laid-out view: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Numbers the files in the order taken, e.g. 01-SplashActivity.png; two digits hold up to
        // 99.
        File file = new File("target/screens", String.format(Locale.ROOT, "%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
