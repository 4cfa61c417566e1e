/*
 * Acts on a tap of one menu row. The row titled Logout clears the session, sets the app's shared
 * API client to null and opens LoginActivity; any other row starts its Intent from MenuAdapter. In
 * both cases the current activity then finishes.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.LoginActivity;
import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import common.SessionUtils;

public final class MenuClickListener implements View.OnClickListener {
	public final MenuAdapter adapter;
	public final int position;
	@Override
	public final void onClick(View v) {
		// Logout is recognised only by its exact display title, so renaming that title turns it
		// into an ordinary row that starts its Intent.
		if (adapter.titles.get(position).equals("Logout")) {
			Activity activity = adapter.activity;
			SessionUtils.clearSession(activity.getApplicationContext());
			Toast.makeText(activity.getApplicationContext(), "Logout successfully", Toast.LENGTH_SHORT).show();
			KuberKaKhajanaApp.apiClient = null;
			activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
			activity.finish();
		} else {
			adapter.activity.startActivity(adapter.intents.get(position));
			adapter.activity.finish();
		}
	}

	public MenuClickListener(MenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
}
