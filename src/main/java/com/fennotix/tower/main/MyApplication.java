/*
 * Loads the native library megjb before the application's own startup runs.
 */
package com.fennotix.tower.main;

import android.app.Application;

public class MyApplication extends Application{

    @Override
    public void onCreate() {
        System.loadLibrary("megjb");
        super.onCreate();   
    }
}
