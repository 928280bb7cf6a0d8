/*
 * Feeds both Firebase services under Robolectric and checks what they log. push turns alternating
 * keys and values into intent extras and runs the messaging service once, and logs collects the
 * messages written under a tag, in order.
 */
package de.norletro.app.barometer.fcm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void push(String... keysAndValues) {
        Bundle extras = new Bundle();
        // Expects pairs: an odd count would read past the end of the array.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(extras);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void refreshedTokenGoesToTheChatService() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        // The last chat-service log line must carry the token the instance-ID library reports.
        assertEquals("Push registration token: " + FirebaseInstanceId.getInstance().getToken(),
                logs("Freshchat").get(logs("Freshchat").size() - 1));
    }

    @Test
    public void chatMessagesGoToTheChatServiceOthersAreLogged() {
        push("from", "chat-sender", "source", "freshchat", "text", "Hello");
        assertEquals("Chat message from chat-sender: {source=freshchat, text=Hello}",
                logs("Freshchat").get(logs("Freshchat").size() - 1));
        // The chat message still leaves exactly one line under the app's own tag.
        assertEquals(1, logs("MyFirebaseMsgService").size());

        push("from", "news", "topic", "weather", "notification.body", "Storm ahead");
        push("from", "empty");
        List<String> lines = logs("MyFirebaseMsgService");
        // For the news push the app logs the sender, the data without the sender and notification
        // keys, the end of a short task and the notification body, in this order. The empty push
        // logs only its sender.
        assertEquals("From: news", lines.get(1));
        assertEquals("Message data payload: {topic=weather}", lines.get(2));
        assertEquals("Short lived task is done.", lines.get(3));
        assertEquals("Message Notification Body: Storm ahead", lines.get(4));
        assertEquals("From: empty", lines.get(5));
        assertEquals(6, lines.size());
    }
}
