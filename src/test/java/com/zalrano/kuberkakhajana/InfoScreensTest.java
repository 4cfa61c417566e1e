/*
 * Robolectric tests for the informational screens: game rates, how-to-play, help line,
 * notifications and profile. Each test gives the screen a canned JSON reply or a dropped
 * connection, then starts the screen or clicks in it. It then checks the recorded request, the
 * rendered views, the toast shown, and that the latest dialog is no longer showing. fail() queues
 * a connection that drops before any response; the screens report that as "Try again".
 */
package com.zalrano.kuberkakhajana;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import config.AppConfig;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InfoScreensTest extends AppTestBase {

    /**
     * Trims the text, so spacing around the value in the view is ignored.
     */
    static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString().trim();
    }

    /**
     * True while the most recent dialog is visible; each screen must close its progress dialog
     * once its request ends.
     */
    static boolean dialogUp() {
        return ShadowDialog.getLatestDialog().isShowing();
    }

    void fail() {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
    }

    @Test
    public void gameRatesShowHeaderAndPayoutRowsPerMarket() throws Exception {
        // stm, jkm and mm are name lists with matching *_data payout lists. jkm is empty, so it
        // adds no views.
        reply("{\"status\":\"success\",\"stm\":[{\"name\":\"Star\"}],\"stm_data\":[{\"name\":\"Single\",\"win_rate\":9.5}],"
                + "\"jkm\":[],\"jkm_data\":[],\"mm\":[{\"name\":\"Main\"}],\"mm_data\":[{\"name\":\"Jodi\",\"win_rate\":9}]}");
        LinearLayout content = start(GameRateActivity.class).findViewById(R.id.layoutContent);
        assertEquals("/api/game_rates", sent().getPath());
        // Four children: a header and one rate row for stm, then the same for mm.
        assertEquals(4, content.getChildCount());
        assertEquals("Star", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("Single Payout", text(content.getChildAt(1), R.id.game_name));
        // win_rate 9.5 is shown per 10 staked, so 10 × 9.5 = 95.0. The text is a rupee sign, 10,
        // an arrow, then that result.
        assertEquals("\u20B9 10 \u2192  95.0", text(content.getChildAt(1), R.id.txtRate));
        assertEquals("Main", ((TextView) content.getChildAt(2)).getText().toString());
        assertEquals("Jodi Payout", text(content.getChildAt(3), R.id.game_name));
        assertFalse(dialogUp());
    }

    @Test
    public void howToPlayShowsHtmlAsTextAndErrorToast() throws Exception {
        reply("{\"status\":\"success\",\"data\":\"Pick <b>3</b> digits\"}");
        Activity a = start(HowToPlayActivity.class);
        assertEquals("/api/how_to_play", sent().getPath());
        // The HTML tags are stripped, leaving only the plain text.
        assertEquals("Pick 3 digits", text(a.getWindow().getDecorView(), R.id.txtContent));
        reply("{\"status\":\"error\"}");
        start(HowToPlayActivity.class);
        // A reply with status error gives a different message from the network-failure "Try
        // again".
        assertEquals("Error !!", toast());
        assertFalse(dialogUp());
    }

    @Test
    public void helpLineDialsAndOpensWhatsApp() throws Exception {
        // The numbers are set on AppConfig directly, since no server reply supplies them in this
        // test.
        AppConfig.contactNumber = "9876543210";
        AppConfig.whatsappNumber = "9123456789";
        Activity a = start(HelpLineActivity.class);
        // The view with id telegram starts a dial intent.
        click(a, R.id.telegram);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Both links put "+91 " in front of the number.
        assertEquals("tel:+91 9876543210", dial.getData().toString());
        click(a, R.id.whatsapp);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=+91 9123456789", chat.getData().toString());
    }

    @Test
    public void notificationsListedAndFailureSaysTryAgain() throws Exception {
        // The notifications reply is a bare JSON array, not an object with a status.
        reply("[{\"id\":1,\"created_at\":\"2026-12-16\",\"content\":\"Hello\"}]");
        NotificationsActivity a = start(NotificationsActivity.class);
        RecordedRequest r = sent();
        // Method and path are joined so one assertion also checks that the request is a POST.
        assertEquals("POST /api/getnotifications", r.getMethod() + " " + r.getPath());
        RecyclerView list = a.findViewById(R.id.chat_list_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hello", text(row(list, 0), R.id.txtoffer));
        assertEquals("2026-12-16", text(row(list, 0), R.id.txtdate));
        assertFalse(dialogUp());
        fail();
        start(NotificationsActivity.class);
        assertEquals("Try again", toast());
        assertFalse(dialogUp());
    }

    @Test
    public void profileLoadsThenUpdatesTrimmedFieldsAndCloses() throws Exception {
        loggedIn();
        reply("{\"status\":\"success\",\"data\":{\"name\":\"Ravi\",\"mobile\":\"9876543210\",\"email\":\"r@x.in\"}}");
        ProfileActivity a = start(ProfileActivity.class);
        assertEquals("/api/getuser", sent().getPath());
        assertEquals("Ravi", a.nameInput.getText().toString());
        assertEquals("9876543210", a.numberInput.getText().toString());
        assertEquals("r@x.in", a.emailInput.getText().toString());
        // The spaces around the name must be trimmed before sending, as the form check below
        // expects "Ravi K".
        type(a, R.id.edit_name, " Ravi K ");
        type(a, R.id.edit_email, "rk@x.in");
        reply("{\"status\":\"success\"}");
        click(a, R.id.btnUpdate);
        settle();
        RecordedRequest r = sent();
        assertEquals("/api/updateuser", r.getPath());
        Map<String, String> f = form(r);
        // user_id 7 comes from loggedIn().
        assertEquals("7", f.get("user_id"));
        assertEquals("Ravi K", f.get("name"));
        assertEquals("rk@x.in", f.get("email"));
        assertEquals("Updated Successfully", toast());
        // A successful update closes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void profileChecksInputAndShowsServerErrors() throws Exception {
        loggedIn();
        // A null email must show as an empty field.
        reply("{\"status\":\"success\",\"data\":{\"name\":\"Ravi\",\"mobile\":\"1\",\"email\":null}}");
        ProfileActivity a = start(ProfileActivity.class);
        assertEquals("", a.emailInput.getText().toString());
        type(a, R.id.edit_name, "");
        click(a, R.id.btnUpdate);
        assertEquals("Please enter name", toast());
        type(a, R.id.edit_name, "Ravi");
        type(a, R.id.edit_email, "bad@");
        click(a, R.id.btnUpdate);
        assertEquals("Please enter valid email address", toast());
        // Only the initial /api/getuser load was sent; both invalid inputs were stopped before any
        // request.
        assertEquals(1, server.getRequestCount());
        // An empty email is accepted, so this click reaches the server.
        type(a, R.id.edit_email, "");
        reply("{\"status\":\"error\",\"message\":\"Name taken\"}");
        click(a, R.id.btnUpdate);
        settle();
        // The server's message is shown as the toast text.
        assertEquals("Name taken", toast());
        assertFalse(a.isFinishing());
        assertFalse(dialogUp());
        // An HTTP 500 and a dropped connection must both give "Try again" and close the dialog.
        server.enqueue(new MockResponse().setResponseCode(500));
        click(a, R.id.btnUpdate);
        settle();
        assertEquals("Try again", toast());
        assertFalse(dialogUp());
        fail();
        click(a, R.id.btnUpdate);
        settle();
        assertEquals("Try again", toast());
        assertFalse(dialogUp());
    }
}
