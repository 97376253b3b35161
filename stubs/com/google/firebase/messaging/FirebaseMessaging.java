package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging, whose tokens come from Google's push servers through Play
 * services on a phone: the registration token is made once on the device, kept in its own
 * preferences and handed out through a completed Task.
 */
public class FirebaseMessaging {

    private static final String PREFERENCES = "firebase_messaging_stand_in";
    private static final String KEY_TOKEN = "token";

    private static FirebaseMessaging instance;
    private final Context mContext;

    private FirebaseMessaging(Context context) {
        mContext = context;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<String> getToken() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            // A new token here reaches no onNewToken, unlike FCM, which calls it on generation.
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        return Tasks.forResult(token);
    }
}
