/*
 * Initializes the Realm database once when the application process starts.
 */
package com.dranevex.box;

import android.app.Application;

import io.realm.Realm;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
