/*
 * Lists the day's starline or jackpot draws, each row showing the draw's name and its openTime.
 * Binding a row attaches a MarketSelectListener built from this adapter and that row's draw, so a
 * tap acts on the draw currently shown. The activity and category passed in are kept in public
 * fields that the listener can reach through the adapter.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.R;
import com.zalrano.kuberkakhajana.StarlineActivity;

import java.util.ArrayList;

import model.BidItem;

/**
 * Today's starline or jackpot draws, one row each with its name and time; a tap picks the draw.
 */
public final class StarlineAdapter extends RecyclerView.Adapter {
	/**
	 * Looks up the name and time views once per created row.
	 */
	public final class StarlineViewHolder extends RecyclerView.ViewHolder {
		public final TextView name;
		public final TextView time;

		public StarlineViewHolder(View itemView) {
			super(itemView);
			name = itemView.findViewById(R.id.game_name);
			time = itemView.findViewById(R.id.txtTime);
		}
	}

	public final ArrayList<BidItem> draws;
	public final StarlineActivity activity;
	public final String category;

	public StarlineAdapter(ArrayList<BidItem> draws_, StarlineActivity activity_, String category_) {
		draws = draws_;
		activity = activity_;
		category = category_;
	}

	@Override
	public final int getItemCount() {
		return draws.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.starline_single_row, parent, false);
		return new StarlineViewHolder(itemView);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever creates StarlineViewHolder.
		StarlineViewHolder h = (StarlineViewHolder) holder;
		BidItem draw = draws.get(position);
		h.name.setText(draw.name);
		// Only openTime is shown as the draw time; closeTime is not displayed.
		h.time.setText(draw.openTime);
		// A fresh listener is set on every bind, replacing the one left by the row's previous
		// draw, so a recycled row never selects an old draw.
		h.itemView.setOnClickListener(new MarketSelectListener(this, draw));
	}
}
