/*
 * Base for the Robolectric tests. Before each test it starts a fresh ApiServer, points both
 * Retrofit base URLs at it, and signs in. The login goes through ApiService.login_check, and the
 * token and expireAt are stored in the "TVDF" preferences the app reads. After each test it
 * restores the default time zone, which tests change, and stops the server. await pumps the main
 * looper for work that ends off the main thread.
 */
package com.renmerex.tvdefrance;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.renmerex.tvdefrance.ui.ApiService;
import com.renmerex.tvdefrance.ui.classes.UserAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** Runs each test against its own stand-in API server, signed in unless a test signs out. */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase {

    protected ApiServer server;
    protected Context context;
    protected SharedPreferences preferences;
    private TimeZone zone;

    @Before
    public void startServer() throws Exception {
        zone = TimeZone.getDefault();
        // Port 0 lets the system pick a free port, so the URLs below are built from
        // server.origin() rather than a fixed port.
        server = new ApiServer(0);
        // getRetrofitInstance reads these static fields each time it builds a client, so they must
        // be set before any client is made, the login below included.
        RetrofitClientInstance.BASE_URL = server.origin() + "/api/";
        RetrofitClientInstance.BASE_URL_CLICKTV = server.origin() + "/clicktv/";
        context = RuntimeEnvironment.getApplication();
        preferences = context.getSharedPreferences("TVDF", Context.MODE_PRIVATE);
        JsonObject creds = new JsonObject();
        creds.addProperty("username", "demo@tvdefrance.test");
        creds.addProperty("password", "demo1234");
        // execute runs the call synchronously on this thread. getRetrofitInstance ignores its
        // token argument, so "" will do. A failed login leaves body null, and the next line then
        // throws, failing setup.
        UserAuth auth = RetrofitClientInstance.getRetrofitInstance("").create(ApiService.class).login_check(creds).execute().body();
        preferences.edit().putString("token", auth.token).putString("expireAt", auth.expireAt).commit();
    }

    @After
    public void stopServer() {
        // The JVM default zone outlives the test, so restoring it keeps the next test from
        // inheriting a zone set by this one.
        TimeZone.setDefault(zone);
        server.stop();
    }

    /** Runs the main looper until the condition holds, for work that ends on other threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 seconds. It returns without failing if the
        // condition never holds, so callers assert afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            // The sleep gives other threads real time; idleFor then runs main-looper tasks posted
            // meanwhile, such as Retrofit callbacks, which the client runs on the main thread.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
