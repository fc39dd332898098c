/*
 * Offers the update step after the splash finds a newer version: onCreate reads the "versionUrl"
 * extra and wires the button, and onClick hands that URL to any app that handles ACTION_VIEW.
 */
package com.jalvedex.app.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvedex.app.R;

/**
 * Shown by the splash when a newer version exists. The update button opens the "versionUrl"
 * extra.
 */
public class VersionUpdate_Activity extends AppCompatActivity implements View.OnClickListener {

    Button update;
    String versionUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);
        getSupportActionBar().setTitle("Update");

        // Read once here and parsed only on each click, so the link opened is the one the starting
        // intent carried.
        versionUrl = getIntent().getStringExtra("versionUrl");
        update     = findViewById(R.id.update);
        update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == update) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionUrl));
            // Without an app able to view the link, startActivity throws
            // ActivityNotFoundException; the toast reports it and the screen stays open for
            // another try.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Unable to open the update link", Toast.LENGTH_LONG).show();
            }
        }
    }
}
