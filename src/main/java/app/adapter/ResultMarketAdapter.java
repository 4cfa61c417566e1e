/*
 * Lists markets with a name and a random logo, like MarketAdapter but without a play button:
 * tapping anywhere on a row starts MarketResultListener. The type passed in decides, through that
 * listener, whether a tap opens the market's results or its bids.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.R;

import java.util.ArrayList;
import java.util.Random;

import model.BidItem;

public final class ResultMarketAdapter extends RecyclerView.Adapter {
	public final class ResultMarketViewHolder extends RecyclerView.ViewHolder {
		public TextView name;
		public ImageView logo;

		public ResultMarketViewHolder(View itemView) {
			super(itemView);
			logo = itemView.findViewById(R.id.game_logo);
			name = itemView.findViewById(R.id.game_name);
		}

	}

	public final ArrayList<BidItem> markets;
	public final Activity activity;
	/**
	 * A value of 0 sends taps to DisplayResultActivity; any other value sends them to
	 * DisplayBidsActivity.
	 */
	public final int type;


	public ResultMarketAdapter(ArrayList<BidItem> markets_, Activity activity_, int type_) {
		markets = markets_;
		activity = activity_;
		type = type_;
	}

	@Override
	public final int getItemCount() {
		return markets.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_market_single_row2, parent, false);
		return new ResultMarketViewHolder(itemView);
	}

	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ResultMarketViewHolder h = (ResultMarketViewHolder) holder;
		final int pos = h.getAdapterPosition();
		final BidItem market = markets.get(pos);

		final String name = market.name;
		h.name.setText(name);

		// Picks m_1 to m_5 at random on every bind, so a row's logo can differ when it scrolls
		// back into view.
		final int image_no = new Random().nextInt(5) + 1;
		@SuppressLint("DiscouragedApi") int id = activity.getResources().getIdentifier("m_" + image_no, "drawable", activity.getPackageName());
		h.logo.setImageResource(id);

		// The whole row, not only a button, takes the tap.
		h.itemView.setOnClickListener(new MarketResultListener(this, market));
	}
}
