package app.callback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalrano.kuberkakhajana.DebitRequestActivity;
import com.zalrano.kuberkakhajana.HomeActivity;

/**
 * Opens DebitRequestActivity. The application context resolves the class, and the activity starts
 * it within its own task.
 */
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
        Context applicationContext = this.activity.getApplicationContext();
        this.activity.startActivity(new Intent(applicationContext, DebitRequestActivity.class));
    }
}
