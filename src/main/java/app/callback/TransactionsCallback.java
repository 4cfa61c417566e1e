/*
 * Turns the transaction history reply for TransactionsActivity into a list of Transaction rows and
 * binds it to transactionsList through a TransactionAdapter. The reply is a bare JSON array with
 * no status field, so every successful HTTP reply is rendered. Each element's created_at, points
 * and user_balance are kept as strings, and its remark text picks a type label. The progress
 * dialog is dismissed after any reply or failure.
 */
package app.callback;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.TransactionsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.adapter.TransactionAdapter;
import model.Transaction;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TransactionsCallback implements Callback<JsonArray> {
    public final TransactionsActivity activity;

    public TransactionsCallback(TransactionsActivity transactionsActivity) {
        this.activity = transactionsActivity;
    }

    @Override
    public final void onFailure(Call<JsonArray> call, Throwable th) {
        Toast.makeText(this.activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + th.getMessage());
        Dialog progressDialog = this.activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        if (response.isSuccessful()) {
            Log.d("Satta", "Responce");
            JsonArray body = response.body();
            // The list is local and handed only to the new adapter; it is not stored on the
            // activity.
            ArrayList<Transaction> transactions = new ArrayList<>();
            Log.d("Satta", "Responce:success");
            // An empty array yields an empty adapter, which clears whatever the view showed
            // before.
            for (int i = 0; i < body.size(); i++) {
                JsonObject item = body.get(i).getAsJsonObject();
                Transaction transaction = new Transaction();
                item.get("id").getAsString();
                transaction.date = item.get("created_at").getAsString();
                transaction.points = item.get("points").getAsString();
                transaction.balance = item.get("user_balance").getAsString();
                String remark = item.get("remark").getAsString();
                // The first match wins and matching is case-sensitive. A remark containing both
                // "Points Debited" and "Wrong" is labelled as a wrong result. A remark matching
                // none of these leaves type at its default.
                if (remark.contains("Points Credited")) {
                    // This is checked before every other label, so a remark such as "Points
                    // Credited, Won" is shown as credited.
                    transaction.type = "Points Credited";
                } else if (remark.contains("Played")) {
                    transaction.type = "Played";
                } else if (remark.contains("Points Debited") && !remark.contains("Wrong")) {
                    transaction.type = "Points Debited";
                } else if (remark.contains("Wrong")) {
                    transaction.type = "Wrong Result Points Debited";
                } else if (remark.contains("Won")) {
                    transaction.type = "Won";
                }
                transactions.add(transaction);
            }
            TransactionAdapter adapter = new TransactionAdapter(transactions);
            this.activity.transactionsList.setAdapter(adapter);
        }
        // Runs for every HTTP reply, including error codes, where the list is left unchanged.
        Dialog progressDialog = this.activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
