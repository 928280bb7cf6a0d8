package de.norletro.app.barometer.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import de.norletro.app.barometer.R;

public class FeedbackMailer {

    public static void sendFeedbackEmail(Activity activity, String name, String emailTo, String subject, String message) {
        // The body starts with the message and then adds app, version and language lines. The
        // language line shows the system locale and the stored "settings_language" value, or "-1"
        // if that was never set.
        StringBuilder msgBody = new StringBuilder(message)
                .append("App: ").append(activity.getResources().getString(R.string.app_name)).append("\n")
                .append("Version: ").append(AppPreferences.getVersionName()).append("\n")
                .append("Language: ").append(AppPreferences.getLocale()).append(" / ")
                .append(PreferenceManager.getDefaultSharedPreferences(activity).getString("settings_language", "-1"));

        // The subject starts with the given subject. For example, subject "Feedback", locale de_DE
        // and name "Anna" give "Feedback [<app name> ] [de_DE ] [Anna ]".
        StringBuilder subjectSb = new StringBuilder(subject)
                .append(" [").append(activity.getResources().getString(R.string.app_name)).append(" ]")
                .append(" [").append(AppPreferences.getLocale()).append(" ]")
                .append(" [").append(name).append(" ]");

        // ACTION_SENDTO with a mailto Uri offers only apps that handle mailto links.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", emailTo, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subjectSb.toString());
        intent.putExtra(Intent.EXTRA_TEXT, msgBody.toString());
        activity.startActivity(intent);
    }

}
