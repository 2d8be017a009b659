// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): each start of the service
// hands a RemoteMessage built from the intent's extras to onMessageReceived, on a worker thread as
// the real SDK does, then stops the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start intent's extras are treated as a message, whereas the real service handles
        // only FCM deliveries.
        Bundle extras = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        new Thread(() -> {
            onMessageReceived(new RemoteMessage(extras));
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
