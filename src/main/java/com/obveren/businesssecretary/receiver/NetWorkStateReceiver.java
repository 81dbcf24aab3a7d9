/*
 * Reacts to a connectivity broadcast by posting a NetWorkMsg on the default EventBus, which tells
 * subscribers that the network may have changed but carries no state. It then queries
 * ConnectivityManager: before Lollipop it looks up wifi and mobile by type, and from Lollipop on
 * it walks every network and builds one text entry for each.
 */
package com.obveren.businesssecretary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.obveren.businesssecretary.domain.event.NetWorkMsg;

import de.greenrobot.event.EventBus;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // This is posted before any lookup, so subscribers are told even when the queries below
        // find no networks.
        EventBus.getDefault().post(new NetWorkMsg());

        // getAllNetworks and getNetworkInfo(Network) need API 21, so older releases use the
        // type-based lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        } else {
            System.out.println("API level 大于23");
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                // A network lost since getAllNetworks has no info any more.
                if (networkInfo != null) {
                    // Entries are joined with no separator, for example "WIFI connect is
                    // trueMOBILE connect is false".
                    sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                }
            }
        }
    }
}
