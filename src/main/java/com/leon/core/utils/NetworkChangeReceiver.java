/*
 * Broadcast receiver that checks the active network on every broadcast it gets and shows the
 * common network-error toast when there is no network or it is not connected.
 */
package com.leon.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.base.toast.ToastUtils;
import com.velnevio.xkkmtc.R;

/**
 * 网络变化广播：没有可用网络时提示
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            ToastUtils.show(R.string.common_network_error);
        }
    }
}
