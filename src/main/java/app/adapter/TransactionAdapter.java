/*
 * Shows transaction history as a RecyclerView list, one transaction_single_row per Transaction,
 * with its date, points, balance and type copied into the row on bind. The list is held by
 * reference, so the caller changes it and then notifies the adapter.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.R;

import java.util.ArrayList;

import model.Transaction;

/**
 * Transaction history, one row per change of points.
 */
public final class TransactionAdapter extends RecyclerView.Adapter {
	/**
	 * Finds the four text views once per created row, so binding only sets text.
	 */
	public final class TransactionViewHolder extends RecyclerView.ViewHolder {
		public final TextView date;
		public final TextView points;
		public final TextView balance;
		public final TextView type;

		public TransactionViewHolder(View itemView) {
			super(itemView);
			date = itemView.findViewById(R.id.txtdate);
			points = itemView.findViewById(R.id.txtPoints);
			balance = itemView.findViewById(R.id.txtBalance);
			type = itemView.findViewById(R.id.txtType);
		}
	}

	/**
	 * The caller's list itself; row count and contents are read from it on every call.
	 */
	public final ArrayList<Transaction> transactions;

	public TransactionAdapter(ArrayList<Transaction> transactions_) {
		transactions = transactions_;
	}

	@Override
	public final int getItemCount() {
		return transactions.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_single_row, parent, false);
		return new TransactionViewHolder(itemView);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever creates TransactionViewHolder.
		TransactionViewHolder h = (TransactionViewHolder) holder;
		Transaction transaction = transactions.get(position);
		// All four values are strings shown as received; none is parsed or formatted.
		h.date.setText(transaction.date);
		h.points.setText(transaction.points);
		h.balance.setText(transaction.balance);
		h.type.setText(transaction.type);
	}
}
