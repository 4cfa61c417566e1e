package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.LoginActivity;
import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import common.SessionUtils;

/**
 * Menu tap; the "Logout" row is matched by exact title, and other rows start the Intent at the
 * same index.
 */
public final class MenuClickListener implements View.OnClickListener {
	public final MenuAdapter adapter;
	public final int position;
	@Override
	public final void onClick(View v) {
		MenuAdapter ad = adapter;
		int pos = position;
		if (ad.titles.get(pos).equals("Logout")) {
			Activity a = ad.activity;
			// The session and the app-wide apiClient are cleared before the login screen opens.
			SessionUtils.clearSession(a.getApplicationContext());
			Toast.makeText(a.getApplicationContext(), "Logout successfully", Toast.LENGTH_SHORT).show();
			KuberKaKhajanaApp.apiClient = null;
			a.startActivity(new Intent(a.getApplicationContext(), LoginActivity.class));
			a.finish();
		} else {
			ad.activity.startActivity(ad.intents.get(pos));
			// Both branches finish this activity.
			ad.activity.finish();
		}
	}

	public MenuClickListener(MenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
}
