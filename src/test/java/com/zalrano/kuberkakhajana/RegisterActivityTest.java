/*
 * Tests the registration screen through the shared test base: fill four fields, press register,
 * let the work settle, then check the request, stored preferences and next screen. They also check
 * that each invalid input is stopped locally with its own toast, and that server errors leave the
 * screen open.
 */
package com.zalrano.kuberkakhajana;

import static org.junit.Assert.*;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;

public class RegisterActivityTest extends AppTestBase {

    /**
     * Clicks register and then settles, so any request and its reply are handled before the caller
     * asserts.
     */
    private void fill(RegisterActivity screen, String name, String mobile, String pwd, String confirm) throws Exception {
        type(screen, R.id.editTextName, name);
        type(screen, R.id.editTextMobile, mobile);
        type(screen, R.id.editTextPassword, pwd);
        type(screen, R.id.editTextConfPassword, confirm);
        click(screen, R.id.btn_register);
        settle();
    }

    @Test
    public void registeringStoresTokenAndOpensHome() throws Exception {
        // The reply is queued before the screen starts, so it answers the first request the screen
        // sends.
        reply("{\"status\":\"success\",\"data\":{\"id\":\"8\",\"name\":\"Asha\",\"mobile\":\"9123456780\","
                + "\"api_token\":\"tok8\"}}");
        RegisterActivity screen = start(RegisterActivity.class);
        fill(screen, "Asha", "9123456780", "pw1", "pw1");
        RecordedRequest request = sent();
        assertEquals("/api/registeruser", request.getPath());
        // Map.of equality means exactly these three fields are sent. The confirm-password field
        // stays local, and the password goes under the key pwd.
        assertEquals(Map.of("name", "Asha", "mobile", "9123456780", "pwd", "pw1"), form(request));
        assertEquals("tok8", prefs().getString("api_token", ""));
        assertEquals("8", prefs().getString("user_id", ""));
        // The id and token from the reply's data object are stored before home opens, and
        // registration then finishes.
        assertEquals(HomeActivity.class, nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void invalidFormSendsNothingAndServerErrorIsShown() throws Exception {
        RegisterActivity screen = start(RegisterActivity.class);
        fill(screen, "", "9123456780", "pw1", "pw1");
        assertEquals("Please enter name", toast());
        fill(screen, "Asha", "91234abcde", "pw1", "pw1");
        assertEquals("Please enter 10 digit mobile number", toast());
        fill(screen, "Asha", "9123456780", "pw1", "pw2");
        assertEquals("Confirm password does not match", toast());
        // A request count of zero proves all three bad inputs were rejected before any network
        // call.
        assertEquals(0, server.getRequestCount());
        reply("{\"status\":\"error\",\"message\":\"Mobile already registered\"}");
        fill(screen, "Asha", "9123456780", "pw1", "pw1");
        assertEquals("Mobile already registered", toast());
        assertFalse(screen.progressDialog.isShowing());
        // An HTTP 500 has no JSON body, so the screen falls back to the generic "Try again" rather
        // than a server message.
        server.enqueue(new MockResponse().setResponseCode(500));
        fill(screen, "Asha", "9123456780", "pw1", "pw1");
        assertEquals("Try again", toast());
        assertFalse(screen.progressDialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
