/*
 * Pages through banner images named in a String list. It creates one full-size ImageView per page
 * and removes that view when the container discards the page.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import base.AbstractItemAdapter;

public final class StringListAdapter extends AbstractItemAdapter {
	public final Context context;
	/**
	 * Each entry is passed to Glide's load, so it is treated as an image path or URL.
	 */
	public final List<String> names;

	public StringListAdapter(Context context_, ArrayList<String> names_) {
		context = context_;
		names = names_;
	}

	@Override
	public final int getItemCount() {
		return names.size();
	}

	// One banner image per page, loaded by Glide from its name.
	@NonNull
	@Override
	public final Object instantiateItem(@NonNull ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		// FIT_XY stretches the image to fill the page and ignores its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		Glide.with(context).load(names.get(position)).into(image);
		container.addView(image);
		// The ImageView itself is the page object that destroyItem receives back and removes from
		// the container.
		return image;
	}

	@Override
	public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}
}
