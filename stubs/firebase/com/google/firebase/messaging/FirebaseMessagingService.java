// Stand-in for com.google.firebase:firebase-messaging (com.google.firebase.messaging.FirebaseMessagingService),
// which no registry serves here. It dispatches the two intents the FCM client delivers to the app's
// service: a received message (action com.google.android.c2dm.intent.RECEIVE, the message in the
// extras) to onMessageReceived, and a new registration token (action
// com.google.firebase.messaging.NEW_TOKEN, extra "token") to onNewToken.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

public abstract class FirebaseMessagingService extends EnhancedIntentService {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public abstract void onMessageReceived(@NonNull RemoteMessage message);

    public abstract void onNewToken(@NonNull String token);

    @Override
    public final void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_NEW_TOKEN.equals(action)) {
            String token = intent.getStringExtra("token");
            if (token != null) {
                onNewToken(token);
            }
        } else if (ACTION_RECEIVE.equals(action)) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
    }
}
