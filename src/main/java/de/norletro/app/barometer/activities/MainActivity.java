/*
 * Hosts the app's main screen: a toolbar with a navigation drawer whose item identifiers drive
 * both menu actions and fragment selection. A drawer click either swaps the main or imprint
 * fragment into the layout through showFragment, opens the feedback, translation or privacy pages,
 * or launches the settings screen and closes this activity. The identifier of the shown fragment
 * is kept in currentFragment and saved in the instance state, so onCreate can restore it after
 * recreation. Pressing back may show a rating bottom sheet instead, and dismissing that sheet
 * always ends the activity.
 */
package de.norletro.app.barometer.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import de.norletro.app.barometer.R;
import de.norletro.app.barometer.dialogs.FeedbackDialog;
import de.norletro.app.barometer.dialogs.TranslateDialog;
import de.norletro.app.barometer.fragments.FragmentImprint;
import de.norletro.app.barometer.fragments.FragmentMain;
import de.norletro.app.barometer.utils.AppPreferences;
import de.norletro.app.barometer.utils.PressureFormatter;

public class MainActivity extends ToolbarActivity {

    protected FirebaseAnalytics analytics;
    DrawerBuilder drawerBuilder;
    Drawer drawer;
    FragmentManager fragmentManager;
    /**
     * Identifier of the fragment last passed to showFragment, using the same numbers as the drawer
     * items. It is saved and restored across recreation.
     */
    private int currentFragment;

    private FragmentMain mainFragment;

    private FragmentImprint imprintFragment;

    private AppPreferences preferences;
    private final String tag = getClass().getSimpleName();

    private BottomSheetBehavior bottomSheetBehavior;
    View bottomSheet;
    private BottomSheetDialog sheetDialog;

    /**
     * Both fragments are created once per activity instance and reused by every showFragment call.
     * This must run before setupDrawer and showFragment.
     */
    private void instantiateFragments() {
        mainFragment = (FragmentMain) Fragment.instantiate(this, FragmentMain.class.getName(), null);
        imprintFragment = (FragmentImprint) Fragment.instantiate(this, FragmentImprint.class.getName(), null);
    }

    private void showRateSheet() {
        // The persistent bottom sheet from the layout is collapsed first, so it is not left
        // expanded behind the dialog.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        View sheetView = getLayoutInflater().inflate(R.layout.sheet_basic, null);

        final CheckBox askAgainBox = sheetView.findViewById(R.id.cbAskAgain);
        // The opt-out checkbox starts hidden and is shown only when preferences report the rating
        // prompt as due.
        if (preferences.isRatingDialogDue()) {
            askAgainBox.setVisibility(View.VISIBLE);
        }

        View btnClose = sheetView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing here triggers the dismiss listener set below, which also finishes the
                // activity and records the checkbox state.
                sheetDialog.dismiss();
                finish();
            }
        });

        View btnDetails = sheetView.findViewById(R.id.btnDetails);
        btnDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetDialog.dismiss();
                // The store page is opened after the sheet is dismissed, so the dismiss listener
                // has already finished this activity. If no app can handle the intent, the
                // exception is only logged.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=de.norletro.app.barometer"));

                try {
                    startActivity(goToMarket);
                }
                catch (Exception e) {
                    // log catched exception
                    Crashlytics.logException(e);
                }
            }
        });

        sheetDialog = new BottomSheetDialog(this);
        sheetDialog.setContentView(sheetView);

        // make the status bar translucent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // The flag is wrapped in a try block. Any failure is logged, and the sheet is
                // still shown.
                sheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            catch (Exception e) {
                // log catched exception
                Crashlytics.logException(e);
            }
        }

        sheetDialog.show();

        // Every kind of dismissal reaches this listener, including a button press, a back press or
        // a tap outside the sheet. So the sheet acts as the final step before the activity closes.
        sheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The reference is cleared so later code does not hold the dismissed dialog.
                sheetDialog = null;

                // A checked box stops future prompts. An unchecked box leaves the decision to the
                // preferences' own rules.
                if (askAgainBox.isChecked()) {
                    preferences.disableAskAgainRating();
                }

                finish();
            }
        });
    }

    /**
     * Builds the account header and the drawer menu items, then attaches the drawer to the
     * toolbar. Each item's identifier is the value the click listener switches on, and for
     * fragment pages it is also the value passed to showFragment.
     */
    public void setupDrawer() {
        // the header View
        ProfileDrawerItem version = new ProfileDrawerItem().withName("Version : 18.08.29").withIcon(R.drawable.logo_in_app);
        AccountHeader header = new AccountHeaderBuilder()
                .withActivity(this)
                .withTextColor(ContextCompat.getColor(this, R.color.grey_10))
                .addProfiles(version)
                .withSelectionListEnabledForSingleProfile(false)
                .withProfileImagesClickable(false)
                .withHeaderBackground(R.drawable.header_400x195)
                .build();

        // the drawer menu items

        PrimaryDrawerItem home = new PrimaryDrawerItem().withIdentifier(1).withName(R.string.app_name);
        home.withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_home).color(getResources().getColor(R.color.grey_600)));

        // Items marked not selectable open dialogs, pages or other activities, so the highlighted
        // drawer entry stays on the current fragment.
        PrimaryDrawerItem settings = new PrimaryDrawerItem().withIdentifier(2).withName(R.string.settings).withSelectable(false);
        settings.withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_settings).color(getResources().getColor(R.color.grey_600)));

        PrimaryDrawerItem premium = new PrimaryDrawerItem().withIdentifier(3).withName(R.string.get_premium);
        premium.withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_star).color(getResources().getColor(R.color.grey_600)));

        PrimaryDrawerItem donate = new PrimaryDrawerItem().withIdentifier(4).withName(R.string.buy_me_coffe);
        donate.withIcon(new IconicsDrawable(this).icon(CommunityMaterial.Icon.cmd_coffee).color(getResources().getColor(R.color.grey_600)));

        PrimaryDrawerItem translation = new PrimaryDrawerItem().withIdentifier(7).withName(R.string.translate).withSelectable(false);
        translation.withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_language).color(getResources().getColor(R.color.grey_600)));

        PrimaryDrawerItem feedback = new PrimaryDrawerItem().withIdentifier(6).withName(R.string.feedback).withSelectable(false);
        feedback.withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_feedback).color(getResources().getColor(R.color.grey_600)));

        PrimaryDrawerItem help = new PrimaryDrawerItem().withIdentifier(5).withName(R.string.help);
        help.withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_help).color(getResources().getColor(R.color.grey_600)));

        PrimaryDrawerItem privacy = new PrimaryDrawerItem().withIdentifier(13).withName(R.string.privacy).withSelectable(false);
        privacy.withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_security).color(getResources().getColor(R.color.grey_600)));

        PrimaryDrawerItem imprint = new PrimaryDrawerItem().withIdentifier(8).withName(R.string.about);
        imprint.withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_info).color(getResources().getColor(R.color.grey_600)));

        // generate the drawer
        Drawer.OnDrawerItemClickListener drawerItemListener = new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                if (drawerItem != null) {
                    // Identifiers are read back as int; they must match the numbers given to the
                    // items above and the cases in showFragment. Identifiers without a case fall
                    // through to default and do nothing.
                    switch ((int) drawerItem.getIdentifier()) {
                        case 1:
                            showFragment(1);
                            break;

                        case 6:
                            // baseActivity is assigned in onCreate before the drawer is built, so
                            // it is set by the time any click arrives.
                            FeedbackDialog.show(baseActivity);
                            break;

                        case 7:
                            TranslateDialog.show(baseActivity);
                            break;

                        case 13:
                            PressureFormatter.openUrl(baseActivity, "https://app-vendor.example/datenschutz");
                            break;

                        case 8:
                            showFragment(8);
                            break;

                        case 2:
                            // show preference fragment in its own activity
                            Intent settingsIntent = new Intent(baseActivity, SettingsActivity.class);
                            settingsIntent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsActivity.SettingsFragment.class.getName());
                            settingsIntent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                            startActivity(settingsIntent);
                            // This activity finishes after starting settings, so it is not kept on
                            // the back stack behind the settings screen.
                            finish();
                            break;

                        default:
                            break;
                    }
                }

                // Returning false leaves the event unconsumed, so the drawer library continues its
                // usual handling after the switch.
                return false;
            }
        };

        // Selected item 1 matches the home item's identifier, which is also the default fragment
        // shown by onCreate.
        drawerBuilder = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withSelectedItem(1L)
                .withActionBarDrawerToggle(true)
                .withAccountHeader(header)
                .withActionBarDrawerToggleAnimated(true)
                .withOnDrawerItemClickListener(drawerItemListener);

        // The argument order sets the menu order, with a divider between the navigation entries
        // and the secondary actions.
        drawerBuilder.addDrawerItems(home, settings, new DividerDrawerItem(), feedback, translation, privacy, imprint);

        drawer = drawerBuilder.build();
    }

    /**
     * Every case replaces the same container, so only one fragment is visible at a time.
     * Identifiers 3, 4 and 5 and any unknown value show the main fragment and differ only in the
     * toolbar title. Example: showFragment(8) shows the imprint fragment titled with
     * R.string.about.
     */
    public void showFragment(int fragmentId) {
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        switch (fragmentId) {
            case 1:
                transaction.replace(R.id.layout_activity, mainFragment);
                setTitleRes(R.string.app_name);
                break;

            case 8:
                transaction.replace(R.id.layout_activity, imprintFragment);
                setTitleRes(R.string.about);
                break;

            case 3:
                transaction.replace(R.id.layout_activity, mainFragment);
                setTitleRes(R.string.get_premium);
                break;

            case 4:
                transaction.replace(R.id.layout_activity, mainFragment);
                setTitleRes(R.string.buy_me_coffe);
                break;

            case 5:
                transaction.replace(R.id.layout_activity, mainFragment);
                setTitleRes(R.string.help);
                break;

            default:
                transaction.replace(R.id.layout_activity, mainFragment);
                setTitleRes(R.string.app_name);
                break;
        }

        // This is recorded before commit so that onSaveInstanceState saves the identifier actually
        // requested.
        currentFragment = fragmentId;
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        Log.d(tag, "Activity isTaskRoot = " + isTaskRoot());
        // The rating sheet replaces normal back handling only when all three conditions hold. The
        // activity must be the task root, so backing out of a stacked activity is not intercepted.
        if (preferences.shouldAskAgainRating() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && isTaskRoot()) {
            showRateSheet();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        baseActivity = this;

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // init preferences
        preferences = new AppPreferences(this);

        // init bottom sheet
        bottomSheet = findViewById(R.id.bottom_sheet);
        // This requires the layout to contain a view with bottom_sheet as its id, and that view
        // must use BottomSheetBehavior, or the lookup fails during creation.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // setup main layout
        setupToolbar();

        // setup main content fragments
        instantiateFragments();

        // setup main menu
        setupDrawer();

        // restore fragment, if desired
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState. The drawer selection is
            // synced so the highlighted item agrees with the restored fragment.
            currentFragment = savedInstanceState.getInt("SAVE_INSTANCE_FRAGMENT_ID");
            if (drawer != null) {
                drawer.setSelection(currentFragment);
            }
        } else {
            currentFragment = 1;
        }

        // This runs on first creation and on recreation alike. On recreation it replaces the
        // container again with this instance's new fragment objects.
        showFragment(currentFragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings action is consumed here without doing anything; settings are reached
            // through the drawer.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // This stores the identifier that onCreate reads back to pick the fragment and drawer
        // selection.
        savedInstanceState.putInt("SAVE_INSTANCE_FRAGMENT_ID", currentFragment);
    }
}
