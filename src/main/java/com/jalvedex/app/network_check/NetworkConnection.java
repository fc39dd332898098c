/*
 * Shows a full-screen no-connection page that closes itself once connectivity returns. On resume
 * it registers a MyReceiver for connectivity broadcasts and makes itself the receiver's listener;
 * on pause it undoes both. The retry controls register the receiver again. Each report from the
 * receiver shows a toast and, when connected, also finishes the activity.
 */
package com.jalvedex.app.network_check;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvedex.app.R;

public class NetworkConnection extends AppCompatActivity implements MyReceiver.MyReceiverListener {
    Button retryBtn;
    ImageView retry;
    NetworkChangeReceiver networkChangeReceiver;
    Boolean network = false;
    private BroadcastReceiver MyReceiver = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title feature and fullscreen flags are set before setContentView, since window
        // features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MyReceiver = new MyReceiver();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_work_connection);
        networkChangeReceiver = new NetworkChangeReceiver(this);
        retry = findViewById(R.id.fab_retryConnection);
        retryBtn = findViewById(R.id.retry);
        retry.setVisibility(View.GONE);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                broadcastIntent();
            }
        });
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                broadcastIntent();
            }
        });
    }

    public void broadcastIntent() {
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
        // once, which makes each registration act as an immediate check.
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        broadcastIntent();
        MyApplication.getInstance().setConnectivityListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(MyReceiver);
        // Clearing the static listener keeps a paused or finished activity from getting callbacks.
        MyApplication.getInstance().setConnectivityListener(null);
    }
@Override
public void onBackPressed() {
    super.onBackPressed();
}
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // A connected report toasts and finishes; a disconnected one only shows a toast, leaving
        // the page open.
        if (isConnected == true) {
            Toast.makeText(this, "Internet able", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "Internet not able", Toast.LENGTH_SHORT).show();
        }
    }
}
