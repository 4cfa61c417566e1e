/*
 * Shows a result list that mixes header rows and result rows in one ArrayList, told apart by
 * ResultItem.isHeader. getItemViewType maps an item to 0 for a result row or 1 for a header.
 * onCreateViewHolder inflates the layout for that number, and onBindViewHolder picks its cast by
 * checking isHeader again. The numbers used in getItemViewType and onCreateViewHolder must stay in
 * step, or a holder is cast to the wrong type.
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

import model.ResultItem;

public final class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final class ResultItemViewHolder extends RecyclerView.ViewHolder {
		public final TextView header;
		public final TextView single;
		public final TextView patti;

		public ResultItemViewHolder(View itemView) {
			super(itemView);
			// Both layouts use the id txtheader, so each holder finds its header view in the
			// layout it was built from.
			header = itemView.findViewById(R.id.txtheader);
			single = itemView.findViewById(R.id.single);
			patti = itemView.findViewById(R.id.patti);
		}
	}

	public final class ResultHeaderViewHolder extends RecyclerView.ViewHolder {
		public final TextView header;

		public ResultHeaderViewHolder(View itemView) {
			super(itemView);
			header = itemView.findViewById(R.id.txtheader);
		}
	}

	public final ArrayList<ResultItem> items;

	public ResultAdapter(@NonNull ArrayList<ResultItem> items_) {
		items = items_;
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final int getItemViewType(int position) {
		// For example, an item with isHeader true gives 1 and so gets the result_header layout.
		if (!items.get(position).isHeader) return 0;
		else return 1;
	}

	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ResultItem item = items.get(position);
		if (item.isHeader) {
			ResultHeaderViewHolder h = (ResultHeaderViewHolder) holder;
			String title = item.title;
			h.header.setText(title);
		} else {
			ResultItemViewHolder h = (ResultItemViewHolder) holder;

			String single = item.single;
			h.single.setText(single);

			String patti = item.patti;
			h.patti.setText(patti);

			String header = item.header;
			// Result rows also show their own header text, in addition to single and patti.
			h.header.setText(header);
		}

	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView;
		// Any view type other than 0 builds a header holder.
		if (viewType == 0) {
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.resultlist_single_item, parent, false);
			return new ResultItemViewHolder(itemView);
		} else {
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_header, parent, false);
			return new ResultHeaderViewHolder(itemView);
		}
	}
}
