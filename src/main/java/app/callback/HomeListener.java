/*
 * Maps the ids of bottom-navigation items to activities and starts the chosen activity from
 * HomeActivity. Five ids are handled. Returning true lets the navigation view mark the tapped item
 * as selected, and returning false leaves the selection unchanged.
 */
package app.callback;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;
import com.zalrano.kuberkakhajana.HelpLineActivity;
import com.zalrano.kuberkakhajana.HomeActivity;
import com.zalrano.kuberkakhajana.MoreActivity;
import com.zalrano.kuberkakhajana.MyBidsActivity;
import com.zalrano.kuberkakhajana.NotificationsActivity;
import com.zalrano.kuberkakhajana.R;
import com.zalrano.kuberkakhajana.ResultsActivity;

/**
 * Bottom navigation of HomeActivity: each item opens its screen.
 */
public final class HomeListener implements NavigationBarView.OnItemSelectedListener {

    public final HomeActivity activity;

    public HomeListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        // Every listed case assigns this, and the default case returns early, so it is always set
        // by the time startActivity runs.
        Class<?> screen;
        switch (item.getItemId()) {
            // A switch on R.id values needs those ids to be compile-time constants, which holds in
            // an app module.
            case R.id.nav_my_bids:
                screen = MyBidsActivity.class;
                break;
            case R.id.nav_results:
                screen = ResultsActivity.class;
                break;
            case R.id.nav_notifications:
                screen = NotificationsActivity.class;
                break;
            case R.id.nav_help_line:
                screen = HelpLineActivity.class;
                break;
            case R.id.nav_more:
                screen = MoreActivity.class;
                break;
            default:
                // Any id not listed here is reported as unhandled, and no screen starts.
                return false;
        }
        activity.startActivity(new Intent(activity.getApplicationContext(), screen));
        // Returning true tells the navigation view to show the tapped item as selected.
        return true;
    }
}
