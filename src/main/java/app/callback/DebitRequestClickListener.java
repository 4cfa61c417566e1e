/*
 * Starts DebitRequestActivity from the HomeActivity passed to the constructor each time the view
 * it is attached to is clicked.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.zalrano.kuberkakhajana.DebitRequestActivity;
import com.zalrano.kuberkakhajana.HomeActivity;

public final class DebitRequestClickListener implements View.OnClickListener
{

    public final HomeActivity activity;

    public DebitRequestClickListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The clicked view is ignored. The intent is built on the application context but launched
        // from the activity.
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), DebitRequestActivity.class));
    }
}
