/*
 * Base class for toolbar screens. onCreate reads stored preferences to set or clear keep-screen-on
 * for the window, then starts the Freshchat SDK. Subclasses call setupToolbar once their layout
 * holds a view with id toolbar; that call fills the fields setTitleRes depends on.
 */
package de.norletro.app.barometer.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;

import de.norletro.app.barometer.R;
import de.norletro.app.barometer.utils.AppPreferences;

public abstract class ToolbarActivity extends AppCompatActivity
{
	protected Toolbar toolbar;
	protected ActionBar actionBar;
	protected AppCompatActivity baseActivity;
	protected AppPreferences prefs;

	public void setupToolbar()
	{
		// Set actionbar support
		toolbar = findViewById(R.id.toolbar);
		// setupToolbar only works after the content view is set, because findViewById needs the
		// inflated layout to find the toolbar.
		setSupportActionBar(toolbar);
		// Get a support ActionBar corresponding to this toolbar
		actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	public void setTitleRes(int titleRes)
	{
		// If setupToolbar has not run yet, or there is no action bar, the title change is dropped
		// without any error.
		if (actionBar != null) actionBar.setTitle(titleRes);
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		prefs = new AppPreferences(this);

		if (prefs.isKeepScreenOn())
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID",
			"YOUR_FRESHCHAT_APP_KEY");
		// Chat users can attach images from the gallery but cannot capture new ones with the
		// camera.
		freshchatConfig.setCameraCaptureEnabled(false);
		freshchatConfig.setGallerySelectionEnabled(true);
		Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
	}
}
