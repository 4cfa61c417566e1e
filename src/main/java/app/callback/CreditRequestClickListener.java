/*
 * Starts CreditRequestActivity from the HomeActivity passed to the constructor each time the view
 * it is attached to is clicked.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.zalrano.kuberkakhajana.CreditRequestActivity;
import com.zalrano.kuberkakhajana.HomeActivity;

public final class CreditRequestClickListener implements View.OnClickListener
{

    public final HomeActivity activity;

    public CreditRequestClickListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The clicked view is ignored. The intent is built on the application context but launched
        // from the activity.
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), CreditRequestActivity.class));
    }
}
