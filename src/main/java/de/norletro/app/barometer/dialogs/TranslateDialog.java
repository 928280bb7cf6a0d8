/*
 * Collects a translation offer (name, language and message) in a dialog and mails it through
 * FeedbackMailer. Auto-dismiss is off so that validation can keep the dialog open. Fields are
 * checked in the order name, language, message, and only the first empty one raises a toast. The
 * dialog closes once the mail has been handed off, or on cancel.
 */
package de.norletro.app.barometer.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.norletro.app.barometer.R;
import de.norletro.app.barometer.utils.FeedbackMailer;

public class TranslateDialog
{
	public static void show(final Activity activity)
	{
		//show a dialog and check input
		MaterialDialog d = new MaterialDialog.Builder(activity)
			.title(R.string.translate)
			.customView(R.layout.dialog_translate, true)
			.positiveText(R.string.submit)
			.autoDismiss(false) // disable auto dismiss
			.onPositive(new MaterialDialog.SingleButtonCallback()
			{
				@Override public void onClick(MaterialDialog dialog, DialogAction which)
				{
					View view = dialog.getCustomView();
					if (view!=null)
					{
						// The ids match those in the feedback dialog's layout, so dialog_translate
						// must define these same ids.
						EditText etName = view.findViewById(R.id.etFeedbackName);
						EditText etLanguage = view.findViewById(R.id.etLanguage);
						EditText etFeedback = view.findViewById(R.id.etPost);

						String mName = etName.getText().toString().trim();
						String mLanguage = etLanguage.getText().toString().trim();
						String mFeedback = etFeedback.getText().toString().trim();

						if (mName.isEmpty())
						{
							Toast.makeText(activity.getApplicationContext(),
								activity.getResources().getString(R.string.need_name),
								Toast.LENGTH_SHORT).show();
						}
						else if (mLanguage.isEmpty())
						{
							Toast.makeText(activity.getApplicationContext(),
								activity.getResources().getString(R.string.need_language),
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
							// Only the first entry of this array is passed to the mailer.
							String[] mRecipients = {"support@developer.example"};
							String mSubject = "New Request";
							// Sections are separated by a blank line, for example "Name:
							// A\n\nLanguage: B\n\nMessage:\nC\n\n".
							String mMessage = "Name: " + mName + "\n\n";
							mMessage += "Language: " + mLanguage + "\n\n";
							mMessage += "Message:\n" + mFeedback + "\n\n";
							FeedbackMailer.sendFeedbackEmail(activity, mName, mRecipients[0], mSubject, mMessage);
							// The dialog is dismissed once sendFeedbackEmail returns; nothing here
							// checks whether sending succeeded.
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
