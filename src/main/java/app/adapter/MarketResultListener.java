/*
 * Opens either the results or the bids for one market, chosen by the adapter's type: 0 opens
 * DisplayResultActivity and any other value opens DisplayBidsActivity.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.zalrano.kuberkakhajana.DisplayBidsActivity;
import com.zalrano.kuberkakhajana.DisplayResultActivity;

import model.BidItem;

public final class MarketResultListener implements View.OnClickListener {
	public final ResultMarketAdapter adapter;
	public final BidItem market;
	@Override
	public final void onClick(View v) {
		Intent i;
		if (adapter.type == 0) i = new Intent(adapter.activity.getApplicationContext(), DisplayResultActivity.class);
		else i = new Intent(adapter.activity.getApplicationContext(), DisplayBidsActivity.class);
		i.putExtra("type", market.type);
		// The id is sent as text (for example 7 becomes "7"), so this extra is a String, not a
		// number.
		i.putExtra("id", "" + market.id);
		adapter.activity.startActivity(i);
	}

	public MarketResultListener(ResultMarketAdapter adapter, BidItem market_) {
		this.adapter = adapter;
		this.market = market_;
	}
}
