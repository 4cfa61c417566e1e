/*
 * Shows notifications as rows of offer text and a date, both taken straight from NotificationItem
 * fields.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.R;

import java.util.ArrayList;

import model.NotificationItem;

public final class NotificationAdapter extends RecyclerView.Adapter {
	public final class NotificationViewHolder extends RecyclerView.ViewHolder {
		public final TextView offer;
		public final TextView date;

		public NotificationViewHolder(View itemView) {
			super(itemView);
			offer = itemView.findViewById(R.id.txtoffer);
			date = itemView.findViewById(R.id.txtdate);
		}
	}

	/**
	 * Held by reference, so getItemCount and binding always read the current contents of the
	 * caller's list. An empty list shows no rows.
	 */
	public final ArrayList<NotificationItem> items;

	public NotificationAdapter(@NonNull ArrayList<NotificationItem> items_) {
		items = items_;
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notificationlist_single_row, parent, false);
		return new NotificationViewHolder(itemView);
	}

	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		NotificationViewHolder h = (NotificationViewHolder) holder;
		NotificationItem item = items.get(position);
		String offer = item.offer;
		h.offer.setText(offer);
		// The date string is shown as given, with no parsing or formatting.
		String date = item.date;
		h.date.setText(date);
	}
}
