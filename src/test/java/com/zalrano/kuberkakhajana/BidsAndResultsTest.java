/*
 * Robolectric tests for the bid-history and results screens, run against a mock web server. The
 * two success tests sign in, give the market-list screen a canned JSON reply and tap a market row,
 * then start the screen named by the resulting intent with the next canned reply. pickKalyan is
 * the first half shared by both of those tests. sentTo checks the path of the next recorded
 * request before decoding its form fields. The last test feeds dropped connections and an error
 * status to all four screens and expects a "Try again" toast with the dialog closed.
 */
package com.zalrano.kuberkakhajana;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BidsAndResultsTest extends AppTestBase {
    /**
     * Market-list reply with null starline entries, one jackpot and one main market with numeric
     * id 5. The list shows two rows with Kalyan second, which is why pickKalyan expects a count of
     * 2 and taps index 1.
     */
    static final String MARKETS = "{\"status\":\"success\",\"contact\":\"1\",\"whatsapp\":\"2\",\"starline\":null,"
            + "\"starline2\":null,\"jackpot\":{\"id\":9,\"name\":\"Jackpot\"},\"markets\":[{\"id\":5,\"name\":\"Kalyan\","
            + "\"status\":1,\"can_play_open\":true,\"open_time\":\"10:00\",\"can_play_close\":false,\"close_time\":\"12:00\"}]}";

    /**
     * Reads the text of the view with the given id inside a row or a screen; the cast throws
     * ClassCastException if that id is not a TextView.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Lists the markets on screen, taps Kalyan and returns the started intent. */
    Intent pickKalyan(Class<? extends Activity> screen, Class<?> target) throws Exception {
        loggedIn();
        reply(MARKETS);
        Activity a = start(screen);
        assertEquals("/api/getlotteryfortoday", sent().getPath());
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The two rows come from MARKETS: the jackpot and the single market. The null starline
        // entries add nothing.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Kalyan", text(row(list, 1), R.id.game_name));
        row(list, 1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        // The intent must carry type "main" and the market id as the string "5", taken from the
        // numeric id in MARKETS; the display screens send these values back to the server.
        assertEquals("main", next.getStringExtra("type"));
        assertEquals("5", next.getStringExtra("id"));
        return next;
    }

    /**
     * Takes the next recorded request, fails unless it hit the given path, and returns its form
     * body as a name-to-value map. Requests are taken in order, so each call must match the
     * request the screen made at that point.
     */
    Map<String, String> sentTo(String path) throws Exception {
        RecordedRequest r = sent();
        assertEquals(path, r.getPath());
        return form(r);
    }

    @Test
    public void myBidsListsMarketsThenBidsOfOneMarketByType() throws Exception {
        Intent next = pickKalyan(MyBidsActivity.class, DisplayBidsActivity.class);
        // Two bid groups. The first has play_type 1 and should show "Open". The second has no
        // play_type but a rec_no, and its type cell shows "R3" instead.
        reply("{\"data\":[{\"play_type\":1,\"created_at\":\"16-12\",\"bidetails\":[{\"id\":1,\"number\":\"5\",\"points\":\"10\","
                + "\"win_points\":\"95\"}]},{\"rec_no\":\"R3\",\"created_at\":\"d\",\"bidetails\":[{\"id\":2,\"number\":\"7\","
                + "\"points\":\"20\",\"win_points\":\"0\"}]}]}");
        DisplayBidsActivity a = start(DisplayBidsActivity.class, next);
        Map<String, String> f = sentTo("/api/mybids/main");
        // gtype 1 goes out on the first load; tapping jodi below sends 2.
        assertEquals("1", f.get("gtype"));
        assertEquals("5", f.get("id"));
        View r = row(a.bidsList, 0);
        // Row 0 joins number, points, win points, created_at and type from the first group: "5",
        // "10", "95", "16-12", and play_type 1 shown as "Open".
        assertEquals("5 10 95 16-12 Open", text(r, R.id.txtBid) + " " + text(r, R.id.txtPoints) + " "
                + text(r, R.id.txtWinPoints) + " " + text(r, R.id.txtdate) + " " + text(r, R.id.txtType));
        assertEquals("R3", text(row(a.bidsList, 1), R.id.txtType));
        reply("{\"data\":[{\"play_type\":2,\"created_at\":\"d\",\"bidetails\":[{\"id\":3,\"number\":\"55\",\"points\":\"5\","
                + "\"win_points\":\"0\"}]}]}");
        // The reply is queued before the click so the reload request finds it; settle then lets
        // the response reach the screen.
        click(a, R.id.jodi);
        settle();
        f = sentTo("/api/mybids/main");
        assertEquals("2", f.get("gtype"));
        assertEquals("5", f.get("id"));
        assertEquals(1, a.bidsList.getAdapter().getItemCount());
        // play_type 2 shows as "Close". The count of 1 proves the list was replaced, not appended
        // to.
        assertEquals("Close", text(row(a.bidsList, 0), R.id.txtType));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resultsListsMarketsThenResultGrid() throws Exception {
        Intent next = pickKalyan(ResultsActivity.class, DisplayResultActivity.class);
        // One date with two result entries gives three grid items: a header for the date followed
        // by one cell per result.
        reply("{\"status\":\"success\",\"data\":[{\"date\":\"15-12-2026\",\"results\":[{\"name\":\"Open\",\"patti\":\"123\","
                + "\"single\":\"6\"},{\"name\":\"Close\",\"patti\":\"456\",\"single\":\"5\"}]}]}");
        DisplayResultActivity a = start(DisplayResultActivity.class, next);
        assertEquals("5", sentTo("/api/result/lottery/main").get("id"));
        RecyclerView grid = a.resultRecyclerView;
        assertEquals(3, grid.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup span = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // The date header takes span 8 and each result cell takes span 1.
        assertEquals(8, span.getSpanSize(0));
        assertEquals(1, span.getSpanSize(1));
        assertEquals("15-12-2026", text(row(grid, 0), R.id.txtheader));
        View cell = row(grid, 1);
        // A cell shows name, single and patti in that order: "Open", "6", "123".
        assertEquals("Open 6 123", text(cell, R.id.txtheader) + " " + text(cell, R.id.single) + " " + text(cell, R.id.patti));
        assertEquals("Close", text(row(grid, 2), R.id.txtheader));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedLoadsSayTryAgainAndCloseTheDialog() throws Exception {
        loggedIn();
        // new Intent(main) copies these extras into each screen's intent, so the display screens
        // get a type and a market id to request.
        Intent main = new Intent().putExtra("type", "main").putExtra("id", "5");
        for (Class<? extends Activity> c : new Class[] {MyBidsActivity.class, ResultsActivity.class,
                DisplayBidsActivity.class, DisplayResultActivity.class}) {
            // DISCONNECT_AT_START drops the connection before any response is sent, so the
            // screen's first request fails.
            server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
            // Resetting the shadow dialogs before each start makes getLatestDialog refer to this
            // screen's dialog, not one left from the previous iteration.
            ShadowDialog.reset();
            start(c, new Intent(main).setClass(org.robolectric.RuntimeEnvironment.getApplication(), c));
            assertEquals(c.getSimpleName(), "Try again", toast());
            assertFalse(c.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
            // Toasts are reset so the next iteration's toast() reads only the new message.
            org.robolectric.shadows.ShadowToast.reset();
        }
        // A well-formed reply with status error must also count as a failure on the result screen.
        reply("{\"status\":\"error\"}");
        start(DisplayResultActivity.class, main.setClass(org.robolectric.RuntimeEnvironment.getApplication(),
                DisplayResultActivity.class));
        assertEquals("Try again", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
