package app.callback;

import com.zalrano.kuberkakhajana.HomeActivity;

/**
 * Holds the HomeActivity and declares no methods of its own.
 */
public final class HomeListener implements x4.g_2.b_2 {

    public final HomeActivity activity;

    public HomeListener(HomeActivity activity)
    {
        this.activity = activity;
    }
}
