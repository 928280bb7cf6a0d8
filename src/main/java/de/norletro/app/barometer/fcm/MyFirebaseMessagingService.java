package de.norletro.app.barometer.fcm;

import android.util.Log;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Freshchat messages go to its SDK. All other messages are only logged.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Check whether the notification is that of Freshchat's.

        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            Freshchat.getInstance(this).handleFcmMessage(remoteMessage);
        } else {
            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

                handleShortLivedTask();
            }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        }


    }
    /**
     * Logs that the data payload has been handled.
     */
    private void handleShortLivedTask() {
        Log.d("MyFirebaseMsgService", "Short lived task is done.");
    }


}
