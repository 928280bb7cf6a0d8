/*
 * Stand-in (stubs/): the customer-chat service. The real service cannot be had here; this one
 * logs its set-up, the push token it is given and the chat messages handed to it. A push message
 * is its own when its data has "source" set to "freshchat".
 */
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class Freshchat {
    private static final String TAG = "Freshchat";
    private static final Freshchat INSTANCE = new Freshchat();

    public static Freshchat getInstance(Context context) {
        return INSTANCE;
    }

    public static boolean isFreshchatNotification(RemoteMessage remoteMessage) {
        return "freshchat".equals(remoteMessage.getData().get("source"));
    }

    public void init(FreshchatConfig config) {
        Log.i(TAG, "Initialized for app " + config.appId + " (camera " + config.cameraCaptureEnabled
                + ", gallery " + config.gallerySelectionEnabled + ")");
    }

    public void setPushRegistrationToken(String token) {
        Log.i(TAG, "Push registration token: " + token);
    }

    public void handleFcmMessage(RemoteMessage remoteMessage) {
        Log.i(TAG, "Chat message from " + remoteMessage.getFrom() + ": " + remoteMessage.getData());
    }
}
