// Stand-in for com.google.firebase:firebase-messaging (com.google.firebase.messaging.FirebaseMessaging),
// which no registry serves here. Only the member the app calls: getToken(). Without the FCM back end the
// registration token is made here on first use (a random id, like the FCM instance token), kept in the
// default FirebaseApp's preferences so it stays the same across starts, and handed out through a
// completed Task, as the real call does once the token is known.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final String STORE = "com.google.android.gms.appid";
    private static final String TOKEN_KEY = "|T|token";
    private static FirebaseMessaging instance;

    private final SharedPreferences store;

    private FirebaseMessaging(Context context) {
        this.store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    @NonNull
    public synchronized Task<String> getToken() {
        String token = store.getString(TOKEN_KEY, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString(TOKEN_KEY, token).apply();
        }
        return Tasks.forResult(token);
    }
}
