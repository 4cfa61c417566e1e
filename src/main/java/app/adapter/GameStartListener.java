package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.PlayState;

import com.zalrano.kuberkakhajana.PlayActivity;

import java.util.ArrayList;

/**
 * Opens PlayActivity for one game, passing the choices through static fields of PlayState rather
 * than Intent extras.
 */
public final class GameStartListener implements View.OnClickListener {
	public final GameIconAdapter adapter;
	public final String gameName;

	@Override
	public final void onClick(View v) {
		// start the chosen game with an empty bid list
		PlayState.pendingBids = new ArrayList<>();
		PlayState.gameType = "";

		// The adapter's mode is copied at tap time, not at bind time.
		PlayState.session = adapter.mode;
		PlayState.gameType = gameName;

		Context c = adapter.activity.getApplicationContext();
		Intent i = new Intent(c, PlayActivity.class);
		adapter.activity.startActivity(i);
	}

	public GameStartListener(GameIconAdapter adapter, String gameName) {
		this.adapter = adapter;
		this.gameName = gameName;
	}
}
