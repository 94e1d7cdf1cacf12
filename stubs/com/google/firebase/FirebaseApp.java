/*
 * Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-core is not served here): only
 * the members the app calls. There is one default app; initializeApp creates it.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public String getPersistenceKey() {
        return DEFAULT_APP_NAME + "+" + context.getPackageName();
    }
}
