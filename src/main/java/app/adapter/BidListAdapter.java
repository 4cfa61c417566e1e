/*
 * Shows the user's placed bids as a RecyclerView list, one bid_single_row per BidItem2, copying
 * its five text fields into the row on bind. The adapter holds the caller's list by reference and
 * never edits it, so whoever adds or removes bids must then notify the adapter.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.R;

import java.util.ArrayList;

import model.BidItem2;

/**
 * The user's placed bids, one row per bid.
 */
public final class BidListAdapter extends RecyclerView.Adapter {
	/**
	 * Finds the five text views once, when the row is created, so binding a recycled row only sets
	 * text.
	 */
	public final class BidListViewHolder extends RecyclerView.ViewHolder {
		public final TextView date;
		public final TextView bid;
		public final TextView points;
		public final TextView winPoints;
		public final TextView type;

		public BidListViewHolder(View itemView) {
			super(itemView);
			date = itemView.findViewById(R.id.txtdate);
			bid = itemView.findViewById(R.id.txtBid);
			points = itemView.findViewById(R.id.txtPoints);
			winPoints = itemView.findViewById(R.id.txtWinPoints);
			type = itemView.findViewById(R.id.txtType);
		}
	}

	/**
	 * The same list object the caller passed in; getItemCount and onBindViewHolder read it live on
	 * each call.
	 */
	public final ArrayList<BidItem2> bids;
	public final Activity activity;

	public BidListAdapter(ArrayList<BidItem2> bids_, Activity activity_) {
		bids = bids_;
		activity = activity_;
	}

	@Override
	public final int getItemCount() {
		return bids.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bid_single_row, parent, false);
		return new BidListViewHolder(itemView);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever creates BidListViewHolder.
		BidListViewHolder h = (BidListViewHolder) holder;
		BidItem2 item = bids.get(position);
		// Each value is shown exactly as the server string arrived, with no date or number
		// formatting.
		h.date.setText(item.date);
		h.bid.setText(item.bid);
		h.points.setText(item.points);
		h.winPoints.setText(item.winPoints);
		h.type.setText(item.betType);
	}
}
