/*
 * Holds app-wide constants (the API base URL, intent extra keys, a request code, directory names
 * and a debug flag) and a static connectivity check. An instance only wraps one private
 * SharedPreferences file opened from the given context.
 */
package com.garrotia.App;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Config
{

    public static final String URL_BASE_Api = "http://api.example:1338";

    public final static String INTENT_EXTRA_IMAGES = "images";
    public final static String INTENT_EXTRA_LIMIT = "limit";
    public final static String INTENT_EXTRA_ALBUM = "album";
    public final static int REQUEST_CODE = 2000;
    public final SharedPreferences mSharedPreferences;

    public final static boolean DEBUG = true;
    public static final String DirMain = "BrioScore";
    public static final String DirAudio = "Audio";
    public static final String DirVideo = "Video";
    public static final String DirImage = "Image";
    public Config(final Context context)
    {
        // Every Config instance opens the same named preferences file in private mode, so the
        // values are shared between instances and hidden from other apps.
        mSharedPreferences = context.getSharedPreferences("MANYHIVE", Context.MODE_PRIVATE);
    }

    
    /**
     * Returns true only when an active network exists and reports itself connected. As a side
     * effect it shows a toast whenever the result is false, so it must be called on the main
     * thread.
     */
    public static boolean isDeviceOnline(Context context)
    {
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean devOnline = (networkInfo != null && networkInfo.isConnected());

        if (devOnline == false)
        {

            Toast.makeText(context, "Please check your internet connection ", Toast.LENGTH_SHORT).show();

        }
        return devOnline;
    }

}
