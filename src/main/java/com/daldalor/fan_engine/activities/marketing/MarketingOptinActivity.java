/*
 * Shows a bottom sheet that asks for a marketing opt-in: last and first name, phone, email, a
 * contact preference and a yes/no answer for each of two regions. onResume builds the sheet once
 * through showBottomSheet. While the user types, the phone watcher reformats the field and keeps
 * phoneDigits and phoneNumber current. On submit, fieldsValidation reads those values and either
 * shows a generic error alert or sends a MarketingUser to the marketing service and finishes. The
 * close button instead stores PREF_CAN_POPUP as true plus today's date, while a successful submit
 * stores PREF_CAN_POPUP as false.
 */
package com.daldalor.fan_engine.activities.marketing;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.activities.marketing.models.MarketingUser;
import com.daldalor.fan_engine.databinding.ActivityMarketingOptinBinding;
import com.daldalor.fan_engine.databinding.IncludeMarketingOptinSheetBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MarketingOptinActivity extends BaseActivity {

    /**
     * Written true by the close button and false after a successful submit.
     */
    public static final String PREF_CAN_POPUP = "MARKETING_OPTION_CAN_POPUP";
    /**
     * Holds the day the sheet was closed, as a "dd-MM-yyyy" string such as "05-03-2024".
     */
    public static final String LAST_SHOWN_DATE = "MARKETING_LAST_SHOWN";

    public static final String PREF_COUNT_APP_LAUNCH = "MARKETING_COUNT_APP_LAUNCHES";


    private ActivityMarketingOptinBinding layout;
    /**
     * These three flags are recomputed on every submit. fieldsAreValidated is set by the last-name
     * check and can only be lowered by the checks after it, so the order of those checks matters.
     */
    boolean isSelectedOptIn = false;
    boolean isSelectedContext = false;
    boolean fieldsAreValidated = false;

    /**
     * phoneDigits is the count of digits kept, capped at the phone length. phoneNumber holds those
     * digits with no formatting. The phone watcher writes both, and they reset to 0 and null when
     * the field is emptied.
     */
    private int phoneDigits = 0;
    private String phoneNumber;
    /**
     * Also serves as the marker onResume checks, and is the sheet dismissed after a successful
     * submit.
     */
    private BottomSheetDialog optinSheet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layout = DataBindingUtil.setContentView( this,
                R.layout.activity_marketing_optin);

    }

    @Override
    protected void onResume() {
        super.onResume();
            // The sheet is built and shown on the first resume only, and stays open across later resumes.
            if (optinSheet == null) {
                showBottomSheet();
            }
    }

    /**
     * Leaves without writing any preference, unlike the sheet's close button.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    private void showBottomSheet(){
        final BottomSheetDialog sheet = new BottomSheetDialog(this);
        optinSheet = sheet;
        // Inflated without a parent because the dialog, not the activity, hosts this view.
        final IncludeMarketingOptinSheetBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_marketing_optin_sheet, null, false);
        sheet.setContentView(binding.getRoot());
        // With cancel disabled, outside taps and back do not close the sheet, so it goes away only
        // through the close button or a successful submit.
        sheet.setCancelable(false);
        sheet.show();

        //replace strings
        binding.title.setText(AppStringManager.INSTANCE.getString("marketing.opt.in.title"));
        binding.description.setText(AppStringManager.INSTANCE.getString("marketing.opt.in.subtitle"));
        binding.submitBtn.setText(AppStringManager.INSTANCE.getString("marketing.opt.in.submit"));
        binding.optionTitle.setText(AppStringManager.INSTANCE.getString("marketing.opt.in.option.title"));
        // The Montreal check uses option2 and the Toronto check uses option1, matching the
        // option2.value and option1.value keys read for mtlYes and torYes at submit.
        binding.montrealCheck.setText(AppStringManager.INSTANCE.getString("marketing.opt.in.option.option2"));
        binding.torontoCheck.setText(AppStringManager.INSTANCE.getString("marketing.opt.in.option.option1"));
        binding.contactBy.setText(AppStringManager.INSTANCE.getString("marketing.opt.in.contact.pref"));
        binding.phoneField.setHint(AppStringManager.INSTANCE.getString("marketing.opt.in.input.phone"));
        binding.emailField.setHint(AppStringManager.INSTANCE.getString("marketing.opt.in.input.email"));
        binding.nameField.setHint(AppStringManager.INSTANCE.getString("marketing.opt.in.input.lastName"));
        binding.firstNameField.setHint(AppStringManager.INSTANCE.getString("marketing.opt.in.input.firstName"));
        // The same label is set for the on and off states, so the toggle text stays the same when
        // checked.
        binding.phoneBtn.setTextOff(AppStringManager.INSTANCE.getString("marketing.opt.in.contact.option.phone"));
        binding.phoneBtn.setTextOn(AppStringManager.INSTANCE.getString("marketing.opt.in.contact.option.phone"));
        binding.emailBTn.setTextOff(AppStringManager.INSTANCE.getString("marketing.opt.in.contact.option.email"));
        binding.emailBTn.setTextOn(AppStringManager.INSTANCE.getString("marketing.opt.in.contact.option.email"));
        binding.bothBtn.setTextOn(AppStringManager.INSTANCE.getString("marketing.opt.in.contact.option.both"));
        binding.bothBtn.setTextOff(AppStringManager.INSTANCE.getString("marketing.opt.in.contact.option.both"));
        binding.torNo.setTextOff(AppStringManager.INSTANCE.getString("marketing.opt.in.selection.option.no"));
        binding.torNo.setTextOn(AppStringManager.INSTANCE.getString("marketing.opt.in.selection.option.no"));
        binding.torYes.setTextOn(AppStringManager.INSTANCE.getString("marketing.opt.in.selection.option.yes"));
        binding.torYes.setTextOff(AppStringManager.INSTANCE.getString("marketing.opt.in.selection.option.yes"));
        binding.mtlNo.setTextOn(AppStringManager.INSTANCE.getString("marketing.opt.in.selection.option.no"));
        binding.mtlNo.setTextOff(AppStringManager.INSTANCE.getString("marketing.opt.in.selection.option.no"));
        binding.mtlYes.setTextOff(AppStringManager.INSTANCE.getString("marketing.opt.in.selection.option.yes"));
        binding.mtlYes.setTextOn(AppStringManager.INSTANCE.getString("marketing.opt.in.selection.option.yes"));

        binding.phoneField.getEditText().addTextChangedListener(new TextWatcher() {
            // Set before each change when more characters are removed than inserted. It skips
            // reformatting so backspace can pass through the parentheses, space and dash.
            private boolean deleting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Any edit clears the error shown by the last submit.
            binding.phoneField.setErrorEnabled(false);
            deleting = count > after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                StringBuilder sb = new StringBuilder();
                StringBuilder sb1 = new StringBuilder();
                char[] chars = binding.phoneField.getEditText().getText().toString().toCharArray();
                if (chars.length == 0) {
                    phoneDigits = 0;
                    phoneNumber = null;
                    return;
                }
                // A leading '+' means one extra leading digit, so 11 digits are kept and each
                // group boundary moves right by one. Without it: 10 digits, with groups ending at
                // 3 and 6.
                boolean hasCountryCode = chars[0] == '+';
                int iStart = 0;
                int phoneLength = 10;
                int countryCodeEnd = 3;
                int areaCodeEnd = 6;
                if (hasCountryCode) {
                    phoneLength = 11;
                    countryCodeEnd = 4;
                    areaCodeEnd = 7;
                    iStart = 1;
                }
                // Starting after the '+' and keeping only digits strips any formatting this
                // watcher inserted earlier, so reformatting starts from raw digits each time.
                for (int i = iStart; i < chars.length; i++) {
                    if (Character.isDigit(chars[i])) {
                        sb.append(chars[i]);
                    }
                }
                // Digits past phoneLength are left off the display, so they are not kept either.
                phoneDigits = Math.min(sb.toString().length(), phoneLength);
                phoneNumber = sb.toString().substring(0, phoneDigits);
                // Below countryCodeEnd digits, or after a deletion, the text is left exactly as typed.
                if (!deleting && sb.toString().length() >= countryCodeEnd) {
                    String unfoundEnd = new String();

                    if (!hasCountryCode) {
                        // Without a '+', typing 5145551234 gives "(514) " here, then "555-" and
                        // "1234", so the field reads "(514) 555-1234".
                        unfoundEnd += "(" + sb.toString().substring(iStart, countryCodeEnd) + ") ";
                    } else {
                        // With a '+', the digits 15145551234 become "+1 (514) " here, then "555-"
                        // and "1234", so the field reads "+1 (514) 555-1234".
                        unfoundEnd += "+";
                        unfoundEnd += sb.toString().substring(0, countryCodeEnd-3);
                        unfoundEnd += " (" + sb.toString().substring(countryCodeEnd-3, countryCodeEnd) + ") ";
                    }

                    sb1.append(unfoundEnd);

                    // A partial number stays partly formatted: the five digits 51455 with no '+'
                    // give "(514) 55" through the else branch below.
                    if (sb.toString().length() >= areaCodeEnd) {

                        unfoundEnd = new String() + sb.toString().substring(countryCodeEnd, areaCodeEnd) + "-";
                        sb1.append(unfoundEnd);

                        if (sb.toString().length() >= phoneLength) {
                            // Digits past phoneLength are dropped from the rebuilt text.
                            unfoundEnd = sb.toString().substring(areaCodeEnd, phoneLength);
                            sb1.append(unfoundEnd);
                        } else {

                            unfoundEnd = sb.toString().substring(areaCodeEnd);
                            sb1.append(unfoundEnd);
                        }

                    } else {

                        unfoundEnd = sb.toString().substring(countryCodeEnd);
                        sb1.append(unfoundEnd);
                    }
                    // The watcher is detached so that setText does not call afterTextChanged
                    // again. The cursor is then placed at the end because the whole text was
                    // replaced.
                    binding.phoneField.getEditText().removeTextChangedListener(this);
                    binding.phoneField.getEditText().setText(sb1.toString());
                    binding.phoneField.getEditText().setSelection(binding.phoneField.getEditText().getText().toString().length());
                    binding.phoneField.getEditText().addTextChangedListener(this);
                }
            }
        });

        binding.nameField.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.nameField.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.firstNameField.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.firstNameField.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        binding.emailField.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.emailField.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.closeSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing counts as a dismissal rather than a refusal: popups stay allowed, and
                // the date records when the sheet was last seen.
                sheet.dismiss();
                PreferenceUtils.setPreference(PREF_CAN_POPUP, true);
                PreferenceUtils.setPreference(LAST_SHOWN_DATE, new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
                MarketingOptinActivity.this.finish();
            }
        });
        binding.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fieldsValidation(binding);
            }
        });
    }

    /**
     * Runs every check with no early return, so each invalid field gets its own error at once. It
     * then either shows one generic alert or builds the user, sends it, and finishes.
     */
    private void fieldsValidation(IncludeMarketingOptinSheetBinding binding) {

        //validate last name
        if(binding.nameField.getEditText().getText().toString().trim().isEmpty()){
            binding.nameField.setError(AppStringManager.INSTANCE.getString("marketing.opt.in.input.lastName.error"));
            fieldsAreValidated = false;
        }else{
            // This is the only place fieldsAreValidated becomes true, so an empty last name fails
            // the form whatever the other fields hold.
            fieldsAreValidated = true;
        }

        //validate first name
        if(binding.firstNameField.getEditText().getText().toString().trim().isEmpty()){
            binding.firstNameField.setError(AppStringManager.INSTANCE.getString("marketing.opt.in.input.firstName.error"));
            fieldsAreValidated = false;
        }


        binding.phoneField.getEditText().getText().toString().trim();
        // Uses the count kept by the phone watcher. Without a '+' only exactly 10 digits pass.
        // With a '+', 10 or 11 pass, since the watcher caps the count at 11.
        if(phoneDigits < 10 || phoneDigits > 11){
            binding.phoneField.setError(AppStringManager.INSTANCE.getString("marketing.opt.in.input.phone.error"));
            fieldsAreValidated = false;
        }

        String email = binding.emailField.getEditText().getText().toString().trim();
        //verify email

        if(!email.isEmpty()){
            //check if valid once we have input
            try {
                if(!(email.contains("@") && email.split("@").length>1 && email.split("@")[1].contains("."))){
                    binding.emailField.setError(AppStringManager.INSTANCE.getString("marketing.opt.in.input.email.error"));
                    fieldsAreValidated = false;
                }
            }catch (Exception | Error e){
                binding.emailField.setError(AppStringManager.INSTANCE.getString("marketing.opt.in.input.email.error"));
                e.printStackTrace();
                fieldsAreValidated = false;
            }
        }else{
            binding.emailField.setError(AppStringManager.INSTANCE.getString("marketing.opt.in.input.email.error"));
            fieldsAreValidated = false;
        }
        // A result of -1 is treated as no contact preference chosen.
        if (binding.contactByBtn.uniqueCheckedId() != -1){
            isSelectedOptIn = true;
        }else{
            isSelectedOptIn = false;
        }

        // Each region group needs an answer, and either yes or no counts.
        if (binding.contextsBtnsMtl.uniqueCheckedId() != -1 && binding.contextsBtnsTor.uniqueCheckedId() != -1){
            isSelectedContext = true;
        }else{
            isSelectedContext = false;
        }

        // This condition and the one below are exact opposites, so a submit either shows the alert
        // or sends the user, never both.
        if(!isSelectedContext || !isSelectedOptIn || !fieldsAreValidated){
            showAlertDialog(AppStringManager.INSTANCE.getString("marketing.opt.in.submit.error"));
        }

        if(isSelectedOptIn && isSelectedContext && fieldsAreValidated){
            //save into api
            MarketingUser user = new MarketingUser();
            user.emailAddress = email;
            user.phoneNumber = phoneNumber;
            // The names are stored untrimmed, although they were checked in trimmed form.
            user.firstName = binding.firstNameField.getEditText().getText().toString();
            user.lastName = binding.nameField.getEditText().getText().toString();


            // Phone and email map directly to their flags, and choosing both overrides them and
            // sets the two flags to true.
            user.phoneOptIn = binding.phoneBtn.isChecked();
            user.emailOptIn = binding.emailBTn.isChecked();

            if(binding.bothBtn.isChecked()){
                user.phoneOptIn = true;
                user.emailOptIn = true;
            }
            // Only "yes" answers add a region. Its value string comes from AppStringManager, so a
            // user who answers no to both regions is sent with no regions.
            if(binding.mtlYes.isChecked()){
                user.contexts.add(AppStringManager.INSTANCE.getString("marketing.opt.in.option.option2.value"));
            }
            if(binding.torYes.isChecked()){
                user.contexts.add(AppStringManager.INSTANCE.getString("marketing.opt.in.option.option1.value"));
            }


            NetworkManager.getMarketingService().createMarketableUser(user);
            // Setting the preference to false after sending keeps it apart from a close, which
            // sets it to true.
            PreferenceUtils.setPreference(PREF_CAN_POPUP, false);
            optinSheet.dismiss();
            MarketingOptinActivity.this.finish();
        }

    }


}
