/*
 * Shows a feedback form in a dialog. On submit it either opens the app's store listing or mails
 * the form contents, depending on the star rating. Auto-dismiss is off, so the dialog stays open
 * while the name or message is empty and a toast asks for it. It closes only after a valid submit
 * or on cancel.
 */
package de.norletro.app.barometer.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;

import de.norletro.app.barometer.R;
import de.norletro.app.barometer.utils.FeedbackMailer;

public class FeedbackDialog
{
	public static void show(final Activity activity)
	{
		//show a dialog and check input
		MaterialDialog d = new MaterialDialog.Builder(activity)
			.title(R.string.feedback)
			.customView(R.layout.dialog_feedback, true)
			.positiveText(R.string.submit)
			.autoDismiss(false) // disable auto dismiss
			.onPositive(new MaterialDialog.SingleButtonCallback()
			{
				@Override public void onClick(MaterialDialog dialog, DialogAction which)
				{
					View view = dialog.getCustomView();
					// If the custom view is null, pressing submit does nothing and the dialog
					// stays open.
					if (view!=null)
					{
						EditText etName = view.findViewById(R.id.etFeedbackName);
						AppCompatRatingBar ratingBar = view.findViewById(R.id.ratingBar);
						EditText etFeedback = view.findViewById(R.id.etPost);

						// Input is trimmed, so a field holding only whitespace counts as empty.
						String mName = etName.getText().toString().trim();
						String mFeedback = etFeedback.getText().toString().trim();

						if (mName.isEmpty())
						{
							Toast.makeText(activity.getApplicationContext(),
								activity.getResources().getString(R.string.need_name),
								Toast.LENGTH_SHORT).show();
						}
						else if (mFeedback.isEmpty())
						{
							Toast.makeText(activity.getApplicationContext(),
								activity.getResources().getString(R.string.need_message),
								Toast.LENGTH_SHORT).show();
						}
						else
						{
							String[] mRecipients = {"support@developer.example"};
							// A rating above 3, such as 3.5 or 4, opens the store listing, and the
							// typed name and message are not sent. A rating of 3 or less sends
							// them by email.
							if (ratingBar.getRating() > 3)
							{
								final String appPackageName = "de.norletro.app.barometer";
								Intent intent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + appPackageName)
								);
								try
								{
									activity.startActivity(intent);
								}
								catch (Exception e)
								{
									// If starting the store intent throws, the exception is only
									// logged and the dialog still closes.
									Crashlytics.logException(e);
								}
							}
							else
							{
								// The cast drops half stars, so a rating of 2.5 with a max of 5 is
								// written as "Rating: 2/5".
								int rating = (int)ratingBar.getRating();
								int max = ratingBar.getMax();
								String mSubject = "Feedback";
								String mMessage = "Name: " + mName + "\n\n";
								mMessage += "Rating: " + rating + "/" + max + "\n\n";
								mMessage += "Message:\n" + mFeedback + "\n\n";
								FeedbackMailer.sendFeedbackEmail(activity, mName, mRecipients[0], mSubject, mMessage);
							}
							// Reached from both branches, after the store attempt or after the
							// mail is handed to FeedbackMailer.
							dialog.dismiss();
						}
					}
				}
			})
			.negativeText(R.string.btn_cancel)
			.onNegative(new MaterialDialog.SingleButtonCallback()
			{
				@Override public void onClick(MaterialDialog dialog, DialogAction which)
				{
					dialog.dismiss();
				}
			}).build();
		d.show();
	}
}
