/*
 * Shows the About screen: a list of link rows plus a logo that hides two ways to change the app's
 * user mode. addLinks rebuilds the whole list (terms, privacy, licenses, version, then a
 * debug-options row only while a user mode is set). It is called again after every mode change
 * that should show or hide that row. Clicks on the logo are counted; tapping the version row
 * toggles superuser mode when that count is a nonzero multiple of 5. Holding the logo for
 * EVENT_DEBUG_TIME_MS opens a code prompt whose correct answer sets event-user mode.
 */
package com.daldalor.fan_engine.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.Link;
import com.daldalor.fan_engine.databinding.ActivityAboutBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.views.LinkLayout;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AboutActivity extends BaseActivity {

    private static final Logger log = LoggerFactory.getLogger(AboutActivity.class);

    /**
     * Hold time before the code prompt opens: 5000 ms, i.e. 5 seconds.
     */
    public static final int EVENT_DEBUG_TIME_MS = 5000;
    /**
     * Time of the last ACTION_DOWN on the logo; 0 means no press is being tracked.
     */
    long logoPressedMs;

    /**
     * Only ever incremented, never reset, so it keeps counting for the life of the activity.
     */
    int logoTappedCount = 0;

    private ActivityAboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before addLinks, since every row is added to binding.mainLayout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);

        setTitle(AppStringManager.INSTANCE.getString("about.title"));

        addLinks();
        setupSaintsLogo();
    }

    private void addLinks() {
        // Clearing first lets addLinks be called again after a mode change without duplicating
        // rows.
        binding.mainLayout.removeAllViews();

        //show terms link
        showTerms();

        //show privacy
        showPrivacyPolicy();

        // The call order here fixes the on-screen order of the rows.
        displayOpenSource();

        String versionString;
        try {
            versionString = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            log.error("addLinks: ", e);
            versionString = "UNKNOWN";
        }
        // The suffix is appended to whatever version was found, e.g. "2.1" becomes "2.1 (4743)"
        // and a missing package gives "UNKNOWN (4743)".
        versionString += " (4743)";
        // The row's id and its title are the same label-plus-version string; handleLinkClicked
        // recognises the version row by the label inside that id.
        addLink(AppStringManager.INSTANCE.getString("about.version.label") + " " + versionString, new Link(AppStringManager.INSTANCE.getString("about.version.label") + " " + versionString, null));

        // The debug row appears for any non-null user mode, superuser or event user.
        if(FanEngine.getInstance().getUserModeEnum() != null) {
            LinkLayout linkLayout = new LinkLayout(this);
            linkLayout.setLink(new Link(AppStringManager.INSTANCE.getString("about.debugoptions.button.label"), null), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDebugOptions();
                }
            });
            binding.mainLayout.addView(linkLayout);
        }
    }

    protected void displayOpenSource() {
        LinkLayout linkLayout = new LinkLayout(this);
        linkLayout.setLink(new Link(AppStringManager.INSTANCE.getString("about.opensource.button.label"), null), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = LicensesActivity.getIntent(getApplicationContext(), AppStringManager.INSTANCE.getString(R.string.licenses));
                startActivity(intent);
            }
        });
        binding.mainLayout.addView(linkLayout);
    }

    protected void showTerms() {
        LinkLayout linkLayout = new LinkLayout(this);
        linkLayout.setLink(new Link(AppStringManager.INSTANCE.getString("about.terms.button.label"), null), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = PrivacyTermsActivity.getIntent(getApplicationContext(), AppStringManager.INSTANCE.getString(R.string.terms_link));
                startActivity(intent);
            }
        });
        binding.mainLayout.addView(linkLayout);
    }

    protected void showPrivacyPolicy() {
        LinkLayout linkLayout = new LinkLayout(this);
        linkLayout.setLink(new Link(AppStringManager.INSTANCE.getString("about.privacy.button.label"), null), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = PrivacyTermsActivity.getIntent(getApplicationContext(), AppStringManager.INSTANCE.getString(R.string.privacy_policy_link));
                startActivity(intent);
            }
        });
        binding.mainLayout.addView(linkLayout);
    }

    protected void showDebugOptions(){
        Intent intent = new Intent(AboutActivity.this, DebugOptionsActivity.class);
        startActivity(intent);
    }

    /**
     * The click hands the id, not the Link, to handleLinkClicked.
     */
    private void addLink(final String id, final Link link) {
        LinkLayout linkLayout = new LinkLayout(AboutActivity.this);
        linkLayout.setLink(link, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLinkClicked(id);
            }
        });
        binding.mainLayout.addView(linkLayout);
    }

    private void addWebLink(Link link) {
        LinkLayout linkLayout = new LinkLayout(AboutActivity.this);
        linkLayout.setLink(link);
        binding.mainLayout.addView(linkLayout);
    }

    @Override
    protected String getAnalyticsKey() {
        return "About";
    }

    private void handleLinkClicked(String id) {
        // Only rows added through addLink reach here, and only the version row's id holds the
        // version label.
        if(id.contains(AppStringManager.INSTANCE.getString("about.version.label"))) {
            showVersionDialog();
        }
    }

    private void addPhoneLink(Link link) {
        LinkLayout linkLayout = new LinkLayout(this);
        final String phoneNumber = link.url;
        linkLayout.setLink(link, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePhoneNumberClicked(phoneNumber);
            }
        });
        binding.mainLayout.addView(linkLayout);
    }

    private void handlePhoneNumberClicked(String phoneNumber) {
        // Keeps only letters, digits and the plus sign, e.g. "+1 (12) 345-678" becomes "+112345678".
        phoneNumber = phoneNumber.replaceAll("[^a-zA-Z0-9+]", "");
        String uri = "tel:" + phoneNumber;
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    private void showVersionDialog() {
        // With 5 logo clicks a version tap toggles, with 6 it does nothing, and with 10 it toggles
        // again; since the count is not reset, repeated version taps at 5 keep toggling.
        if(logoTappedCount != 0 && logoTappedCount % 5 == 0) {
            FanEngine.UserModeEnum userModeEnum = FanEngine.getInstance().getUserModeEnum();
            // A null mode becomes superuser and any other mode, event user included, becomes null.
            FanEngine.getInstance().setUserMode(userModeEnum == null ? FanEngine.UserModeEnum.MODE_SUPERUSER : null);
            // Rebuilds the list so the debug row appears or disappears with the new mode.
            addLinks();
        }
    }

    private void showEventDebugCode() {
        showInputDialog("Enter Code", null, true, new InputClickListener() {
            @Override
            public void onSubmit(String string) {
                // The code must equal today's date in the "MMddyyyy" format; a wrong code clears
                // any user mode, and cancelling leaves it unchanged.
                if(StringUtils.equals(DateUtils.getDateString(new Date(), "MMddyyyy"), string)) {
                    FanEngine.getInstance().setUserMode(FanEngine.UserModeEnum.MODE_EVENT_USER);
                    // Rebuilds the list so the debug row appears for the new mode.
                    addLinks();
                } else {
                    FanEngine.getInstance().setUserMode(null);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void setupSaintsLogo() {
        // Turns off the click sound, so taps counted for the hidden toggle make no sound.
        binding.logoImageView.setSoundEffectsEnabled(false);
        binding.logoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoTappedCount++;
            }
        });
        // Returning false lets normal taps still reach the click listener and be counted; true is
        // returned only when the hold opens the prompt, which keeps that release from also
        // counting as a click.
        binding.logoImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Button pushed
                        logoPressedMs = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        // Button held or released
                        if(logoPressedMs != 0) {
                            // MOVE events count too, so a finger still held past 5 seconds opens
                            // the prompt before release if it moves; otherwise it opens on
                            // ACTION_UP.
                            if (System.currentTimeMillis() - logoPressedMs >= EVENT_DEBUG_TIME_MS) {
                                showEventDebugCode();
                                // Resetting to 0 stops later MOVE or UP events in the same press
                                // from opening the prompt again.
                                logoPressedMs = 0;
                                return true;
                            } else if(event.getAction() == MotionEvent.ACTION_UP) {
                                // A release before 5 seconds discards the press, so the next hold
                                // must start from a new ACTION_DOWN.
                                logoPressedMs = 0;
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

}
