/*
 * Base class for the app's fragments. In onCreate it casts the host activity to AppCompatActivity
 * and MainActivity and builds an AppPreferences for it, so subclasses can use activity,
 * mainActivity and settings from then on. rootView is left for subclasses to fill in and is
 * cleared in onDestroy.
 */
package de.norletro.app.barometer.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import de.norletro.app.barometer.activities.MainActivity;
import de.norletro.app.barometer.utils.AppPreferences;

public abstract class BaseFragment extends Fragment {

    private final String tag = getClass().getSimpleName();

    protected MainActivity mainActivity;
    protected AppCompatActivity activity;

    // Store instance variables
    protected View rootView;
    protected AppPreferences settings;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each cast throws ClassCastException if the host activity is not of that type, so this
        // fragment may only be attached to a MainActivity.
        activity = (AppCompatActivity) getActivity();
        mainActivity = (MainActivity) activity;
        settings = new AppPreferences(activity);
    }

    //============================================
    //== Lifecycle methods
    //============================================

    @Override
    public void onDestroy() {
        super.onDestroy();

        // drop the reference to the root view
        rootView = null;
    }


}
