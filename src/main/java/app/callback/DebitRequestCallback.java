package app.callback;

import android.app.Dialog;

import com.zalrano.kuberkakhajana.DebitRequestActivity;

/**
 * On "success", closes DebitRequestActivity; an "error" status shows the server message.
 */
public final class DebitRequestCallback extends FinishOnSuccessCallback
{
    public final DebitRequestActivity activity;

    public DebitRequestCallback(DebitRequestActivity activity)
    {
        super(activity, "Withdrawal request sent successfully");
        this.activity = activity;
    }

    @Override
    Dialog progressDialog()
    {
        return activity.progressDialog;
    }
}
