/*
 * Robolectric tests for the login screen. login() types a mobile number and password, taps login
 * and lets pending work finish, then returns the same screen for assertions. A successful reply
 * must store the api_token and user id, open the home screen, and make later API clients send the
 * new token. Bad input must send nothing, and a rejected login must leave no token stored.
 */
package com.zalrano.kuberkakhajana;

import static org.junit.Assert.*;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity login(LoginActivity screen, String mobile, String pwd) throws Exception {
        type(screen, R.id.editTextMobile, mobile);
        type(screen, R.id.editTextPassword, pwd);
        click(screen, R.id.btn_login);
        settle();
        return screen;
    }

    @Test
    public void loginStoresTokenOpensHomeAndAuthorizesLaterCalls() throws Exception {
        prefs().edit().putString("fcm_token", "fcm1").commit();
        reply("{\"status\":\"success\",\"data\":{\"id\":\"5\",\"name\":\"Ravi\",\"email\":null,"
                + "\"mobile\":\"9876543210\",\"api_token\":\"new5\"}}");
        LoginActivity screen = login(start(LoginActivity.class), "9876543210", "secret");
        RecordedRequest request = sent();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/userlogin", request.getPath());
        // Map equality means the form carries exactly these three fields, with fcm_id taken from
        // the stored fcm_token.
        assertEquals(Map.of("mobile", "9876543210", "pwd", "secret", "fcm_id", "fcm1"), form(request));
        assertEquals("new5", prefs().getString("api_token", ""));
        assertEquals("5", prefs().getString("user_id", ""));
        assertEquals(HomeActivity.class, nextScreen(screen));
        assertTrue(screen.isFinishing());
        reply("{}");
        // A client built after login must attach the stored token as a bearer header.
        KuberKaKhajanaApp.buildApi().request("api/getuser", new HashMap<>()).execute();
        assertEquals("Bearer new5", sent().getHeader("Authorization"));
    }

    @Test
    public void badInputSendsNothing() throws Exception {
        LoginActivity screen = start(LoginActivity.class);
        login(screen, "", "secret");
        assertEquals("Please enter 10 digit mobile number", toast());
        // A five-digit number fails the same 10-digit check as an empty one.
        login(screen, "98765", "secret");
        assertEquals("Please enter 10 digit mobile number", toast());
        login(screen, "9876543210", "");
        assertEquals("Please enter password", toast());
        // None of the three attempts reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void rejectedLoginWarnsAndStays() throws Exception {
        reply("{\"status\":\"error\"}");
        LoginActivity screen = login(start(LoginActivity.class), "9876543210", "wrong");
        assertEquals("Invalid mobile or password !!", toast());
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("", prefs().getString("api_token", ""));
        assertFalse(screen.isFinishing());
    }
}
