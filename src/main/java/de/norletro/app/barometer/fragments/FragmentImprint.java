/*
 * Shows the about screen and wires its two rows. After inflating the layout and binding the views
 * with ButterKnife, a click on the email row passes the imprint_email string and "Contact" to
 * FeedbackMailer. A click on the website row passes the imprint_website string to
 * PressureFormatter.openUrl. Binding must come before the listeners are set, since the row fields
 * are only filled by it.
 */
package de.norletro.app.barometer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.norletro.app.barometer.R;
import de.norletro.app.barometer.utils.FeedbackMailer;
import de.norletro.app.barometer.utils.PressureFormatter;

/**
 * About screen: the email row writes to support, the website row opens the vendor site.
 */
public class FragmentImprint extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.layoutEmail)
    View layoutEmail;
    @BindView(R.id.layoutWebsite)
    View layoutWebsite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_imprint, container, false);

        // Bind Views
        unbinder = ButterKnife.bind(this, rootView);

        layoutEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackMailer.sendFeedbackEmail(activity, "", getString(R.string.imprint_email), "Contact", "");
            }
        });
        layoutWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openUrl catches any failure to start a viewer and logs it to Crashlytics, so a
                // device that cannot open the address does not crash here.
                PressureFormatter.openUrl(activity, getString(R.string.imprint_website));
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbind Views
        unbinder.unbind();
    }
}
