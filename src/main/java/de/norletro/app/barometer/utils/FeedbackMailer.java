package de.norletro.app.barometer.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import de.norletro.app.barometer.R;

public class FeedbackMailer {

    public static void sendFeedbackEmail(Activity activity, String subject, String emailTo, String emailCC, String emailCC2) {
        // The body starts with emailCC2 and then adds app, version and language lines. The
        // language line shows the system locale and the stored "settings_language" value, or "-1"
        // if that was never set.
        StringBuilder msgBody = new StringBuilder(emailCC2)
                .append("App: ").append(activity.getResources().getString(R.string.app_name)).append("\n")
                .append("Version: ").append(AppPreferences.getVersionName()).append("\n")
                .append("Language: ").append(AppPreferences.getLocale()).append(" / ")
                .append(PreferenceManager.getDefaultSharedPreferences(activity).getString("settings_language", "-1"));

        // The subject starts with emailCC. For example, emailCC "Feedback", locale de_DE and
        // subject "Bug" give "Feedback [<app name> ] [de_DE ] [Bug ]".
        StringBuilder subjectSb = new StringBuilder(emailCC)
                .append(" [").append(activity.getResources().getString(R.string.app_name)).append(" ]")
                .append(" [").append(AppPreferences.getLocale()).append(" ]")
                .append(" [").append(subject).append(" ]");

        // ACTION_SENDTO with a mailto Uri offers only apps that handle mailto links.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", emailTo, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subjectSb.toString());
        intent.putExtra(Intent.EXTRA_TEXT, msgBody.toString());
        activity.startActivity(intent);
    }

}
