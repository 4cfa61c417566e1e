package app.callback;

import android.app.Dialog;

import com.zalrano.kuberkakhajana.BankAccountActivity;

/**
 * On "success", closes BankAccountActivity; an "error" status shows the server message.
 */
public final class UpdateBankCallback extends FinishOnSuccessCallback
{
    public final BankAccountActivity activity;

    public UpdateBankCallback(BankAccountActivity activity)
    {
        super(activity, "Updated Successfully");
        this.activity = activity;
    }

    @Override
    Dialog progressDialog()
    {
        return activity.progressDialog;
    }
}
