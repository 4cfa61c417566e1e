/*
 * Shows each BidEntry of a shared list as a row with its digit and points. Each row gets a delete
 * button whose BidDeleteListener removes that entry from this same list and then refreshes the
 * adapter.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.R;

import java.util.ArrayList;

import model.BidEntry;

public final class BidAdapter extends RecyclerView.Adapter {
	public final class BidViewHolder extends RecyclerView.ViewHolder {
		public final TextView points;
		public final TextView digit;
		public final ImageButton deleteButton;

		public BidViewHolder(View itemView) {
			super(itemView);
			points = itemView.findViewById(R.id.game_point);
			digit = itemView.findViewById(R.id.game_digit);
			deleteButton = itemView.findViewById(R.id.game_delete);
		}
	}

	/**
	 * Kept by reference as passed in, so removals made through BidDeleteListener change the list
	 * this adapter counts and binds.
	 */
	public final ArrayList<BidEntry> bids;

	public BidAdapter(ArrayList<BidEntry> bids_) {
		this.bids = bids_;
	}

	@Override
	public final int getItemCount() {
		return bids.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_bid_item, parent, false);
		return new BidViewHolder(itemView);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		BidViewHolder h = (BidViewHolder) holder;
		final int pos = h.getAdapterPosition();
		final BidEntry bid = bids.get(pos);

		final String digit = bid.digit;
		h.digit.setText(digit);

		// String.valueOf turns the points into text, because passing a bare int to setText would
		// make it be read as a string resource id.
		final String point = String.valueOf(bid.points);
		h.points.setText(point);

		// The listener captures this bound position and entry, and on a tap it removes by that
		// index.
		h.deleteButton.setOnClickListener(new BidDeleteListener(this, position, bid));
	}
}
