/*
 * Builds a menu from three parallel lists of icon resources, titles and Intents, all indexed by
 * the same position. Each row shows its title and a Glide-loaded icon, and a tap goes to
 * MenuClickListener, which opens the Intent at that position or logs out.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class MenuAdapter extends RecyclerView.Adapter {
	public final class MenuViewHolder extends RecyclerView.ViewHolder {
		public final TextView name;
		public final RelativeLayout row;
		public final ImageView icon;

		public MenuViewHolder(View itemView) {
			super(itemView);
			name = itemView.findViewById(R.id.name);
			row = itemView.findViewById(R.id.view);
			icon = itemView.findViewById(R.id.icon);
		}
	}
	public final Activity activity;
	/**
	 * These empty lists are replaced in the constructor. getItemCount uses the size of ids, while
	 * binding and clicks read titles and intents at the same index, so both must have at least as
	 * many entries as ids.
	 */
	public ArrayList<Integer> ids = new ArrayList<>();
	public ArrayList<String> titles = new ArrayList<>();
	public ArrayList<Intent> intents = new ArrayList<>();

	public MenuAdapter(Activity a, ArrayList<Integer> ids_, ArrayList<String> titles_, ArrayList<Intent> i) {
		activity = a;
		titles = titles_;
		ids = ids_;
		intents = i;
	}

	@Override
	public final int getItemCount() {
		return ids.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);
		return new MenuViewHolder(itemView);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MenuViewHolder h = (MenuViewHolder) holder;
		String name = titles.get(position);
		h.name.setText(name);
		// Only the index is captured; the listener looks up the title and Intent when the row is
		// tapped.
		h.row.setOnClickListener(new MenuClickListener(this, position));
		// Glide loads the Integer as a drawable resource id into the row's icon.
		Glide.with(h.itemView).load(ids.get(position)).into(h.icon);
	}
}
