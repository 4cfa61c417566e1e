package app.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import base.AbstractItemAdapter;

/**
 * Keeps the names list by reference and reports its size as the item count.
 */
public final class StringListAdapter extends AbstractItemAdapter {
	public final Context context;
	public final List<String> names;

	public StringListAdapter(Context c_, ArrayList<String> names_) {
		context = c_;
		names = names_;
	}

	@Override
	public final int getItemCount() {
		return names.size();
	}
}
