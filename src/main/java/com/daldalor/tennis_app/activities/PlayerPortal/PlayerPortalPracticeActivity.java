/*
 * onCreate binds the layout, sets the labels, wires the fields, disables submit and applies any
 * practice config the service already holds. A later config event reapplies it, swapping in new
 * dates while keeping a date that is still offered. Each list field stores its chosen index and
 * writes the chosen label into its edit text. Whether submit is enabled depends only on those
 * texts, and submitting sends the same texts to the messaging helper.
 */
package com.daldalor.tennis_app.activities.PlayerPortal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.tennis_app.PlayerPortalMessagingHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.activities.PlayerPortalMessagingChatActivity;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.api.models.PlayerPortalConfig;
import com.daldalor.tennis_app.databinding.ActivityPlayerPortalPracticeBinding;
import com.daldalor.tennis_app.databinding.IncludeDropDownFieldBinding;
import com.daldalor.tennis_app.services.TennisService;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Form for booking a practice court. Date, time, partner and duration must all have text before
 * submit is enabled. The dates are the practice days of the player portal config; submitting
 * sends the form as a message of the practice chat and opens that chat.
 */
public class PlayerPortalPracticeActivity extends BaseActivity {

    /**
     * Set in onCreate before any setup method runs; every method below reads the fields through
     * it.
     */
    private ActivityPlayerPortalPracticeBinding layout;

    /**
     * Empty until the config gives the practice days, as readable text.
     */
    private String[] dateOptions = new String[0];
    /**
     * -1 means nothing is chosen. It is handed to the filter dialog as the current selection.
     */
    private int selectedDateOption = -1;
    /**
     * Built once per instance: 57 labels, 7:00 through 21:00 in steps of 15 minutes.
     */
    private String[] timeOptions = generateTimeOptions();
    private int selectedTimeOption = -1;
    /**
     * The chosen label's text is what gets submitted, never its index.
     */
    private String[] durationOptions = new String[] { "30 min", "1 hour", "1.5 hours", "2 hours" };
    private int selectedDurationOption = -1;

    public static Intent getIntent(Context context) {
        return new Intent(context, PlayerPortalPracticeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layout = DataBindingUtil.setContentView(this, R.layout.activity_player_portal_practice);

        setTitle(AppStringManager.INSTANCE.getString("playerPortal.practiceCourt.title"));

        // Order matters: the labels and listeners exist before updateSubmitEnabled reads the still
        // empty fields, so submit starts disabled.
        setupText();
        setupClickListeners();
        updateSubmitEnabled();

        // If the service holds no config yet, the date list stays empty and its dialog will not
        // open until a PlayerPortalConfigFetched event supplies dates.
        PlayerPortalConfig playerPortalConfig = TennisService.getInstance().getPlayerPortalConfig();
        if (playerPortalConfig != null) {
            setupUsingConfigInfo(playerPortalConfig.practice);
        }
    }

    protected void setupText() {
        layout.dateField.textInputLayout.setHint(AppStringManager.INSTANCE.getString("playerPortal.practiceCourt.date"));
        layout.timeField.textInputLayout.setHint(AppStringManager.INSTANCE.getString("playerPortal.practiceCourt.time"));
        layout.partnerField.textInputLayout.setHint(AppStringManager.INSTANCE.getString("playerPortal.practiceCourt.partner"));
        layout.durationField.textInputLayout.setHint(AppStringManager.INSTANCE.getString("playerPortal.practiceCourt.duration"));
        layout.specialRequestButton.textView.setText(AppStringManager.INSTANCE.getString("playerPortal.practiceCourt.specialRequest"));
        layout.submitButton.textView.setText(AppStringManager.INSTANCE.getString("playerPortal.login.button.submit"));

        // ORs the underline flag into the existing flags so the other paint flags are kept.
        layout.specialRequestButton.textView.setPaintFlags(layout.specialRequestButton.textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    protected void setupClickListeners() {
        configureDropdown(layout.dateField, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptions("playerPortal.practiceCourt.date", dateOptions, selectedDateOption, new UiUtils.FilterSelectionListener() {
                    @Override
                    public void onChoiceSelected(String text, int selectedChoice) {
                        selectedDateOption = selectedChoice;
                        // A negative choice keeps the field's previous text while the stored index
                        // still becomes negative.
                        if (selectedChoice >= 0) layout.dateField.editText.setText(dateOptions[selectedChoice]);
                        updateSubmitEnabled();
                    }
                });
            }
        });

        configureDropdown(layout.timeField, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptions("playerPortal.practiceCourt.time", timeOptions, selectedTimeOption, new UiUtils.FilterSelectionListener() {
                    @Override
                    public void onChoiceSelected(String text, int selectedChoice) {
                        selectedTimeOption = selectedChoice;
                        if (selectedChoice >= 0) layout.timeField.editText.setText(timeOptions[selectedChoice]);
                        updateSubmitEnabled();
                    }
                });
            }
        });

        configureDropdown(layout.durationField, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptions("playerPortal.practiceCourt.duration", durationOptions, selectedDurationOption, new UiUtils.FilterSelectionListener() {
                    @Override
                    public void onChoiceSelected(String text, int selectedChoice) {
                        selectedDurationOption = selectedChoice;
                        if (selectedChoice >= 0) layout.durationField.editText.setText(durationOptions[selectedChoice]);
                        updateSubmitEnabled();
                    }
                });
            }
        });

        // The partner is typed in.
        configureDropdown(layout.partnerField, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever is submitted replaces the field text as it is. An empty submission
                // empties the field and turns submit off again.
                showInputDialog(AppStringManager.INSTANCE.getString("playerPortal.practiceCourt.partner"), null, false, new InputClickListener() {
                    @Override
                    public void onSubmit(String input) {
                        layout.partnerField.editText.setText(input);
                        updateSubmitEnabled();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });

        layout.specialRequestButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(AppStringManager.INSTANCE.getString("playerPortal.practiceCourt.specialRequest"), null, false, new InputClickListener() {
                    @Override
                    public void onSubmit(String input) {
                        // Optional: updateSubmitEnabled never looks at this text.
                        layout.specialRequestText.setText(input);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });

        layout.submitButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the close, so the views are still readable below after the
                // chat is opened.
                finish();

                Intent intent = PlayerPortalMessagingChatActivity.getIntent(PlayerPortalPracticeActivity.this.getApplicationContext(), PlayerPortalMessagingHelper.ChatCategory.PRACTICE);
                startActivity(intent);

                // Sends the displayed texts, including the free-typed partner and note, exactly as
                // they appear in the fields.
                PlayerPortalMessagingHelper.getInstance().submitPracticeMatchForm(
                        layout.dateField.editText.getText().toString(),
                        layout.timeField.editText.getText().toString(),
                        layout.partnerField.editText.getText().toString(),
                        layout.durationField.editText.getText().toString(),
                        layout.specialRequestText.getText().toString()
                );
            }
        });
    }

    protected void configureDropdown(IncludeDropDownFieldBinding dropDownField, View.OnClickListener listener) {
        // A tap on either the container or the edit text opens the same chooser. Long clicks are
        // off so the text-selection menu cannot be used to change the field.
        dropDownField.textInputLayout.setFocusable(false);
        dropDownField.editText.setLongClickable(false);
        dropDownField.containerView.setOnClickListener(listener);
        dropDownField.editText.setOnClickListener(listener);
    }

    /**
     * No dialog opens for an empty list, e.g. the dates before the config arrives.
     */
    private void showOptions(String titleKey, String[] options, int selected, UiUtils.FilterSelectionListener listener) {
        if (options.length > 0) {
            UiUtils.showFilterDialog(this, AppStringManager.INSTANCE.getString(titleKey), options, selected, listener);
        }
    }

    /**
     * Quarter hours from 7:00 to 21:00.
     */
    private static String[] generateTimeOptions() {
        ArrayList<String> options = new ArrayList<>();
        for (int minutes = 7 * 60; minutes <= 21 * 60; minutes += 15) {
            // Hours are not padded and minutes are: 435 minutes gives 435/60 = 7 and 435%60 = 15,
            // which is "7:15"; 540 gives "9:00", not "09:00".
            options.add(String.format("%d:%02d", minutes / 60, minutes % 60));
        }
        return options.toArray(new String[0]);
    }

    protected void updateSubmitEnabled() {
        // Reads the field texts rather than the indices, so a typed partner and a chosen option
        // count the same way.
        boolean dateFilled = StringUtils.isNotEmpty(layout.dateField.editText.getText().toString());
        boolean timeFilled = StringUtils.isNotEmpty(layout.timeField.editText.getText().toString());
        boolean partnerFilled = StringUtils.isNotEmpty(layout.partnerField.editText.getText().toString());
        boolean durationFilled = StringUtils.isNotEmpty(layout.durationField.editText.getText().toString());

        layout.submitButton.buttonView.setEnabled(dateFilled && timeFilled && partnerFilled && durationFilled);
    }

    /**
     * An empty or missing date list leaves the current dates. An empty note clears any note shown
     * earlier.
     */
    protected void setupUsingConfigInfo(PlayerPortalConfig.PlayerPortalConfigPractice info) {
        // A config without a practice section changes nothing, and the note shown earlier stays as
        // it is.
        if (info == null) return;
        if (info.dates != null && info.dates.length > 0) {
            // Read before dateOptions is replaced, so a date can be matched against the new list.
            String currentDate = layout.dateField.editText.getText().toString();
            dateOptions = info.dates;
            // Matches by exact text. For example, if "Sat" was at index 0 and the new list is
            // ["Fri","Sat"], the selection becomes 1 and the field keeps "Sat". A date not in the
            // list gives -1 and the field is cleared.
            selectedDateOption = Arrays.asList(dateOptions).indexOf(currentDate);
            if (selectedDateOption < 0) layout.dateField.editText.setText("");
            // Needed because clearing the date can turn submit off.
            updateSubmitEnabled();
        }
        // A null note is shown as empty too.
        layout.submissionNote.setText(StringUtils.isEmpty(info.submissionNote) ? "" : info.submissionNote);
    }

    /**
     * Otto delivers each PlayerPortalConfigFetched event here while this object is registered on
     * the bus. An event with a null config is ignored.
     */
    @Subscribe
    public void playerPortalConfigFetched(TennisEvents.PlayerPortalConfigFetched event) {
        if (event.config != null) setupUsingConfigInfo(event.config.practice);
    }
}
