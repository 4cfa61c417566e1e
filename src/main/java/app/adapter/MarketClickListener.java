/*
 * Handles a tap on a market's play button. A closed main market gets a toast, a user without a
 * stored token is sent to login, and everyone else is routed by market type. Before the next
 * screen opens, the choice is written into static PlayState fields, where the opened screens can
 * read it.
 */
package app.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.PlayState;

import com.zalrano.kuberkakhajana.LoginActivity;
import com.zalrano.kuberkakhajana.SelectGameActivity;
import com.zalrano.kuberkakhajana.StarlineActivity;

import config.AppConfig;
import model.BidItem;
import common.SessionUtils;

public final class MarketClickListener implements View.OnClickListener {
	public final MarketAdapter adapter;
	public final BidItem market;
	@Override
	public final void onClick(View v) {
		// Mirrors MarketAdapter's GAME OVER rule: a market passes if it is open, has its result
		// out, or is not of type main, so starline and jackpot markets always pass.
		boolean open = market.open || market.resultOut || !market.type.equals("main");
		if (open) {
			// A token of length zero sends the user to LoginActivity instead of a game screen.
			boolean allowed = SessionUtils.getUserToken(adapter.activity.getApplicationContext()).length() != 0;
			if (!allowed) {
				Log.d("Satta", "In if condition");
				Intent i = new Intent(adapter.activity.getApplicationContext(), LoginActivity.class);
				adapter.activity.startActivity(i);
			}

			if (allowed) {
				Intent i;
				if (market.type.equals("main")) {
					// For main markets, AppConfig.walletPoints is copied into PlayState.balance
					// before SelectGameActivity opens.
					PlayState.balance = AppConfig.walletPoints;
					PlayState.market = market;
					PlayState.marketType = "main";
					i = new Intent(adapter.activity.getApplicationContext(), SelectGameActivity.class);
				} else if (market.type.equals("starline")) {
					// Starline and jackpot store only the type and id, not the market object or a
					// balance.
					PlayState.marketType = "starline";
					PlayState.marketId = market.id;
					i = new Intent(adapter.activity.getApplicationContext(), StarlineActivity.class);
				} else if (market.type.equals("jackpot")) {
					PlayState.marketType = "jackpot";
					PlayState.marketId = market.id;
					i = new Intent(adapter.activity.getApplicationContext(), StarlineActivity.class);
				} else return;
				// Started for a result with request code 1000, the same code that
				// MarketSelectListener uses.
				adapter.activity.startActivityForResult(i, 1000);
			}
		} else {
			Toast.makeText(adapter.activity.getApplicationContext(), "market closed", Toast.LENGTH_SHORT).show();
		}
	}

	public MarketClickListener(MarketAdapter adapter, BidItem market) {
		this.adapter = adapter;
		this.market = market;
	}
}
