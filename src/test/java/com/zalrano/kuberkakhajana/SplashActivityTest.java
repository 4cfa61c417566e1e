package com.zalrano.kuberkakhajana;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestBase {

    private SplashActivity launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the permission prompt is answered
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
        return splash;
    }

    @Test
    public void upToDateAppSavesBannersAndOpensLogin() throws Exception {
        reply("[{\"key\":\"user_app_ver\",\"value\":\"1.0\"},{\"key\":\"main_banner\",\"value\":\"a.png,b.png\"},"
                + "{\"key\":\"banner_marque\",\"value\":\"Welcome\"}]");
        SplashActivity splash = launch();
        RecordedRequest request = sent();
        assertEquals("GET", request.getMethod());
        assertEquals("/api/current_version", request.getPath());
        assertEquals("a.png,b.png", prefs().getString("main_banner", ""));
        assertEquals(LoginActivity.class, nextScreen(splash));
    }
}
