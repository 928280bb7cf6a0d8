package de.norletro.app.barometer.fcm;

import android.util.Log;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Forwards each refreshed token to Freshchat so its push messages can reach this install.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Called when the InstanceID token is updated; passes the new token on to Freshchat.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
       
        // Only the event is logged, not the token value.
        Log.d("MyFirebaseIIDService", "Refreshed token");

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {
        Freshchat.getInstance(this).setPushRegistrationToken(refreshedToken);

    }
}
