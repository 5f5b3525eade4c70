package com.garrotia.App;

import android.app.Application;

public class App extends Application {

    private static App getApp;


    @Override
    public void onCreate() {
        super.onCreate();

        getApp = this;
    }

    public static App getGetApp() {
        return getApp;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
