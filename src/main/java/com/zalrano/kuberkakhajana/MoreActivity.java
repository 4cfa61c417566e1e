/*
 * Builds the "More" screen: it shows the wallet balance and a one-column list of menu rows, each
 * row built from three parallel lists (icon, label, target Intent) that are handed together to
 * MenuAdapter. Both the back button and the system back key start HomeActivity with NEW_TASK and
 * CLEAR_TOP and then finish this screen. Every target Intent carries an "action2" extra set to
 * "menu", which ProfileActivity reads to decide where its own back navigation goes.
 */
package com.zalrano.kuberkakhajana;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.MenuAdapter;
import config.AppConfig;

public class MoreActivity extends common.BaseActivity {
    public RecyclerView menuList;
    public MenuAdapter menuAdapter;
    public ImageView backButton;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        // CLEAR_TOP means that if HomeActivity is already in the task, the activities above it are
        // removed and that instance is brought forward instead of a second copy being stacked.
        startActivity((new Intent(getApplicationContext(), HomeActivity.class))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        backButton = findViewById(R.id.back);
        CardView topBar = findViewById(R.id.toolbar);
        menuList = findViewById(R.id.recyclerview);
        TextView balText = findViewById(R.id.balance);
        // Appending "" turns the value into a String; if walletPoints is numeric, passing it bare
        // would select setText(int), which treats the number as a string resource id. The balance
        // is read once here, so it does not change while the screen stays open.
        balText.setText(AppConfig.walletPoints + "");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity((new Intent(getApplicationContext(), HomeActivity.class))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

        // The three lists are matched by index, so each entry below must be added to all three in
        // the same order; row 0, for example, is wallet_icon, "Add Money" and
        // CreditRequestActivity. Adding to only one list would leave their sizes unequal and shift
        // every later row.
        ArrayList<Integer> menuIcons = new ArrayList<>();
        ArrayList<String> menuNames = new ArrayList<>();
        ArrayList<Intent> menuTargets = new ArrayList<>();

        menuIcons.add(R.drawable.wallet_icon);
        menuNames.add("Add Money");
        menuTargets.add((new Intent(getApplicationContext(), CreditRequestActivity.class)).putExtra("action2", "menu").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        menuIcons.add(R.drawable.withdraw);
        menuNames.add("Withdrawal Winning");
        menuTargets.add((new Intent(getApplicationContext(), DebitRequestActivity.class)).putExtra("action2", "menu").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        menuIcons.add(R.drawable.statement);
        menuNames.add("Transaction History");
        menuTargets.add((new Intent(getApplicationContext(), TransactionsActivity.class)).putExtra("action2", "menu").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        menuIcons.add(R.drawable.timing_icon);
        menuNames.add("Game Timings");
        menuTargets.add((new Intent(getApplicationContext(), GameRateActivity.class)).putExtra("action2", "menu").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        menuIcons.add(R.drawable.rates);
        menuNames.add("Game Rules & Regulations");
        menuTargets.add((new Intent(getApplicationContext(), HowToPlayActivity.class)).putExtra("action2", "menu").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        menuIcons.add(R.drawable.profile);
        menuNames.add("Update Account Details");
        menuTargets.add((new Intent(getApplicationContext(), ProfileActivity.class)).putExtra("action2", "menu").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        menuIcons.add(R.drawable.profile);
        menuNames.add("Change Password");
        menuTargets.add((new Intent(getApplicationContext(), ChangePwdActivity.class)).putExtra("action2", "menu").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        menuIcons.add(R.drawable.refer);
        menuNames.add("Share App");
        menuTargets.add((new Intent(getApplicationContext(), HomeActivity.class)).putExtra("action2", "menu").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        menuIcons.add(R.drawable.logout);
        menuNames.add("Logout");
        menuTargets.add((new Intent(getApplicationContext(), LoginActivity.class)).putExtra("action2", "menu").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        menuAdapter = new MenuAdapter(this, menuIcons, menuNames, menuTargets);
        // A GridLayoutManager with a span count of 1 lays the rows out as a single column.
        menuList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        menuList.setAdapter(menuAdapter);
    }
}
