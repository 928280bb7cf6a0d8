package de.norletro.app.barometer.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;

import de.psdev.licensesdialog.LicensesDialog;
import de.norletro.app.barometer.R;
import de.norletro.app.barometer.dialogs.TranslateDialog;
import de.norletro.app.barometer.utils.AppPreferences;
import de.norletro.app.barometer.utils.PressureFormatter;

import java.util.List;

/**
 * Settings screen whose headers come from pref_headers; two panes are shown only on extra-large
 * screens.
 */
public class SettingsActivity extends CompatPreferenceActivity
{
	private final String tag = this.getClass().getSimpleName();

	private static boolean isXLargeScreen(Context context)
	{
		// Only the size bits of screenLayout are compared, so normal and large screens get one
		// pane and only XLARGE or bigger gets two.
		int screenLayout = (context.getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK);

		return (screenLayout>=Configuration.SCREENLAYOUT_SIZE_XLARGE);
	}

	private void setupActionBar()
	{
		ActionBar actionBar = getSupportActionBar();

		if (actionBar!=null) actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * A preference value change listener that updates the preference's summary to reflect its new value.
	 */
	private static Preference.OnPreferenceChangeListener summaryListener = new Preference.OnPreferenceChangeListener()
	{
		// Always returns true, so the new value is stored after the summary is updated. The value
		// must not be null, because toString would throw.
		@Override public boolean onPreferenceChange(Preference preference, Object value)
		{
			String stringValue = value.toString();

			if (preference instanceof ListPreference)
			{
				// For list preferences, look up the correct display value in the preference's 'entries' list.
				ListPreference listPreference = (ListPreference)preference;
				// findIndexOfValue gives -1 when the stored value matches no entry value, for
				// example the empty default before anything is saved; the summary is then cleared
				// instead of showing the raw value.
				int index = listPreference.findIndexOfValue(stringValue);
				preference.setSummary(index>=0
					? listPreference.getEntries()[index]
					: null);
			}
			else { preference.setSummary(stringValue); }

			return true;
		}
	};

	/**
	 * Binds a preference's summary to its value. More specifically, when the preference's value is changed,
	 * its summary (line of text below the preference title) is updated to reflect the value. The summary
	 * is also immediately updated upon calling this method. The exact display format is dependent on the type
	 * of preference.
	 *
	 * @see #summaryListener
	 */
	private static void bindSummary(Preference preference)
	{
		// Set the listener to watch for user-initiated changes in value.
		preference.setOnPreferenceChangeListener(summaryListener);

		// Trigger the listener immediately with the preference's current value.
		String key = preference.getKey();
		String value = "";
		// Only key_qnh is passed through PressureFormatter (with 2 as its second argument); other
		// keys show the raw stored string. The preference must exist and have a key, or this
		// throws. Its stored value must be a String, or getString throws ClassCastException.
		if (key.equals("key_qnh"))
		{
			value = PressureFormatter.format(PreferenceManager.getDefaultSharedPreferences(
				preference.getContext()).getString(preference.getKey(), ""), 2);
		}
		else
		{
			value = PreferenceManager.getDefaultSharedPreferences(
				preference.getContext()).getString(preference.getKey(), "");
		}
		// The listener is called directly, not through the preference, so this only sets the
		// summary and stores nothing.
		summaryListener.onPreferenceChange(preference, value);
	}

	/**
	 * This method stops fragment injection in malicious applications.
	 * Make sure to deny any unknown fragments here.
	 *
	 * @param fragmentName Fragment name
	 * @return isValidFragment
	 */
	@Override protected boolean isValidFragment(String fragmentName)
	{
		// Only these two fragment names may be loaded from the launching intent; any other name is
		// refused. A new settings fragment must be added here before it can be opened.
		return (PreferenceFragment.class.getName().equals(fragmentName) ||
			SettingsFragment.class.getName().equals(fragmentName));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override public boolean onIsMultiPane() { return isXLargeScreen(this); }

	/**
	 * {@inheritDoc}
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override public void onBuildHeaders(List<Header> target)
	{
		loadHeadersFromResource(R.xml.pref_headers, target);
	}

	/**
	 * Leaving settings with back always starts MainActivity and finishes this activity, even when
	 * it is the task root.
	 */
	@Override public void onBackPressed()
	{
		Log.d(tag, "Activity isTaskRoot = " + isTaskRoot());
		startActivity(new Intent(this, MainActivity.class));
		finish();
		super.onBackPressed();
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupActionBar();
	}

	@Override public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// The home item counts as handled either way; navigating up runs only when the base
				// class did not consume it.
				if (!super.onMenuItemSelected(featureId, item)) NavUtils.navigateUpFromSameTask(this);
				return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * This fragment shows the general preferences.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) public static class SettingsFragment extends PreferenceFragment
		implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener
	{
		Activity activity;

		private final String tag = this.getClass().getSimpleName();

		@Override public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pref_general);
			setHasOptionsMenu(true);

			// The click handlers below use this cached activity, so they rely on onCreate having
			// run first.
			activity = getActivity();

			// Bind the summaries of EditText/List/Dialog/Ringtone preferences to their values. When their values change, their summaries are updated to reflect the new value, per the Android Design guidelines.

			bindSummary(findPreference("key_qnh"));
			// Each key must exist in pref_general, because bindSummary fails on a null preference.
			bindSummary(findPreference("settings_primary_unit_pressure"));
			bindSummary(findPreference("settings_primary_unit_altitude"));
			findPreference("settings_keep_screen_on").setOnPreferenceChangeListener(this);

			//find the button
			Preference btnTranslate = findPreference("settings_translate");
			//register the callback to be updated when the preference is clicked
			btnTranslate.setOnPreferenceClickListener(this);

			//Find Preference
			Preference appVersion = findPreference("settings_app_version");
			appVersion.setSummary(AppPreferences.getVersionName());

			String noSensorMessage = activity.getResources().getString(R.string.no_sensor_found_message);

			Preference sensorData = findPreference("settings_sensor_data");

			SensorManager manager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);

			// Without a sensor service the sensor summary keeps whatever pref_general defines.
			if (manager!=null)
			{
				Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_PRESSURE);

				sensorData.setSummary(sensor!=null ? sensor.getName() : noSensorMessage);

			}
			Preference licences = findPreference("settings_licences");
			//register the callback to be updated when the preference is clicked
			licences.setOnPreferenceClickListener(this);
		}

		@Override public boolean onOptionsItemSelected(MenuItem item)
		{
			int id = item.getItemId();
			// Up goes explicitly to MainActivity and finishes the host activity.
			if (id == android.R.id.home)
			{
				startActivity(new Intent(activity, MainActivity.class));
				activity.finish();
				return true;
			}
			return super.onOptionsItemSelected(item);
		}

		/**
		 * Returning false makes the preference reject the new value. Only keep-screen-on is
		 * accepted, and it also reopens MainActivity.
		 */
		@Override public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			switch(preference.getKey())
			{
				case "settings_keep_screen_on":
					openMainActivity();
					return true;
				default:
					return false;
			}
		}

		@Override public boolean onPreferenceClick(Preference preference)
		{
			switch(preference.getKey())
			{
				case "settings_translate":
					TranslateDialog.show(activity);
					return true;
				case "settings_licences":
					showLicences();
					return true;
				default:
					return false;
			}
		}

		/**
		 * MainActivity starts without a transition animation, and the host activity is finished,
		 * so settings is not left behind on the stack.
		 */
		private void openMainActivity()
		{
			Intent mainIntent = new Intent(activity, MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(mainIntent);
			activity.finish();
		}

		private void showLicences()
		{
			new LicensesDialog.Builder(activity)
				.setNotices(R.raw.notices)
				.setTitle(R.string.pref_title_licences)
				.setShowFullLicenseText(false)
				.build()
				.show();
		}
	}
}
