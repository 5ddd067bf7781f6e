/*
 * Tracks whether the device has a network connection and rebroadcasts each change inside the app.
 * The constructor reads the current state from ConnectivityManager, then registers a receiver for
 * connectivity broadcasts. The receiver's handler updates the stored flag and sends a local
 * broadcast carrying the new value.
 */
package com.norvovex.nwsty.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NetworkMonitor {
    private boolean connected;

    @SuppressWarnings("deprecation")
    public NetworkMonitor(final Context context) {
        BroadcastReceiver networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra counts as connected, so only an explicit no-connectivity flag
                // reports offline.
                boolean isNoConnectivity = intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

                onConnectivityChanged(context, !isNoConnectivity);
            }
        };

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // If the service is unavailable, connected keeps its default of false until a broadcast
        // arrives.
        if (connectivityManager != null) {
            /*Get initial connection state*/
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            connected = info != null && info.isConnectedOrConnecting();
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, filter);
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    private void onConnectivityChanged(Context context, boolean connected) {
        // A broadcast that repeats the current state is dropped, so listeners only hear real
        // transitions.
        if (connected == this.connected) {
            return;
        }

        Log.i("NETWORK_MONITOR", "Connection state changed: " + (connected ? "ONLINE" : "OFFLINE"));
        this.connected = connected;

        /*Propagate event*/
        Intent intent = new Intent("BROADCAST_NETWORK_STATE_CHANGED");
        // Listeners read the new state from this boolean extra on the local broadcast.
        intent.putExtra("BROADCAST_NETWORK_STATE_EXTRA", connected);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
