/*
 * Turns each broadcast it receives into a connected or not-connected flag taken from the active
 * network. It passes that flag to the single static listener, if one is set.
 */
package com.jalvedex.app.network_check;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public class MyReceiver extends BroadcastReceiver {

    public static MyReceiverListener myReceiverListener = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = Objects.requireNonNull(cm).getActiveNetworkInfo();
        // No active network counts as disconnected; a network that is still connecting counts as
        // connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (myReceiverListener != null) {
            myReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    public interface MyReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
