/*
 * Robolectric test base in which each test gets a new MockWebServer as backend. Its URL is written
 * as base_url into freshly cleared default preferences, and the shared API client is reset so the
 * next screen builds one against that server. Tests queue replies with reply() before starting a
 * screen; start() waits through settle() until backend calls are answered, and sent() and form()
 * then read what was posted. The remaining helpers type into views, click, lay out list rows, and
 * read the latest toast or started screen.
 */
package com.zalrano.kuberkakhajana;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** MockWebServer as the backend (base_url points at it), and helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MockWebServer server;

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.start();
        // Clearing drops any login left by an earlier test; url("/") ends in a slash, as Retrofit
        // requires of a base URL.
        prefs().edit().clear().putString("base_url", server.url("/").toString()).commit();
        // Forces the app to build a new client for this test's server; settle() also treats null
        // as no calls running.
        KuberKaKhajanaApp.apiClient = null;
    }

    @After
    public void stopBackend() throws Exception {
        server.shutdown();
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected static void loggedIn() {
        // Stores user "7" and token "tok7" under the same keys SessionUtils reads.
        prefs().edit().putString("user_id", "7").putString("api_token", "tok7").commit();
    }

    protected void reply(String json) {
        // Replies are served in queue order, one per request, with status 200 by default.
        server.enqueue(new MockResponse().setBody(json));
    }

    /** Runs the main looper until every backend call has been answered and its callback has run. */
    protected static void settle() throws InterruptedException {
        // Polls for at most 10 seconds before failing the test.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idling first runs any main-thread code that enqueues a call; once the dispatcher
            // reports no running calls, idling again runs the callbacks those calls posted back to
            // the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            // The cast relies on the client's call factory being an OkHttpClient.
            if (KuberKaKhajanaApp.apiClient == null
                    || ((OkHttpClient) KuberKaKhajanaApp.apiClient.callFactory()).dispatcher().runningCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            // Short pause so the network threads can finish between polls.
            Thread.sleep(10);
        }
        fail("backend call not answered");
    }

    protected <T extends Activity> T start(Class<T> screen) throws InterruptedException {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume and makes it visible before
        // settle() waits for its calls.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    protected RecordedRequest sent() throws InterruptedException {
        // Waits up to 5 seconds and returns requests in the order they arrived, one per call.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        if (request == null) fail("nothing sent");
        return request;
    }

    /**
     * Decodes a form-encoded body: "a=1&b=x%20y&c" gives a="1", b="x y" and c="". Splitting at the
     * first '=' only keeps "k=a=b" as a="b"-style values intact, so k maps to "a=b".
     */
    protected static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        // Reading the body consumes it, so a second form() call on the same request gets an empty
        // map.
        String body = request.getBody().readUtf8();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }

    /**
     * Sets the text directly, without key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick runs the listener at once; idling then runs anything it posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position, after laying the list out tall enough to hold it. */
    protected static View row(RecyclerView list, int position) {
        // A 480 by 5000 pixel layout binds enough rows for the test; a position that does not fit
        // has no holder, and the .itemView access fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String toast() {
        // Null when no toast has been shown in the test.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Class<?> nextScreen(Activity activity) {
        // Reading the next started intent consumes it, so a second call returns the one after it,
        // or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null both when nothing was started and when the intent names no component.
        return intent == null || intent.getComponent() == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Rethrown as an AssertionError so an unknown screen class fails the test.
            throw new AssertionError(e);
        }
    }
}
