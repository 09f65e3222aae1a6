/*
 * onReceive checks connectivity with the Context the broadcast brings, while the public
 * no-argument isConnected uses the MyApplication instance, so code without a Context can run the
 * same check. The listener is a single static field, so setting a new one replaces the old one.
 */
package com.telbevel.crickethisabkitab.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telbevel.crickethisabkitab.utils.MyApplication;

/**
 * Receives CONNECTIVITY_ACTION and tells the listener that MyApplication.setConnectivityListener
 * set whether the device is now online.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            // With no listener set, the broadcast is ignored.
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected(context));
        }
    }

    public static boolean isConnected() {
        return isConnected(MyApplication.getInstance());
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives null, which is reported as offline; a network that is still
        // connecting counts as online.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
