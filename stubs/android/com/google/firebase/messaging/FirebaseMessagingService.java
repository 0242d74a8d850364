// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (no Firebase SDK is served
// here): the service a subclass receives messages in; the host builds a RemoteMessage and calls
// onMessageReceived. It cannot be bound.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
