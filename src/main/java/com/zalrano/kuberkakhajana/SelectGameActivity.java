/*
 * Lets the user pick a game type for the market held in PlayState.market. It builds two one-column
 * lists, four games for the open session and three for the close session, each with its own
 * GameIconAdapter tagged 1 or 2. A list and its header are hidden when the market's canPlayOpen or
 * canPlayClose flag is false, and the header text depends on PlayState.marketType. Back, by the
 * button or the key, only finishes the screen.
 */
package com.zalrano.kuberkakhajana;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.PlayState;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.GameIconAdapter;
import model.GameItem;

public class SelectGameActivity extends common.BaseActivity {
    public ImageView backButton;
    public TextView openNameView;
    public TextView closeNameView;
    public GridLayoutManager openLayoutManager;
    public GridLayoutManager closeLayoutManager;
    public ArrayList<GameItem> openGames;
    public ArrayList<GameItem> closeGames;
    public GameIconAdapter openAdapter;
    public GameIconAdapter closeAdapter;
    public RecyclerView openList;
    public RecyclerView closeList;
    public String gameName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_game);

        backButton = findViewById(R.id.back);

        openNameView = findViewById(R.id.openName);
        closeNameView = findViewById(R.id.closeName);

        // Read once in onCreate and passed to both adapters, so later changes to
        // PlayState.market.name do not reach this screen.
        gameName = PlayState.market.name;

        // Last adapter argument: 1 for the open session, 2 for the close session
        openGames = new ArrayList<>();
        openList = findViewById(R.id.recyclerOpen);
        openLayoutManager = new GridLayoutManager(this, 1);
        // setHasFixedSize tells RecyclerView that item changes will not alter the list's own size,
        // so it can skip re-measuring it on updates.
        openList.setHasFixedSize(true);
        openList.setNestedScrollingEnabled(false);
        openList.setLayoutManager(openLayoutManager);
        openAdapter = new GameIconAdapter(SelectGameActivity.this, openGames, gameName, 1);
        openList.setAdapter(openAdapter);

        closeGames = new ArrayList<>();
        closeList = findViewById(R.id.recyclerClose);
        closeLayoutManager = new GridLayoutManager(this, 1);
        closeList.setHasFixedSize(true);
        closeList.setNestedScrollingEnabled(false);
        closeList.setLayoutManager(closeLayoutManager);
        closeAdapter = new GameIconAdapter(SelectGameActivity.this, closeGames, gameName, 2);
        closeList.setAdapter(closeAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        openGames.clear();
        closeGames.clear();

        // Each GameItem takes an icon, a display label and a key; the key ("single", "jodi", "sp",
        // "cp") tells apart rows that share an icon, such as Patti and CP Patti.
        openGames.add(new GameItem(R.drawable.cards_spade_icon, "Single", "single"));
        openGames.add(new GameItem(R.drawable.jodi, "Jodi", "jodi"));
        openGames.add(new GameItem(R.drawable.patti, "Patti", "sp"));
        openGames.add(new GameItem(R.drawable.patti, "CP Patti", "cp"));

        // The close list repeats the open list without the Jodi entry.
        closeGames.add(new GameItem(R.drawable.cards_spade_icon, "Single", "single"));
        closeGames.add(new GameItem(R.drawable.patti, "Patti", "sp"));
        closeGames.add(new GameItem(R.drawable.patti, "CP Patti", "cp"));

        // The lists were filled after the adapters were built around them, so each adapter's
        // refresh is called once the items are in place.
        openAdapter.refresh();
        closeAdapter.refresh();

        // Hiding only changes visibility; the adapters and their items stay as they are.
        if (!PlayState.market.canPlayOpen) {
            openNameView.setVisibility(View.GONE);
            openList.setVisibility(View.GONE);
        }

        if (!PlayState.market.canPlayClose) {
            closeNameView.setVisibility(View.GONE);
            closeList.setVisibility(View.GONE);
        }

        closeList.setAdapter(closeAdapter);

        // When PlayState.marketType equals "main", a game named "Game A" gets the headers
        // "Game A Open" and "Game A Close". Otherwise both headers get the same two-line text:
        // PlayState.starlineName and the game name, then PlayState.market.openTime in parentheses.
        if (PlayState.marketType.equals("main")) {
            openNameView.setText(gameName + " Open");
            closeNameView.setText(gameName + " Close");
        } else {
            closeNameView.setText(PlayState.starlineName + " " + gameName + " \n(" + PlayState.market.openTime + ")");
            openNameView.setText(PlayState.starlineName + " " + gameName + " \n(" + PlayState.market.openTime + ")");
        }

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
