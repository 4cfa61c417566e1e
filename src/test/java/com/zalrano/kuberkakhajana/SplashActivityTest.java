/*
 * Tests the splash screen. Once the permission prompt is answered, it checks connectivity, GETs
 * the current version settings and stores the banner list. It then routes to login or home, or
 * shows a blocking update dialog if the server reports a newer version. Offline and failed-call
 * cases are also covered: offline warns and routes with no request, while a failed call warns and
 * stays.
 */
package com.zalrano.kuberkakhajana;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestBase {

    /**
     * setup() runs the activity up to resumed. The permission result with request code 1 and empty
     * arrays stands for the user answering the prompt. Idling the looper for 100 ms runs delayed
     * posts before settle() waits for the network.
     */
    private SplashActivity launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the permission prompt is answered
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
        return splash;
    }

    /**
     * Builds the settings array the splash reads, a list of key/value pairs. In these tests 1.0
     * counts as current and 2.0 as newer.
     */
    private void version(String v) {
        reply("[{\"key\":\"user_app_ver\",\"value\":\"" + v + "\"},{\"key\":\"main_banner\",\"value\":\"a.png,b.png\"},"
                + "{\"key\":\"banner_marque\",\"value\":\"Welcome\"}]");
    }

    @Test
    public void upToDateAppSavesBannersAndOpensLogin() throws Exception {
        version("1.0");
        SplashActivity splash = launch();
        RecordedRequest request = sent();
        assertEquals("GET", request.getMethod());
        assertEquals("/api/current_version", request.getPath());
        // The banner value is saved exactly as received: a comma-joined list.
        assertEquals("a.png,b.png", prefs().getString("main_banner", ""));
        assertEquals(LoginActivity.class, nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInUserOpensHome() throws Exception {
        // With a stored login the same version reply routes to HomeActivity instead of
        // LoginActivity.
        loggedIn();
        version("1.0");
        assertEquals(HomeActivity.class, nextScreen(launch()));
    }

    @Test
    public void newVersionPromptsUpdateInsteadOfRouting() throws Exception {
        version("2.0");
        SplashActivity splash = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("A New Update is Available",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The dialog cannot be cancelled, so the user can only press its button; routing does not
        // go on past it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts an ACTION_VIEW intent, and the splash stays open behind it.
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void offlineWarnsAndRoutesWithoutAsking() throws Exception {
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        assertEquals("No internet connection!", toast());
        // The splash warns and routes anyway, with no request made.
        assertEquals(0, server.getRequestCount());
        assertEquals(LoginActivity.class, nextScreen(splash));
    }

    @Test
    public void failedVersionCallShowsServerNotResponding() throws Exception {
        // DISCONNECT_AT_START drops the connection before any response, so the client sees an I/O
        // failure rather than an HTTP status.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        SplashActivity splash = launch();
        assertEquals("Server Not Responding", toast());
        assertFalse(splash.progressDialog.isShowing());
        assertFalse(splash.isFinishing());
    }
}
