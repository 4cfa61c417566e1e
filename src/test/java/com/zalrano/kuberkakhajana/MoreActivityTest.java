/*
 * Robolectric tests for the More menu, a list whose rows start other screens and finish the menu.
 * menuRow fetches a row and checks its title before it is clicked, so a reordered menu fails on a
 * title mismatch. The share row goes back to the home screen with an action2 extra, and the home
 * screen answers that with a chooser intent.
 */
package com.zalrano.kuberkakhajana;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import config.AppConfig;
import org.junit.Test;

public class MoreActivityTest extends AppTestBase {
    private static View menuRow(MoreActivity more, int i, String title) {
        View row = row((RecyclerView) more.findViewById(R.id.recyclerview), i);
        assertEquals(title, ((TextView) row.findViewById(R.id.name)).getText().toString());
        return row;
    }

    @Test
    public void eachRowOpensItsScreenAndShareOpensChooser() throws Exception {
        AppConfig.walletPoints = 321;
        String[] titles = {"Add Money", "Withdrawal Winning", "Transaction History", "Game Timings",
                "Game Rules & Regulations", "Update Account Details", "Change Password", "Share App"};
        Class<?>[] screens = {CreditRequestActivity.class, DebitRequestActivity.class, TransactionsActivity.class,
                GameRateActivity.class, HowToPlayActivity.class, ProfileActivity.class, ChangePwdActivity.class,
                HomeActivity.class};
        Intent next = null;
        // A fresh menu is started for each row because every click finishes the screen.
        for (int i = 0; i < 8; i++) {
            MoreActivity more = start(MoreActivity.class);
            // The balance shown is AppConfig.walletPoints, set to 321 above.
            assertEquals("321", ((TextView) more.findViewById(R.id.balance)).getText().toString());
            menuRow(more, i, titles[i]).performClick();
            next = shadowOf(more).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertTrue(more.isFinishing());
        }
        assertTrue(next.hasExtra("action2"));
        // The home screen's game-list request gets an error reply, and the chooser must still
        // open.
        reply("{\"status\":\"error\"}");
        HomeActivity home = start(HomeActivity.class, next);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        loggedIn();
        // The client is built first so the test can check that logout sets apiClient back to null.
        KuberKaKhajanaApp.buildApi();
        MoreActivity more = start(MoreActivity.class);
        // Logout is index 8, after the eight rows checked above.
        menuRow(more, 8, "Logout").performClick();
        assertEquals("", prefs().getString("user_id", "") + prefs().getString("api_token", ""));
        assertNull(KuberKaKhajanaApp.apiClient);
        assertEquals("Logout successfully", toast());
        assertEquals(LoginActivity.class, nextScreen(more));
    }
}
