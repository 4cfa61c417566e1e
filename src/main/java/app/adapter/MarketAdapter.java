/*
 * Shows each market as a row with its name, a randomly picked logo and a play button. The button's
 * label and colour come from the market's type, open and resultOut fields. The tap itself is
 * handled by MarketClickListener, which repeats the same state check, so this adapter only
 * renders.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.HomeActivity;
import com.zalrano.kuberkakhajana.R;

import java.util.ArrayList;
import java.util.Random;

import model.BidItem;

public final class MarketAdapter extends RecyclerView.Adapter {
	public final class MarketViewHolder extends RecyclerView.ViewHolder {
		public TextView name;
		public final AppCompatTextView playButton;
		public ImageView logo;

		public MarketViewHolder(View itemView) {
			super(itemView);
			logo = itemView.findViewById(R.id.game_logo);
			name = itemView.findViewById(R.id.game_name);
			playButton = itemView.findViewById(R.id.play_game);
		}
	}

	public final ArrayList<BidItem> markets;
	public final Activity activity;

	public MarketAdapter(ArrayList<BidItem> markets_, HomeActivity activity_) {
		markets = markets_;
		activity = activity_;
	}

	@Override
	public final int getItemCount() {
		return markets.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_market_single_row, parent, false);
		return new MarketViewHolder(itemView);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MarketViewHolder h = (MarketViewHolder) holder;
		final int pos = h.getAdapterPosition();
		final BidItem market = markets.get(pos);

		String name = market.name;
		h.name.setText(name);

		// nextInt(5) + 1 yields 1 to 5, so the drawable looked up is m_1 through m_5. Because a
		// new Random is made on every bind, a row's logo can change when it is rebound, for
		// example while scrolling.
		final int image_no = new Random().nextInt(5) + 1;
		// getIdentifier resolves the drawable by name at run time and returns 0 when no drawable
		// has that name.
		@SuppressLint("DiscouragedApi") int id = activity.getResources().getIdentifier("m_" + image_no, "drawable", activity.getPackageName());
		h.logo.setImageResource(id);

		// Only a main market that is neither open nor has its result out shows GAME OVER in red.
		// Every other market, including all non-main types, shows PLAY in yellow.
		if (market.type.equals("main") && !market.open && !market.resultOut) {
			h.playButton.setText("GAME OVER");
			h.playButton.setBackground(activity.getResources().getDrawable(R.drawable.red_button_small));
		} else {
			h.playButton.setText("PLAY");
			h.playButton.setBackground(activity.getResources().getDrawable(R.drawable.yellow_button_small));
		}
		// The label is only visual: MarketClickListener applies the same rule and shows a toast
		// instead of opening a screen for a closed main market.
		h.playButton.setOnClickListener(new MarketClickListener(this, market));
	}
}
