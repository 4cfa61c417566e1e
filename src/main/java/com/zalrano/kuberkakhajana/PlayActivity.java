/*
 * Bid entry screen driven by the static PlayState. It reads the chosen market, session, game type
 * and balance, and each accepted bid is added to the shared pending list with its points deducted
 * at once. Submit turns the whole list into one JSON array and posts it with the market fields.
 * When the screen finishes, points of bids still pending go back to the balance and the list is
 * emptied, so PlayState.market must be set before this screen starts.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.PlayState;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.util.HashMap;

import app.adapter.BidAdapter;
import app.callback.PlayBidCallback;
import common.ApiClient;
import model.BidEntry;

/**
 * Bid screen for the market, session and game type kept in PlayState. Added bids wait in
 * PlayState.pendingBids with their points taken from PlayState.balance; Submit sends them all in
 * one request, answered by PlayBidCallback.
 */
public class PlayActivity extends AppCompatActivity {
    public ImageView backButton;
    public TextView titleText, balanceText, addButton, submitButton;
    public EditText digitInput, pointsInput;
    public RecyclerView bidsList;
    public BidAdapter bidAdapter;
    /**
     * Created anew on each Submit tap and set to null in onDestroy; null until the first Submit.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        backButton = findViewById(R.id.back);
        titleText = findViewById(R.id.title);
        balanceText = findViewById(R.id.balance);
        digitInput = findViewById(R.id.edt_digit);
        pointsInput = findViewById(R.id.edt_points);
        addButton = findViewById(R.id.btn_add);
        submitButton = findViewById(R.id.btn_submit);
        bidsList = findViewById(R.id.recyclerview);
        bidsList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // For example, a market named "M" with gameType "jodi" and session 1 gives "M jodi Open";
        // any session other than 1 shows " Close".
        titleText.setText(PlayState.market.name + " " + PlayState.gameType + (PlayState.session == 1 ? " Open" : " Close"));
        balanceText.setText(PlayState.balance + "");
        // The adapter wraps the static list itself, so adding to PlayState.pendingBids and
        // notifying is enough to show a new row.
        bidAdapter = new BidAdapter(PlayState.pendingBids);
        // Adding and deleting both change the balance, so the label follows every list change.
        bidAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged is overridden, so the label refreshes on notifyDataSetChanged but
                // not on item-range notifications, which the observer ignores.
                balanceText.setText(PlayState.balance + "");
            }
        });
        bidsList.setAdapter(bidAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order (digit, then points, then balance), and the first failure
                // shows its toast and changes nothing.
                if (digitInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter digit", Toast.LENGTH_SHORT).show();
                } else if (pointsInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter points", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(pointsInput.getText().toString().trim()) > PlayState.balance) {
                    Toast.makeText(getApplicationContext(), "Insufficient balance", Toast.LENGTH_SHORT).show();
                } else {
                    int points = Integer.parseInt(pointsInput.getText().toString().trim());
                    // The digit is stored as trimmed text; no length or range check is made here.
                    PlayState.pendingBids.add(new BidEntry(digitInput.getText().toString().trim(), points));
                    // Deducting now makes the next add check against the reduced balance: from
                    // 100, adding 60 leaves 40, and a following bid of 50 is refused.
                    PlayState.balance -= points;
                    digitInput.setText("");
                    pointsInput.setText("");
                    // A full-change notification, which also fires the observer that rewrites the
                    // balance label.
                    bidAdapter.notifyDataSetChanged();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list is refused before any dialog or request is made.
                if (PlayState.pendingBids.size() == 0) {
                    Toast.makeText(getApplicationContext(), "Please add a bid", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog = new ProgressDialog(PlayActivity.this);
                progressDialog.setMessage("Loading...");
                // The dialog cannot be dismissed by the user, so it stays up until the callback or
                // onDestroy closes it.
                progressDialog.setCancelable(false);
                progressDialog.show();

                Log.d("Satta", "In place Method");
                // For example, bids "5" for 10 and "7" for 20 become
                // [{"digit":"5","points":10},{"digit":"7","points":20}], sent as the single text
                // field "bids".
                JsonArray bids = new JsonArray();
                for (BidEntry bid : PlayState.pendingBids) {
                    JsonObject item = new JsonObject();
                    item.addProperty("digit", bid.digit);
                    item.addProperty("points", bid.points);
                    bids.add(item);
                }
                ApiClient apiClient = KuberKaKhajanaApp.buildApi();
                HashMap<String, String> postdata = new HashMap<>();
                postdata.put("market_type", PlayState.marketType);
                postdata.put("market_id", PlayState.market.id);
                // The session goes as text, "1" for open and "2" for close.
                postdata.put("play_type", "" + PlayState.session);
                postdata.put("game_type", PlayState.gameType);
                // recordNo defaults to "", so markets without a record number send an empty
                // rec_no.
                postdata.put("rec_no", PlayState.market.recordNo);
                postdata.put("bids", bids.toString());
                // The call runs asynchronously; the pending list is left as it is here, and the
                // answer goes to PlayBidCallback.
                apiClient.request("api/placebid", postdata).enqueue(new PlayBidCallback(PlayActivity.this));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // closed first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        // Bids left unsent give their points back when the screen is left.
        if (isFinishing()) {
            for (BidEntry bid : PlayState.pendingBids) PlayState.balance += bid.points;
            PlayState.pendingBids.clear();
        }
    }
}
