/*
 * Opens SelectGameActivity for a market picked from a StarlineAdapter list, after loading the
 * wallet points into PlayState.balance and the market into PlayState.market.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.activity.PlayState;

import com.zalrano.kuberkakhajana.SelectGameActivity;

import config.AppConfig;
import model.BidItem;

public final class MarketSelectListener implements View.OnClickListener {
	public final StarlineAdapter adapter;
	public final BidItem market;

	@Override
	public final void onClick(View v) {
		PlayState.balance = AppConfig.walletPoints;
		PlayState.market = market;

		// When the adapter's category matches the market's, the market is marked closed with its
		// result out. PlayState.market refers to the same BidItem, so this also changes the entry
		// held in the list.
		if (adapter.category.equals(PlayState.market.category)) {
			PlayState.market.open = false;
			PlayState.market.resultOut = true;
		}

		Intent i = new Intent(adapter.activity.getApplicationContext(), SelectGameActivity.class);
		adapter.activity.startActivityForResult(i, 1000);
	}

	public MarketSelectListener(StarlineAdapter adapter, BidItem market) {
		this.adapter = adapter;
		this.market = market;
	}
}
