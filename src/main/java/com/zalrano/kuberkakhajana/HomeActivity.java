/*
 * Main screen after login. It lists today's games from api/getlotteryfortoday, rotates a banner
 * slider, scrolls a marquee and shows the wallet balance. onCreate hands clicks and navigation to
 * helper listener classes, may resend the FCM token, builds the banners from saved preferences and
 * starts the first fetch; swipe-to-refresh repeats that fetch. The fetch callback copies the
 * contact numbers and wallet points into static AppConfig fields, builds a BidItem list for
 * MarketAdapter, and sends the user to LoginActivity when the server reports a user status of 0.
 * onResume and onPause start and stop the Timer that advances the slider.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.adapter.MarketAdapter;
import app.adapter.StringListAdapter;
import common.ApiClient;
import common.SessionUtils;
import app.callback.CreditRequestClickListener;
import app.callback.DebitRequestClickListener;
import app.callback.FcmTokenCallback;
import app.callback.HomeListener;
import app.callback.WhatsAppClickListener;
import config.AppConfig;
import model.BidItem;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import retrofit2.Call;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;
import retrofit2.Callback;

public class HomeActivity extends AppCompatActivity {
    public ViewPager pageSlider;
    public TextView marqueeText;
    /**
     * The slide index the rotation wraps back to after the last banner.
     */
    public static final int initialPosition = 0;
    /**
     * A new Timer is made on every onResume, because a cancelled Timer cannot take new tasks;
     * onPause cancels it.
     */
    public Timer slideTimer = new Timer();
    public final ArrayList<String> bannerList = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Rebuilt from scratch on each successful response, so items never pile up across refreshes.
     */
    public ArrayList<BidItem> gameList;
    public ProgressDialog progressDialog;
    public BottomNavigationView bottomNavigation;
    public TextView walletText;
    public LinearLayout depositLayout;
    public LinearLayout withdrawLayout;
    public LinearLayout whatsappLayout;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Refreshes the balance label from AppConfig.walletPoints whenever a screen started for a
     * result returns, whatever its request or result code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        walletText.setText(AppConfig.walletPoints + "");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        swipeRefresh = findViewById(R.id.swiperefresh);
        recyclerView = findViewById(R.id.recyclerview);
        bottomNavigation = findViewById(R.id.bottom_navigation);

        pageSlider = findViewById(R.id.page_slider);
        marqueeText = findViewById(R.id.marquee);
        depositLayout = findViewById(R.id.deposit_money);
        withdrawLayout = findViewById(R.id.withdraw_money);
        whatsappLayout = findViewById(R.id.layoutWhatsapp);
        walletText = findViewById(R.id.wallet);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // An "action2" extra on the launching intent opens a share chooser with a plain-text
        // invite right away.
        if (getIntent().hasExtra("action2")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out this app https://app.example/");
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        }

        // The refresh spinner stops at once; fetchLotteries shows its own loading dialog until the
        // request ends.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchLotteries();
                swipeRefresh.setRefreshing(false);
            }
        });


        depositLayout.setOnClickListener(new CreditRequestClickListener(HomeActivity.this));
        withdrawLayout.setOnClickListener(new DebitRequestClickListener(HomeActivity.this));

        bottomNavigation.setOnItemSelectedListener(new HomeListener(HomeActivity.this));

        whatsappLayout.setOnClickListener(new WhatsAppClickListener(HomeActivity.this));

        // Sends the FCM token only when both the FCM token and the user token are non-empty and
        // the FCM token differs from the value saved under "fcm_token2"; FcmTokenCallback handles
        // the reply.
        if ( SessionUtils.getFcmToken(getApplicationContext()).length()!=0 && SessionUtils.getUserToken(getApplicationContext()).length()!=0 && !SessionUtils.getFcmToken(getApplicationContext()).equals(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("fcm_token2", ""))){
            Log.d("Satta","In place Method");
            ApiClient apiService = KuberKaKhajanaApp.buildApi();
            HashMap<String, String> param = new HashMap<>();
            param.put("fcm_id", SessionUtils.getFcmToken(HomeActivity.this));
            apiService.request("api/user/fcm_update", param).enqueue(new FcmTokenCallback(HomeActivity.this));
        }

        // Banners are stored as one comma-separated string. A length above 1 skips an empty value,
        // and "a,b" yields two slides.
        String banner_main = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("main_banner", "");
        if(banner_main.length()>1){
            bannerList.addAll(Arrays.asList(banner_main.split(",")));
        }

        StringListAdapter sliderAdapter = new StringListAdapter(getApplicationContext(), bannerList);

        pageSlider.setAdapter(sliderAdapter);
        // Trailing spaces leave a gap before the scrolling text repeats, and setSelected(true) is
        // needed for a TextView marquee to start moving.
        marqueeText.setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("banner_marque", "")+"                             ");
        marqueeText.setSelected(true);

        fetchLotteries();
    }

    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Satta","in pause ");
        // Stops the slider while the screen is hidden; onResume makes a new Timer.
        slideTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Satta","in resume");
        // Any Timer still running is cancelled before a new one is made, so two timers never
        // advance the slider at once. The first change comes 2 seconds after resume, then one
        // every 10 seconds.
        slideTimer.cancel();
        slideTimer = new Timer();
        slideTimer.scheduleAtFixedRate(new SlideTimerTask(), 2000, 10000); //10sec interval time
    }


    /**
     * Runs on the Timer's background thread, so the page change is posted to the UI thread. It
     * moves one slide forward and wraps to initialPosition from the last slide, so 3 banners cycle
     * 0, 1, 2, 0. With no banners, size - 1 is -1 and item 0 is always set.
     */
    public final class SlideTimerTask extends TimerTask {
        public void run() {
            Runnable mUpdate = new Runnable() {
                public void run() {
                    if (pageSlider.getCurrentItem() < bannerList.size() - 1) {
                        pageSlider.setCurrentItem((pageSlider.getCurrentItem() + 1));
                    } else {
                        pageSlider.setCurrentItem(initialPosition);
                    }
                }
            };
            runOnUiThread(mUpdate);
        }
    }

    /**
     * Creates and shows a new dialog that cannot be cancelled and stores it in progressDialog,
     * which both callback paths dismiss.
     */
    public void fetchLotteries() {
        progressDialog = new ProgressDialog(HomeActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Log.d("Satta","In place Method");
        ApiClient apiService = KuberKaKhajanaApp.buildApi();
        HashMap<String, String> param = new HashMap<>();
        // The current FCM token is the only parameter sent.
        param.put("fcm_id", SessionUtils.getFcmToken(HomeActivity.this));
        apiService.request("api/getlotteryfortoday", param).enqueue(new Callback<JsonObject>(){
            @Override
            public final void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                Log.d("Satta","onFailure"+ t.getMessage()+"");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // When response.isSuccessful() is false, only the dialog and wallet label are updated below.
                if (response.isSuccessful()) {
                    Log.d("Satta", "Responce");
                    JsonObject body = response.body();
                    Log.d("Satta", "Responce:success");
                    gameList = new ArrayList<>();
                    // Each optional key below is skipped when its value is a JsonNull.
                    if (body.get("status").getAsString().equals("success")) {
                        // These are the numbers HelpLineActivity dials and opens.
                        if(!(body.get("contact") instanceof JsonNull))
                            AppConfig.contactNumber = body.get("contact").getAsString();
                        if(!(body.get("whatsapp") instanceof JsonNull))
                            AppConfig.whatsappNumber = body.get("whatsapp").getAsString();

                        // starline, starline2 and jackpot are single objects, each adding at most
                        // one item ahead of the markets and in this order; both starline keys get
                        // type "starline".
                        if(!(body.get("starline") instanceof JsonNull)){
                            JsonObject item = body.get("starline").getAsJsonObject();
                            BidItem gameItem = new BidItem();
                            gameItem.id = item.get("id").getAsString();
                            gameItem.name = item.get("name").getAsString();
                            gameItem.type = "starline";
                            gameList.add(gameItem);
                        }
                        if(!(body.get("starline2") instanceof JsonNull)){
                            JsonObject item = body.get("starline2").getAsJsonObject();
                            BidItem gameItem = new BidItem();
                            gameItem.id = item.get("id").getAsString();
                            gameItem.name = item.get("name").getAsString();
                            gameItem.type = "starline";
                            gameList.add(gameItem);
                        }
                        if (!(body.get("jackpot") instanceof JsonNull)) {
                            JsonObject item = body.get("jackpot").getAsJsonObject();
                            BidItem gameItem = new BidItem();
                            gameItem.id = item.get("id").getAsString();
                            gameItem.name = item.get("name").getAsString();
                            gameItem.type = "jackpot";
                            gameList.add(gameItem);
                        }
                        if (!(body.get("markets") instanceof JsonNull)) {
                            JsonArray markets = body.get("markets").getAsJsonArray();

                            // Each market becomes a "main" item. open is true when either session
                            // can still be played, so can_play_open false with can_play_close true
                            // gives open true.
                            for (int i = 0; i < markets.size(); ++i) {
                                JsonObject item = markets.get(i).getAsJsonObject();
                                BidItem gameItem = new BidItem();
                                gameItem.id = item.get("id").getAsString();
                                gameItem.name = item.get("name").getAsString();
                                gameItem.type = "main";
                                item.get("status").getAsInt();
                                gameItem.canPlayOpen = item.get("can_play_open").getAsBoolean();
                                gameItem.openTime = item.get("open_time").getAsString();
                                gameItem.canPlayClose = item.get("can_play_close").getAsBoolean();
                                gameItem.closeTime = item.get("close_time").getAsString();
                                gameItem.open = gameItem.canPlayOpen || gameItem.canPlayClose;
                                gameList.add(gameItem);
                            }
                        }
                        if (!(body.get("user") instanceof JsonNull)) {
                            JsonObject item = body.get("user").getAsJsonObject();
                            // Status 0 clears the stored session and the shared apiClient, then
                            // opens LoginActivity. finish() does not end this method, so the
                            // points line below still runs.
                            if (item.get("status").getAsInt() == 0) {
                                SessionUtils.clearSession(getApplicationContext());
                                Toast.makeText(getApplicationContext(), "Logout successfully", Toast.LENGTH_SHORT).show();
                                KuberKaKhajanaApp.apiClient = null;
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                finish();
                            }
                            AppConfig.walletPoints = item.get("points").getAsInt();
                        }
                        // A new adapter built from gameList replaces the old one on each
                        // successful status.
                        final MarketAdapter marketAdapter = new MarketAdapter(gameList, HomeActivity.this);
                        recyclerView.setAdapter(marketAdapter);
                    } else {
                        Log.d("Satta", "onFailure");
                    }
                }

                // Reached for any HTTP status, so the dialog is closed and the label shows the
                // latest AppConfig.walletPoints.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                walletText.setText(""+AppConfig.walletPoints);
            }
        });
    }
}
