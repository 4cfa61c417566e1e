/*
 * Robolectric tests for the home screen. It loads today's games from /api/getlotteryfortoday,
 * fills the game list, wallet and contact numbers, shows banner images and a marquee from
 * preferences, and routes taps to other screens. home() resets the AppConfig statics, signs in,
 * stores matching FCM tokens and supplies the GAMES reply with user status 1 before starting the
 * screen. Tests that use it therefore expect exactly one request at start. The %d in GAMES sets
 * the user status: 1 keeps the session and 0 makes the screen log out.
 */
package com.zalrano.kuberkakhajana;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.PlayState;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import config.AppConfig;
import java.nio.file.Files;
import java.nio.file.Paths;
import okio.Buffer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;

public class HomeActivityTest extends AppTestBase {
    /**
     * One starline, one jackpot and two markets, the second not open for play; the list shows them
     * with the starline first and the markets after.
     */
    private static final String GAMES = "{\"status\":\"success\",\"contact\":\"111\",\"whatsapp\":\"222\","
            + "\"starline\":{\"id\":\"s1\",\"name\":\"Star\"},\"starline2\":null,\"jackpot\":{\"id\":\"j1\",\"name\":\"Jack\"},"
            + "\"markets\":[" + market("m1", "Open", true) + "," + market("m2", "Shut", false) + "],"
            + "\"user\":{\"status\":%d,\"points\":250}}";

    /**
     * Builds one market object. can_play_open decides whether its row reads PLAY or GAME OVER, and
     * can_play_close is always false here.
     */
    private static String market(String id, String name, boolean can) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"status\":1,\"can_play_open\":" + can
                + ",\"open_time\":\"10:00\",\"can_play_close\":false,\"close_time\":\"12:00\"}";
    }

    private HomeActivity home() throws Exception {
        // AppConfig fields are statics that outlive a single test, so they are cleared first;
        // otherwise the wallet and contact assertions could pass on values from an earlier test.
        AppConfig.walletPoints = 0;
        AppConfig.contactNumber = AppConfig.whatsappNumber = "";
        loggedIn();
        // Equal fcm_token and fcm_token2 values mean no FCM update is sent, so the game list is
        // the only request.
        prefs().edit().putString("fcm_token", "f1").putString("fcm_token2", "f1").commit();
        reply(String.format(GAMES, 1));
        return start(HomeActivity.class);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTodaysGamesBannersAndRefreshes() throws Exception {
        // A second mock server serves the banner images, so their fetches do not consume replies
        // meant for the main server.
        MockWebServer images = new MockWebServer();
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/m_1.png"));
        // Two copies of a bundled PNG, one per banner URL.
        for (int i = 0; i < 2; i++) images.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        // main_banner holds comma-separated image URLs; two URLs give two pager pages.
        prefs().edit().putString("main_banner", images.url("/a.png") + "," + images.url("/b.png"))
                .putString("banner_marque", "Hello").commit();
        HomeActivity home = home();
        RecordedRequest r = sent();
        assertEquals("/api/getlotteryfortoday", r.getPath());
        // tok7 is the token set up by loggedIn(), and fcm_id is the stored fcm_token.
        assertEquals("Bearer tok7", r.getHeader("Authorization"));
        assertEquals("f1", form(r).get("fcm_id"));
        RecyclerView list = home.findViewById(R.id.recyclerview);
        String[] names = {"Star", "Jack", "Open", "Shut"};
        for (int i = 0; i < 4; i++) assertEquals(names[i], text(row(list, i), R.id.game_name));
        // Row 2 is market m1, which can be played, and row 3 is m2, with can_play_open false.
        assertEquals("PLAY", text(row(list, 2), R.id.play_game));
        assertEquals("GAME OVER", text(row(list, 3), R.id.play_game));
        assertEquals("250", text(home.getWindow().getDecorView(), R.id.wallet));
        assertEquals("111", AppConfig.contactNumber);
        assertEquals("222", AppConfig.whatsappNumber);
        ViewPager pager = home.findViewById(R.id.page_slider);
        // The pager is measured and laid out by hand so that it creates its page views.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 200);
        assertEquals(2, pager.getChildCount());
        // The images arrive asynchronously over the network. The loop therefore idles the main
        // looper and sleeps until the second page has a drawable, for at most 300 rounds of 10 ms,
        // about 3 seconds.
        for (int i = 0; i < 300 && ((ImageView) pager.getChildAt(1)).getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) pager.getChildAt(1)).getDrawable());
        images.shutdown();
        // Only the start is checked, so any text after "Hello" does not affect the assertion.
        assertTrue(text(home.getWindow().getDecorView(), R.id.marquee).startsWith("Hello"));

        // The refresh needs its own reply, queued before the listener runs.
        reply(String.format(GAMES, 1));
        SwipeRefreshLayout swipe = home.findViewById(R.id.swiperefresh);
        // the listener a finished pull calls (under Robolectric the pull's end animation never finishes)
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        settle();
        assertEquals("/api/getlotteryfortoday", sent().getPath());
        // After the reload the screen must clear the refreshing state that was set by hand above.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void failedLoadAndBlockedUser() throws Exception {
        loggedIn();
        // First start: the connection drops, so the screen must toast and dismiss its progress
        // dialog.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        HomeActivity home = start(HomeActivity.class);
        assertEquals("Try again", toast());
        assertFalse(home.progressDialog.isShowing());

        // User status 0 in the reply makes the screen clear user_id and api_token and go to login.
        reply(String.format(GAMES, 0));
        home = start(HomeActivity.class);
        // Both preferences are joined so one assertion proves both are empty.
        assertEquals("", prefs().getString("user_id", "") + prefs().getString("api_token", ""));
        assertEquals("Logout successfully", toast());
        assertEquals(LoginActivity.class, nextScreen(home));
    }

    @Test
    public void changedFcmTokenIsSentOnce() throws Exception {
        loggedIn();
        prefs().edit().putString("fcm_token", "f1").putString("fcm_token2", "old").commit();
        // A dispatcher answers by path instead of using queued replies, because the FCM update and
        // the game list may be requested in either order.
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest r) {
                return new MockResponse().setBody(r.getPath().contains("fcm") ? "{\"status\":\"success\"}" : String.format(GAMES, 1));
            }
        });
        start(HomeActivity.class);
        // The two requests are told apart by path, not by order.
        RecordedRequest a = sent(), b = sent(), fcm = a.getPath().contains("fcm") ? a : b;
        assertEquals("/api/user/fcm_update", fcm.getPath());
        assertEquals("f1", form(fcm).get("fcm_id"));
        assertEquals("Bearer tok7", fcm.getHeader("Authorization"));
        // After a successful update the sent token is copied to fcm_token2, so the two tokens now
        // match.
        assertEquals("f1", prefs().getString("fcm_token2", ""));
        start(HomeActivity.class);
        assertEquals("/api/getlotteryfortoday", sent().getPath());
        // Three requests in total: the FCM update and the game list on the first start, and only
        // the game list on the second.
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void tappingAMarketOpensItsScreen() throws Exception {
        // PlayState statics are cleared first, so the assertions below pass only if the taps set
        // them.
        PlayState.balance = -1;
        PlayState.market = null;
        PlayState.marketId = null;
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.recyclerview);
        row(list, 2).findViewById(R.id.play_game).performClick();
        assertEquals(SelectGameActivity.class, nextScreen(home));
        assertEquals("m1", PlayState.market.id);
        assertEquals("main", PlayState.marketType);
        // The balance is taken from the user's points in the GAMES reply, 250.
        assertEquals(250, PlayState.balance);
        row(list, 3).findViewById(R.id.play_game).performClick();
        // m2 cannot be played, so the tap only shows a toast and starts nothing.
        assertEquals("market closed", toast());
        assertNull(nextScreen(home));
        // Row 0 is the starline, which opens a different screen and stores its id in marketId.
        row(list, 0).findViewById(R.id.play_game).performClick();
        assertEquals(StarlineActivity.class, nextScreen(home));
        assertEquals("starline", PlayState.marketType);
        assertEquals("s1", PlayState.marketId);
        // Without an api_token, the same tap on the open market goes to login instead of the game
        // screen.
        prefs().edit().remove("api_token").commit();
        row(list, 2).findViewById(R.id.play_game).performClick();
        assertEquals(LoginActivity.class, nextScreen(home));
    }

    @Test
    public void bottomNavigationOpensEachScreen() throws Exception {
        HomeActivity home = home();
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        // ids and screens are parallel arrays; each selection must start the matching screen.
        int[] ids = {R.id.nav_my_bids, R.id.nav_results, R.id.nav_notifications, R.id.nav_help_line, R.id.nav_more};
        Class<?>[] screens = {MyBidsActivity.class, ResultsActivity.class, NotificationsActivity.class,
                HelpLineActivity.class, MoreActivity.class};
        for (int i = 0; i < 5; i++) {
            nav.setSelectedItemId(ids[i]);
            assertEquals(screens[i], nextScreen(home));
        }
    }

    @Test
    public void shortcutsOpenDepositWithdrawAndWhatsApp() throws Exception {
        HomeActivity home = home();
        click(home, R.id.deposit_money);
        assertEquals(CreditRequestActivity.class, nextScreen(home));
        click(home, R.id.withdraw_money);
        assertEquals(DebitRequestActivity.class, nextScreen(home));
        click(home, R.id.layoutWhatsapp);
        Intent wa = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wa.getAction());
        // The link uses the whatsapp number "222" from the reply, prefixed with "+91 ".
        assertEquals("https://api.whatsapp.com/send?phone=+91 222", wa.getDataString());
    }
}
