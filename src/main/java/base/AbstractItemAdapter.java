package base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter whose page count is getItemCount(); subclasses create and remove the pages.
 */
public abstract class AbstractItemAdapter extends PagerAdapter {
    public abstract int getItemCount();

    @Override
    public final int getCount() {
        return getItemCount();
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
