/*
 * Reports whether an active network is connected, and tells the user when it is not. The
 * MainActivity overload shows the message through that activity's own message method. The Context
 * overload shows a short Toast instead. The compile-time type of the argument picks which one
 * runs.
 */
package com.garrotia.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.garrotia.MainActivity;

public class ConnectionUtil {

    public static boolean isInternetAvailable(MainActivity ctx) {
        boolean status = false;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // A null active network means there is no default network, which counts as offline just
        // like a network that exists but is not connected.
        if (networkInfo != null && networkInfo.isConnected()) {
            status = true;
        } else {
            status = false;
            ctx.showCroutonsMessage(ctx, "No Internet Connection");
        }

        return status;
    }

    public static boolean isInternetAvailable(Context ctx) {
        boolean status = false;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            status = true;
        } else {
            status = false;
            Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        return status;
    }
}
