/*
 * Robolectric tests for choosing a game and placing bids, which share state through the PlayState
 * statics. market() sets up a market with chosen open and close flags, a balance of 100 in both
 * PlayState and AppConfig, and an empty pending-bid list. play() then sets session 1 and game type
 * single and starts the bid screen. Adding a bid takes its points off the shown balance, deleting
 * one gives them back, submitting posts the remaining bids, and leaving the screen returns points
 * that were never sent.
 */
package com.zalrano.kuberkakhajana;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.activity.PlayState;
import androidx.recyclerview.widget.RecyclerView;

import config.AppConfig;
import java.util.ArrayList;
import java.util.Map;
import model.BidEntry;
import model.BidItem;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PlayActivityTest extends AppTestBase {

    private static void market(boolean open, boolean close) {
        BidItem m = new BidItem();
        m.id = "1";
        m.name = "Day";
        m.canPlayOpen = open;
        m.canPlayClose = close;
        PlayState.market = m;
        PlayState.marketType = "main";
        // Both balances start at 100, so screen and wallet updates can be checked against one
        // number.
        PlayState.balance = AppConfig.walletPoints = 100;
        // A new list each time keeps bids from an earlier test out of this one.
        PlayState.pendingBids = new ArrayList<>();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private PlayActivity play() throws Exception {
        PlayState.session = 1;
        PlayState.gameType = "single";
        return start(PlayActivity.class);
    }

    /**
     * Types a digit and points, then taps add. Adding sends no request, so no settle is needed.
     */
    static void add(PlayActivity a, String digit, String points) {
        type(a, R.id.edt_digit, digit);
        type(a, R.id.edt_points, points);
        click(a, R.id.btn_add);
    }

    @Test
    public void openOnlyMarketListsOpenGamesAndTileStartsPlay() throws Exception {
        market(true, false);
        // A leftover pending bid, which opening a game tile must clear.
        PlayState.pendingBids.add(new BidEntry("3", 5));
        SelectGameActivity a = start(SelectGameActivity.class);
        RecyclerView open = a.findViewById(R.id.recyclerOpen);
        String[] names = {"Single", "Jodi", "Patti", "CP Patti"};
        assertEquals(4, open.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) assertEquals(names[i], text(row(open, i), R.id.game_name));
        assertEquals("Day Open", text(a.getWindow().getDecorView(), R.id.openName));
        // With can_play_close false, the close section is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.recyclerClose).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.closeName).getVisibility());
        row(open, 0).findViewById(R.id.lin_select).performClick();
        assertEquals(PlayActivity.class, nextScreen(a));
        // The open tile sets session 1.
        assertEquals(1, PlayState.session);
        assertEquals("single", PlayState.gameType);
        assertTrue(PlayState.pendingBids.isEmpty());
    }

    @Test
    public void closeSessionTileStartsCloseGame() throws Exception {
        market(false, true);
        SelectGameActivity a = start(SelectGameActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.recyclerOpen).getVisibility());
        assertEquals("Day Close", text(a.getWindow().getDecorView(), R.id.closeName));
        // Tile 1 of the close list is the "sp" game and sets session 2.
        row(a.findViewById(R.id.recyclerClose), 1).findViewById(R.id.lin_select).performClick();
        assertEquals(PlayActivity.class, nextScreen(a));
        assertEquals(2, PlayState.session);
        assertEquals("sp", PlayState.gameType);
    }

    @Test
    public void addDeleteAndSubmitPlacesRemainingBid() throws Exception {
        loggedIn();
        market(true, false);
        PlayActivity a = play();
        add(a, "5", "10");
        add(a, "7", "20");
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // 100 − 10 − 20 = 70.
        assertEquals("70", text(a.getWindow().getDecorView(), R.id.balance));
        row(list, 0).findViewById(R.id.game_delete).performClick();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("7", text(row(list, 0), R.id.game_digit));
        // Deleting the 10-point bid gives 70 + 10 = 80.
        assertEquals("80", text(a.getWindow().getDecorView(), R.id.balance));
        reply("{\"status\":\"success\"}");
        click(a, R.id.btn_submit);
        settle();
        RecordedRequest r = sent();
        assertEquals("/api/placebid", r.getPath());
        assertEquals("Bearer tok7", r.getHeader("Authorization"));
        Map<String, String> f = form(r);
        assertEquals("main", f.get("market_type"));
        assertEquals("1", f.get("market_id"));
        // play_type carries the session, 1 for open.
        assertEquals("1", f.get("play_type"));
        assertEquals("single", f.get("game_type"));
        assertEquals("", f.get("rec_no"));
        // Only the remaining bid is sent, as JSON with the digit as a string and the points as a
        // number.
        assertEquals("[{\"digit\":\"7\",\"points\":20}]", f.get("bids"));
        assertEquals("Bid Place Successfully", toast());
        // The wallet takes the balance left after submitting, 80.
        assertEquals(80, AppConfig.walletPoints);
        assertTrue(PlayState.pendingBids.isEmpty());
        assertTrue(a.isFinishing());
    }

    @Test
    public void invalidInputSendsNothingAndErrorsKeepScreen() throws Exception {
        market(true, false);
        PlayActivity a = play();
        add(a, "", "10");
        assertEquals("Please enter digit", toast());
        add(a, "5", "");
        assertEquals("Please enter points", toast());
        // 101 points exceed the balance of 100.
        add(a, "5", "101");
        assertEquals("Insufficient balance", toast());
        click(a, R.id.btn_submit);
        assertEquals("Please add a bid", toast());
        assertEquals(0, server.getRequestCount());
        // The rejected adds must leave the balance unchanged.
        assertEquals("100", text(a.getWindow().getDecorView(), R.id.balance));

        // Using the whole balance of 100 is allowed.
        add(a, "5", "100");
        reply("{\"status\":\"error\",\"message\":\"Market closed\"}");
        click(a, R.id.btn_submit);
        settle();
        // A server error message is shown with an "Error : " prefix, and the screen stays open.
        assertEquals("Error : Market closed", toast());
        assertFalse(a.isFinishing());
        assertFalse(a.progressDialog.isShowing());
        server.enqueue(new MockResponse().setResponseCode(500));
        click(a, R.id.btn_submit);
        settle();
        assertFalse(a.progressDialog.isShowing());
        // The 500 reply answers the second request, and the pending bid is kept for another try.
        assertEquals(2, server.getRequestCount());
        assertEquals(1, PlayState.pendingBids.size());
    }

    @Test
    public void leavingGivesUnsentPointsBack() throws Exception {
        market(true, false);
        PlayState.session = 1;
        // buildActivity is used instead of start so the test can drive pause, stop and destroy
        // itself.
        ActivityController<PlayActivity> c = Robolectric.buildActivity(PlayActivity.class).setup();
        add(c.get(), "5", "30");
        click(c.get(), R.id.back);
        c.pause().stop().destroy();
        // The 30 points that were added but never submitted come back, so the balance returns to
        // 100.
        assertEquals(100, PlayState.balance);
        assertTrue(PlayState.pendingBids.isEmpty());
    }
}
