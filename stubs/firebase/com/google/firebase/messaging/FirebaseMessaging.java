// Stand-in for com.google.firebase:firebase-messaging (com.google.firebase.messaging.FirebaseMessaging),
// which no registry serves here. Only the member the app calls: getToken(). Without the FCM back end the
// registration token is made here once per process (a random id, like the FCM instance token) and handed
// out through a completed Task, as the real call does once the token is known.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private String token;

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    @NonNull
    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return Tasks.forResult(token);
    }
}
