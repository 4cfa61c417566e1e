/*
 * Lists game tiles, each with a name and a logo resource, and wires each tile's container to a
 * GameStartListener for that tile's gameName. The adapter keeps the Activity and the mode so that
 * the listener can start the next screen and record the mode as PlayState.session.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.R;

import java.util.ArrayList;

import model.GameItem;

public final class GameIconAdapter extends RecyclerView.Adapter {
	public Activity activity;
	public static final class GameIconViewHolder extends RecyclerView.ViewHolder {
		public ImageView logo;
		public LinearLayout container;
		public TextView name;
		public GameIconViewHolder(View itemView) {
			super(itemView);
			name = itemView.findViewById(R.id.game_name);
			logo = itemView.findViewById(R.id.game_logo);
			container = itemView.findViewById(R.id.lin_select);
		}
	}

	public ArrayList<GameItem> games;

	/**
	 * Copied into PlayState.session when any tile is tapped.
	 */
	public int mode;

	/**
	 * The items list is kept by reference, so refresh() shows entries that are added to it later.
	 */
	public GameIconAdapter(Activity activity_, ArrayList<GameItem> items, String type, int mode_) {
		activity = activity_;
		games = items;
		mode = mode_;
	}

	// The lists were filled after the adapter was built.
	public final void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public final int getItemCount() {
		return games.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_game_icon_item, parent, false);
		return new GameIconViewHolder(itemView);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		GameIconViewHolder h = (GameIconViewHolder) holder;

		String name = games.get(position).name;
		int logo = games.get(position).logo;
		String gameName = games.get(position).gameName;

		// An empty name clears the text that a recycled holder still shows.
		if (!name.isEmpty()) {
			h.name.setText(name);
		} else {
			h.name.setText("");
		}

		// A logo of 0 means no resource, and clearing the drawable stops a recycled holder from
		// still showing the previous game's logo.
		if (logo != 0) {
			h.logo.setImageResource(logo);
		} else {
			h.logo.setImageDrawable(null);
		}

		// A new listener is created on each bind, so a tap always uses the gameName of the row
		// currently shown.
		h.container.setOnClickListener(new GameStartListener(this, gameName));
	}
}
