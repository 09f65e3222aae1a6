package com.telbevel.crickethisabkitab.utils;

import android.app.Application;

import com.telbevel.crickethisabkitab.receiver.ConnectivityReceiver;

/**
 * The app's Application. It keeps itself for ConnectivityReceiver.isConnected and hands the
 * screen in front the connectivity callbacks.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
