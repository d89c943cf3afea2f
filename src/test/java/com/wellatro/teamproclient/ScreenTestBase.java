package com.wellatro.teamproclient;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.wellatro.teamproclient.applicationModels.bodyModels.BodyLogin;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.wellatro.teamproclient.retrofitInterfaces.ServiceApiClass;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend stand-in, with the host's part that Robolectric lacks
 * (Picasso's provider). Calls are answered on OkHttp's threads and their callbacks posted to the
 * main looper, which waitFor runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    protected static final String CLIENT_PHONE = "+966500000001", PASSWORD = "secret123";
    protected BackendStub backend;
    protected Application app;
    private HttpServer fixedServer;

    @Before
    public void startBackend() {
        // Each test gets its own backend, loaded from the seed again, so data a test changes does
        // not carry into the next one.
        backend = BackendStub.start(0);
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.wellatro.teamproclient.com.squareup.picasso");
    }

    @After
    public void stopBackend() {
        backend.stop();
        // fixedServer is set only when the test called answerEachCall.
        if (fixedServer != null)
            fixedServer.stop(0);
    }

    /** Points the app's calls at a server of the test that gives each call this answer. */
    protected void answerEachCall(String json) throws IOException {
        // Port 0 lets the system pick a free port on the loopback address.
        fixedServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixedServer.createContext("/", exchange -> {
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            // The length is in bytes, not chars, so non-ASCII JSON is sent whole.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        fixedServer.start();
        // This replaces the base URL that startBackend set, so only calls made after this line
        // reach this server. The next test's startBackend sets the property again.
        System.setProperty("teampro.base_url", "http://127.0.0.1:" + fixedServer.getAddress().getPort() + "/");
    }

    protected void waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock because answers come from real network threads, not the
        // looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            // This runs what is due on the paused main looper, then sleeps so the network threads
            // can post their callbacks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time (delayed posts fire, calls get answered). */
    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // waitFor gives up after 10 s, so settle with more than 10000 ms always fails.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen to start another activity (not the system's permission prompt). */
    protected Intent nextIntent(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes the intent it returns, so intents without a component
            // are consumed and skipped.
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null)
                next[0] = intent;
            return next[0] != null;
        });
        return next[0];
    }

    /** Opens the activity that the screen started, as the system would. */
    @SuppressWarnings("unchecked")
    protected Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = nextIntent(from);
        return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected String toast() {
        // This returns at once if any toast was shown earlier in the test, even an older one.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected String text(int stringId) {
        return app.getString(stringId);
    }

    /** Logs the seeded client in through the app's login call and stores it as LoginActivity does. */
    protected PrefManger loginClient() throws Exception {
        PrefManger prefManger = new PrefManger(app);
        // execute() runs the call on the test thread, so no looper run is needed.
        prefManger.setUserInfo(ServiceApiClass.login(new BodyLogin(CLIENT_PHONE, PASSWORD, "token", "mac", "en")).execute().body().getData().get(0));
        prefManger.setIsUserLogin(true);
        return prefManger;
    }

    /** The backend's record in the named array whose key has that value. */
    protected JsonObject record(String array, String key, Object value) {
        // Values match by their text, so 5 matches "5". An entry without the key throws. The first
        // match wins, and null means no match.
        for (JsonElement element : backend.data.getAsJsonArray(array))
            if (element.getAsJsonObject().get(key).getAsString().equals(String.valueOf(value)))
                return element.getAsJsonObject();
        return null;
    }
}
