/*
 * Deletes one bid on a tap: it removes the row, adds the bid's points back to PlayState.balance,
 * and redraws the whole list with notifyDataSetChanged.
 */
package app.adapter;

import android.view.View;

import androidx.activity.PlayState;

import model.BidEntry;

public final class BidDeleteListener implements View.OnClickListener {
	public final BidAdapter adapter;
	public final int position;
	public final BidEntry bid;

	@Override
	public final void onClick(View v) {
		// With an empty list, both the removal and the refund are skipped.
		if (adapter.bids.size() > 0) {
			adapter.bids.remove(position);
			// the removed bid's points go back to the balance
			PlayState.balance += bid.points;
			adapter.notifyDataSetChanged();
		}
	}

	public BidDeleteListener(BidAdapter adapter, int position, BidEntry bid) {
		this.adapter = adapter;
		this.position = position;
		this.bid = bid;
	}
}
