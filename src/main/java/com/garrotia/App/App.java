/*
 * Application subclass that stores itself in a static field during onCreate, so getApp returns the
 * running instance; before onCreate runs, it returns null.
 */
package com.garrotia.App;

import android.app.Application;

public class App extends Application {

    private static App app;


    @Override
    public void onCreate() {
        super.onCreate();

        app = this;
    }

    public static App getApp() {
        return app;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
