/*
 * Lets a preference screen show a support action bar by routing its content views, menus, title
 * and lifecycle events through one AppCompatDelegate, created lazily. The delegate's view factory
 * and onCreate must run before the platform onCreate. In the later lifecycle callbacks the
 * platform runs first and the delegate follows.
 */
package de.norletro.app.barometer.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A {@link PreferenceActivity} that hands its content views, menus and lifecycle events
 * to an {@link AppCompatDelegate}, so that it can show a support action bar.
 */
public abstract class CompatPreferenceActivity extends PreferenceActivity
{
	/**
	 * Created on first use by getDelegate and then kept, so every forwarded call reaches the same
	 * delegate instance.
	 */
	private AppCompatDelegate delegate;

	private AppCompatDelegate getDelegate()
	{
		if (delegate == null)
		{
			// No AppCompatCallback is passed, so the activity receives no callbacks from the
			// delegate.
			delegate = AppCompatDelegate.create(this, null);
		}

		return delegate;
	}

	public ActionBar getSupportActionBar()
	{
		return getDelegate().getSupportActionBar();
	}

	@Override public void addContentView(View view, ViewGroup.LayoutParams params)
	{
		getDelegate().addContentView(view, params);
	}

	@Override public MenuInflater getMenuInflater()
	{
		return getDelegate().getMenuInflater();
	}

	@Override public void invalidateOptionsMenu()
	{
		getDelegate().invalidateOptionsMenu();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		getDelegate().onConfigurationChanged(newConfig);
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		// The view factory has to be installed before super.onCreate, or views inflated later do
		// not get their compat versions.
		getDelegate().installViewFactory();
		getDelegate().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override protected void onDestroy()
	{
		super.onDestroy();
		getDelegate().onDestroy();
	}

	@Override protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		getDelegate().onPostCreate(savedInstanceState);
	}

	@Override protected void onPostResume()
	{
		super.onPostResume();
		getDelegate().onPostResume();
	}

	@Override protected void onStop()
	{
		super.onStop();
		getDelegate().onStop();
	}

	@Override protected void onTitleChanged(CharSequence title, int color)
	{
		super.onTitleChanged(title, color);
		// Keeps the support action bar's title in step with the platform title whenever the title
		// changes.
		getDelegate().setTitle(title);
	}

	/**
	 * Content goes through the delegate so it is placed inside the delegate's decor, below the
	 * support action bar.
	 */
	@Override public void setContentView(int layoutResID)
	{
		getDelegate().setContentView(layoutResID);
	}

	@Override public void setContentView(View view)
	{
		getDelegate().setContentView(view);
	}

	@Override public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		getDelegate().setContentView(view, params);
	}
}
