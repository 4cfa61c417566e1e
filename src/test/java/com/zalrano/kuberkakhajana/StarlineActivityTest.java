/*
 * Tests the starline screen. It loads today's draws for the market set in PlayState, lists them,
 * and shows name and wallet points. Picking a draw carries its name, record number and balance
 * through PlayState into game selection and the bid screen, and the final bid request must carry
 * them. PlayState and AppConfig are static, so their values persist across the screens each test
 * starts and must be set or reset first.
 */
package com.zalrano.kuberkakhajana;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.activity.PlayState;
import androidx.recyclerview.widget.RecyclerView;

import config.AppConfig;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;

public class StarlineActivityTest extends AppTestBase {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The screen reads market type and id from static PlayState fields, so they must be set before
     * it starts.
     */
    private StarlineActivity open() throws Exception {
        loggedIn();
        PlayState.marketType = "starline";
        PlayState.marketId = "11";
        return start(StarlineActivity.class);
    }

    @Test
    public void drawsListedAndPickedDrawIsBidOn() throws Exception {
        // Starting from 0 proves the 300 checked later came from the reply's user.points.
        AppConfig.walletPoints = 0;
        reply("{\"status\":\"success\",\"starline\":{\"id\":\"11\",\"name\":\"Star\",\"no_of_rec_daily\":2,\"draws\":["
                + "{\"can_play\":true,\"end_time\":\"10:00\",\"rec_no\":\"1\"},"
                + "{\"can_play\":true,\"end_time\":\"12:00\",\"rec_no\":\"2\"}]},\"user\":{\"points\":300}}");
        StarlineActivity s = open();
        RecordedRequest r = sent();
        assertEquals("/api/getstarlinefortoday", r.getPath());
        Map<String, String> f = form(r);
        assertEquals("starline", f.get("market_type"));
        assertEquals("11", f.get("market_id"));
        RecyclerView list = s.findViewById(R.id.chat_list_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Each row label is name + " - Baji " + rec_no, so "Star" with rec_no "1" gives "Star -
        // Baji 1".
        assertEquals("Star - Baji 1", text(row(list, 0), R.id.game_name));
        assertEquals("10:00", text(row(list, 0), R.id.txtTime));
        assertEquals("Star", text(s.getWindow().getDecorView(), R.id.games_name));
        assertEquals(300, AppConfig.walletPoints);
        assertFalse(s.progressDialog.isShowing());

        // Row 1 is the 12:00 draw with rec_no "2". Its label and record number must reach
        // PlayState.market.
        row(list, 1).performClick();
        assertEquals(SelectGameActivity.class, nextScreen(s));
        assertEquals("Star - Baji 2", PlayState.market.name);
        assertEquals("2", PlayState.market.recordNo);
        assertEquals(300, PlayState.balance);

        SelectGameActivity g = start(SelectGameActivity.class);
        row(g.findViewById(R.id.recyclerOpen), 0).findViewById(R.id.lin_select).performClick();
        assertEquals(PlayActivity.class, nextScreen(g));
        PlayActivity p = start(PlayActivity.class);
        // The bid is given as digit 4 for 50 points. Points fall from 300 to 250 once the server
        // confirms.
        PlayActivityTest.add(p, "4", "50");
        reply("{\"status\":\"success\"}");
        click(p, R.id.btn_submit);
        settle();
        f = form(sent());
        assertEquals("starline", f.get("market_type"));
        assertEquals("11", f.get("market_id"));
        assertEquals("2", f.get("rec_no"));
        // "single" comes from the first game row picked on the selection screen.
        assertEquals("single", f.get("game_type"));
        assertEquals(250, AppConfig.walletPoints);
    }

    @Test
    public void emptyAnswerKeepsPointsAndFailedCallSaysTryAgain() throws Exception {
        AppConfig.walletPoints = 42;
        // A success reply with null starline and user gives an empty list and leaves the stored
        // points at 42.
        reply("{\"status\":\"success\",\"starline\":null,\"user\":null}");
        StarlineActivity s = open();
        assertEquals(0, ((RecyclerView) s.findViewById(R.id.chat_list_view)).getAdapter().getItemCount());
        assertEquals(42, AppConfig.walletPoints);
        assertFalse(s.progressDialog.isShowing());

        // The second open meets a dropped connection: it toasts "Try again" and clears the
        // progress dialog.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        s = open();
        assertEquals("Try again", toast());
        assertFalse(s.progressDialog.isShowing());
    }
}
