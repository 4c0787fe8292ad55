/*
 * Collects a transportation request (date, quarter-hour time, pickup, destination, passenger
 * count, child seat and an optional special request) and hands it to the messaging helper as a
 * chat in the transportation category. onCreate parses the allowed booking window, wires each
 * read-only dropdown field to a picker dialog, and loads pickup and destination lists from the
 * cached player portal config; a later config-fetched event reloads them. Each picker stores a
 * selected index, writes the chosen text into its field and calls updateSubmitEnabled. The submit
 * button reads the field texts, not the indices. Picking a date rebuilds timeOptions and clears
 * the time, so a time is always chosen after its date.
 */
package com.daldalor.tennis_app.activities.PlayerPortal;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.tennis_app.PlayerPortalMessagingHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.activities.PlayerPortalMessagingChatActivity;
import com.daldalor.tennis_app.api.events.TennisEvents;
import com.daldalor.tennis_app.api.models.PlayerPortalConfig;
import com.daldalor.tennis_app.databinding.ActivityPlayerPortalTransportationBinding;
import com.daldalor.tennis_app.databinding.IncludeDropDownFieldBinding;
import com.daldalor.tennis_app.services.TennisService;
import com.squareup.otto.Subscribe;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerPortalTransportationActivity extends BaseActivity {

    /**
     * Used only to record a failed parse of the window constants in onCreate.
     */
    private static final Logger log = LoggerFactory.getLogger(PlayerPortalTransportationActivity.class);

    private static final String TRANSPORTATION_START_DATE = "2019-08-12";
    private static final String TRANSPORTATION_END_DATE = "2019-08-26";

    private ActivityPlayerPortalTransportationBinding layout;
    /**
     * Lower and upper bounds handed to the date picker; the lower one is moved up to today in
     * onCreate so past days cannot be picked.
     */
    private Date earliestDate;
    private Date latestDate;

    /**
     * Built-in defaults; setupUsingConfigInfo replaces this list and destinationOptions when the
     * config supplies a non-empty list.
     */
    private String[] pickupOptions = new String[] { "Hotel Intercontinental", "Hotel Fairmont Queen Elizabeth"};
    /**
     * Each selected index is -1 when nothing is chosen and is passed to the filter dialog as the
     * preselected row.
     */
    private int selectedPickupOption = -1;
    private String[] destinationOptions = new String[] { "Airport", "Stage IGA" };
    private int selectedDestinationOption = -1;
    private String[] passengerCountOptions = new String[] { "1", "2", "3", "4", "5", "6" };
    private int selectedPassengerCountOption = -1;
    /**
     * Stays null until a date is picked; generateTimeOptions fills it, and it can be empty when no
     * quarter hour of the chosen day is left.
     */
    private String[] timeOptions;
    private int selectedTimeOption = -1;

    /**
     * Callers open this screen through this intent, which carries no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, PlayerPortalTransportationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            earliestDate = sdf.parse(TRANSPORTATION_START_DATE);
            // Use today instead when compareByDate reports earliestDate as later than today
            Date today = new Date();
            if (DateUtils.compareByDate(earliestDate, today) == 1) {
                earliestDate = today;
            }

            latestDate = sdf.parse(TRANSPORTATION_END_DATE);
        } catch (ParseException e) {
            log.error("Error parsing player portal transportation date: {}", e.getMessage());
        }

        // The binding must exist before setupText, setupClickListeners and updateSubmitEnabled,
        // since all of them read fields from it.
        layout = DataBindingUtil.setContentView(this, R.layout.activity_player_portal_transportation);

        setTitle(AppStringManager.INSTANCE.getString("playerPortal.transportation.title"));

        setupText();
        setupClickListeners();
        // Run once at start so the submit button begins disabled while every required field is
        // empty.
        updateSubmitEnabled();

        // Applies any config already cached in the service; if none is cached yet, the defaults
        // stay until playerPortalConfigFetched delivers one.
        PlayerPortalConfig playerPortalConfig = TennisService.getInstance().getPlayerPortalConfig();
        if (playerPortalConfig != null) {
            setupUsingConfigInfo(playerPortalConfig.transportation);
        }
    }

    protected void setupText() {
        layout.dateField.textInputLayout.setHint(AppStringManager.INSTANCE.getString("playerPortal.practiceCourt.date"));
        layout.timeField.textInputLayout.setHint(AppStringManager.INSTANCE.getString("playerPortal.practiceCourt.time"));
        layout.destinationField.textInputLayout.setHint(AppStringManager.INSTANCE.getString("playerPortal.transportation.destination"));
        layout.pickupField.textInputLayout.setHint(AppStringManager.INSTANCE.getString("playerPortal.transportation.pickUp"));
        layout.passengerCountField.textInputLayout.setHint(AppStringManager.INSTANCE.getString("playerPortal.transportation.passengers"));
        layout.childSeatLabel.setText(AppStringManager.INSTANCE.getString("playerPortal.transportation.childSeat"));
        layout.specialRequestButton.textView.setText(AppStringManager.INSTANCE.getString("playerPortal.practiceCourt.specialRequest"));
        layout.submitButton.textView.setText(AppStringManager.INSTANCE.getString("playerPortal.login.button.submit"));

        // Add underlined flag
        layout.specialRequestButton.textView.setPaintFlags(layout.specialRequestButton.textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
    }

    /**
     * Routes each dropdown field to its picker method; child seat and special request have their
     * own listeners because they are optional and do not affect updateSubmitEnabled.
     */
    protected void setupClickListeners() {
        configureDropdown(layout.dateField, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDropdownClicked();
            }
        });

        configureDropdown(layout.timeField, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDropdownClicked();
            }
        });

        configureDropdown(layout.destinationField, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destinationDropdownClicked();
            }
        });

        configureDropdown(layout.pickupField, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickupDropdownClicked();
            }
        });

        configureDropdown(layout.passengerCountField, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passengerCountDropdownClicked();
            }
        });

        layout.childSeatContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row toggles the check box, so tapping the label changes it as well.
                layout.checkBox.setChecked(!layout.checkBox.isChecked());
            }
        });

        layout.specialRequestButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(
                        AppStringManager.INSTANCE.getString("playerPortal.practiceCourt.specialRequest"),
                        AppStringManager.INSTANCE.getString("playerPortal.transportation.specialRequest.subtitle"),
                        false,
                        new InputClickListener() {
                            @Override
                            public void onSubmit(String input) {
                                // The special request is shown in a text view and read back from
                                // it at submit time; cancelling leaves the previous text.
                                layout.specialRequestText.setText(input);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }
                );
            }
        });

        layout.submitButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

                Intent intent = PlayerPortalMessagingChatActivity.getIntent(PlayerPortalTransportationActivity.this.getApplicationContext(), PlayerPortalMessagingHelper.ChatCategory.TRANSPORTATION);
                startActivity(intent);

                // Sends the displayed strings as typed into each field, so the date goes in its
                // short display form, the time in H:mm form, and the child seat flag as Yes or No.
                PlayerPortalMessagingHelper.getInstance().submitTransportationForm(
                        layout.dateField.editText.getText().toString(),
                        layout.timeField.editText.getText().toString(),
                        layout.pickupField.editText.getText().toString(),
                        layout.destinationField.editText.getText().toString(),
                        layout.passengerCountField.editText.getText().toString(),
                        layout.checkBox.isChecked() ? "Yes" : "No",
                        layout.specialRequestText.getText().toString()
                );
            }
        });
    }

    /**
     * Makes a text field behave as a tap target: the layout cannot take focus and long press is
     * off so no edit or paste menu appears. Clicks on both the container and the edit text reach
     * the same listener, so a tap anywhere on the field opens its picker.
     */
    protected void configureDropdown(IncludeDropDownFieldBinding dropDownField, View.OnClickListener listener) {
        dropDownField.textInputLayout.setFocusable(false);
        dropDownField.editText.setLongClickable(false);
        dropDownField.containerView.setOnClickListener(listener);
        dropDownField.editText.setOnClickListener(listener);
    }

    protected void dateDropdownClicked() {
        // The picker opens on the current day; this lies inside the allowed range once
        // earliestDate has been raised to today.
        Calendar mcurrentDate = Calendar.getInstance();

        DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Calendar selectedDate = Calendar.getInstance();
                // DatePicker months are zero based like Calendar months, so the values pass
                // through unchanged; the time of day keeps the current clock time and is discarded
                // by generateTimeOptions.
                selectedDate.set(year, month, dayOfMonth);

                // Shows weekday, month abbreviation and day of month with no year, which is the
                // text later sent on submit.
                Format formatter = new SimpleDateFormat("E, MMM d", Locale.US);
                String formatted = formatter.format(selectedDate.getTime());
                layout.dateField.editText.setText(formatted);

                generateTimeOptions(selectedDate.getTime());
                // The old time list may not fit the new day (today starts later than other days),
                // so the time selection and text are reset and submit is disabled until a new time
                // is picked.
                selectedTimeOption = -1;
                layout.timeField.editText.setText("");
                updateSubmitEnabled();
            }
        }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));

        mDatePicker.getDatePicker().setMaxDate(latestDate.getTime());
        mDatePicker.getDatePicker().setMinDate(earliestDate.getTime());

        mDatePicker.show();
    }

    protected void timeDropdownClicked() {
        // Does nothing until a date has produced at least one time; for example, today late in the
        // evening leaves the list empty and the dialog never opens.
        if (timeOptions != null && timeOptions.length > 0) {
            UiUtils.showFilterDialog(this, AppStringManager.INSTANCE.getString("playerPortal.practiceCourt.time"), timeOptions, selectedTimeOption, new UiUtils.FilterSelectionListener() {
                @Override
                public void onChoiceSelected(String text, int selectedChoice) {
                    selectedTimeOption = selectedChoice;
                    // A negative choice stores -1 but leaves the field text in place, so submit
                    // stays enabled by the old text.
                    if (selectedChoice >= 0) {
                        layout.timeField.editText.setText(timeOptions[selectedTimeOption].toString());
                    }
                    updateSubmitEnabled();
                }
            });
        }
    }

    protected void destinationDropdownClicked() {
        UiUtils.showFilterDialog(this, AppStringManager.INSTANCE.getString("playerPortal.transportation.destination"), destinationOptions, selectedDestinationOption, new UiUtils.FilterSelectionListener() {
            @Override
            public void onChoiceSelected(String text, int selectedChoice) {
                selectedDestinationOption = selectedChoice;
                if (selectedChoice >= 0) {
                    layout.destinationField.editText.setText(destinationOptions[selectedDestinationOption].toString());
                }
                updateSubmitEnabled();
            }
        });
    }

    protected void pickupDropdownClicked() {
        UiUtils.showFilterDialog(this, AppStringManager.INSTANCE.getString("playerPortal.transportation.pickUp"), pickupOptions, selectedPickupOption, new UiUtils.FilterSelectionListener() {
            @Override
            public void onChoiceSelected(String text, int selectedChoice) {
                selectedPickupOption = selectedChoice;
                if (selectedChoice >= 0) {
                    layout.pickupField.editText.setText(pickupOptions[selectedPickupOption].toString());
                }
                updateSubmitEnabled();
            }
        });
    }

    protected void passengerCountDropdownClicked() {
        UiUtils.showFilterDialog(this, AppStringManager.INSTANCE.getString("playerPortal.transportation.passengers"), passengerCountOptions, selectedPassengerCountOption, new UiUtils.FilterSelectionListener() {
            @Override
            public void onChoiceSelected(String text, int selectedChoice) {
                selectedPassengerCountOption = selectedChoice;
                if (selectedChoice >= 0) {
                    layout.passengerCountField.editText.setText(passengerCountOptions[selectedPassengerCountOption].toString());
                }
                updateSubmitEnabled();
            }
        });
    }

    // Fills timeOptions with quarter-hour times for the given date
    protected void generateTimeOptions(Date selectedDate) {
        ArrayList<String> timeOptions = new ArrayList<>();

        // The last time that is an option is 9pm
        Date latestTimeOption = DateUtils.zeroOutDate(selectedDate);
        latestTimeOption = DateUtils.addHours(latestTimeOption, 21); // 9pm

        // The earliest time that is an option is either 2 hours from now, if selected date is today
        // OR if selected date is anytime after today, it is 7am
        Date earliestTimeOption = new Date();
        if (DateUtils.truncateDate(earliestTimeOption).equals(DateUtils.truncateDate(selectedDate))) {
            // Next quarter hour, then add 2 hours
            Calendar c = Calendar.getInstance();
            c.setTime(earliestTimeOption);
            int minute = c.get(Calendar.MINUTE);
            int offset = minute % 15;
            if (offset != 0) {
                earliestTimeOption = DateUtils.addMinutes(earliestTimeOption, 15 - offset);
            }
            earliestTimeOption = DateUtils.addHours(earliestTimeOption, 2);
            // Clearing seconds keeps the steps on exact quarter hours so the inclusive comparison
            // with the 9pm bound can match it.
            earliestTimeOption = DateUtils.truncateSeconds(earliestTimeOption);
        } else {
            earliestTimeOption = DateUtils.zeroOutDate(selectedDate);
            earliestTimeOption = DateUtils.addHours(earliestTimeOption, 7);
        }

        // The 24-hour H:mm pattern gives strings such as 7:00 and 21:00 with no leading zero on
        // the hour.
        SimpleDateFormat formatter = new SimpleDateFormat("H:mm", Locale.US);
        Date currentTime = earliestTimeOption;
        // The bound is inclusive, so 21:00 is the last option; if the start is already past 9pm
        // the list ends up empty.
        while (currentTime.before(latestTimeOption) || currentTime.equals(latestTimeOption)) {
            timeOptions.add(formatter.format(currentTime));

            currentTime = DateUtils.addMinutes(currentTime, 15);
        }

        // The list is copied into a fresh array, so callers never share the ArrayList built above.
        this.timeOptions = new String[timeOptions.size()];
        this.timeOptions = timeOptions.toArray(this.timeOptions);
    }

    /**
     * Only the five dropdown fields are required; child seat and special request never affect the
     * button. The check reads field text, not selected indices.
     */
    protected void updateSubmitEnabled() {
        boolean dateFilled = StringUtils.isNotEmpty(layout.dateField.editText.getText().toString());
        boolean timeFilled = StringUtils.isNotEmpty(layout.timeField.editText.getText().toString());
        boolean pickupFilled = StringUtils.isNotEmpty(layout.pickupField.editText.getText().toString());
        boolean destinationFilled = StringUtils.isNotEmpty(layout.destinationField.editText.getText().toString());
        boolean passengersFilled = StringUtils.isNotEmpty(layout.passengerCountField.editText.getText().toString());

        layout.submitButton.buttonView.setEnabled(dateFilled && timeFilled && pickupFilled && destinationFilled && passengersFilled);
    }

    /**
     * Called from onCreate and again on each config event, so it must cope with fields the user
     * has already filled. A non-empty config list replaces the options, and the current field text
     * is looked up in the new list to recover its index. Text that is missing is cleared and the
     * index stays -1. An empty field also maps to -1 and is simply set to empty again.
     */
    protected void setupUsingConfigInfo(PlayerPortalConfig.PlayerPortalConfigTransportation info) {
        if (info.pickUps != null && info.pickUps.length > 0) {
            pickupOptions = info.pickUps;
            selectedPickupOption = Arrays.asList(pickupOptions).indexOf(layout.pickupField.editText.getText().toString());
            if (selectedPickupOption < 0) {
                layout.pickupField.editText.setText("");
            }
        }
        if (info.dropOffs != null && info.dropOffs.length > 0) {
            destinationOptions = info.dropOffs;
            selectedDestinationOption = Arrays.asList(destinationOptions).indexOf(layout.destinationField.editText.getText().toString());
            if (selectedDestinationOption < 0) {
                layout.destinationField.editText.setText("");
            }
        }
        // Needed because clearing a pickup or destination that no longer exists must disable
        // submit at once.
        updateSubmitEnabled();
        // A missing or empty note clears any note left from an earlier config rather than keeping
        // it.
        if (!StringUtils.isEmpty(info.submissionNote)) {
            layout.submissionNote.setText(info.submissionNote);
        } else {
            layout.submissionNote.setText("");
        }
    }

    /**
     * Otto calls this when the service posts a newly fetched config; it reapplies the
     * transportation section the same way onCreate does.
     */
    @Subscribe
    public void playerPortalConfigFetched(TennisEvents.PlayerPortalConfigFetched event) {
        setupUsingConfigInfo(event.config.transportation);
    }
}
