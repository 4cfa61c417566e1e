/*
 * Offers two ways to reach support using the numbers held in AppConfig: one layout opens the phone
 * dialer, and the other opens a WhatsApp send link. Back navigation, by the arrow or the back key,
 * restarts HomeActivity with the stack above it cleared and then closes this screen.
 */
package com.zalrano.kuberkakhajana;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import config.AppConfig;
import androidx.appcompat.app.AppCompatActivity;

public class HelpLineActivity extends AppCompatActivity {
    public ImageView backButton;
    public LinearLayout callLayout;
    public LinearLayout whatsappLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_line);
        backButton = findViewById(R.id.back);
        // The view with id telegram acts as the call option.
        callLayout = findViewById(R.id.telegram);
        whatsappLayout = findViewById(R.id.whatsapp);

        // The tags keep the numbers as they were at creation; the click handlers below read
        // AppConfig again instead of these tags.
        callLayout.setTag(AppConfig.contactNumber);
        whatsappLayout.setTag(AppConfig.whatsappNumber);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialled number is the stored value with "+91 " in front of it, space
                // included.
                String phone="+91 "+AppConfig.contactNumber;
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });

        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = HelpLineActivity.this;
                String phoneNo = "+91 "+AppConfig.whatsappNumber;
                String url = "https://api.whatsapp.com/send?phone=" + phoneNo;
                // startActivity throws when no app can handle the link, and the catch turns any
                // exception into a toast instead of a crash.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(context, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
