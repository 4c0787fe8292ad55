package com.daldalor.fan_engine.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import daldalor.analyticsengine.analytics.AnalyticEventBuilder;
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.adapters.CountryCodeAdapter;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.models.user.Email;
import com.daldalor.fan_engine.api.models.user.PhoneNumber;
import com.daldalor.fan_engine.api.models.user.Session;
import com.daldalor.fan_engine.databinding.DialogLoginBinding;
import com.daldalor.fan_engine.databinding.DialogLoginEmailBinding;
import com.daldalor.fan_engine.databinding.DialogSelectCountryCodeBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.models.CountryLocale;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.EditTextWatcher;
import com.daldalor.fan_engine.utilities.FacebookHelper;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.otto.Subscribe;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginActivity extends BaseActivity {

	private static final Logger log = LoggerFactory.getLogger(LoginActivity.class);

	public static final String EXTRA_LOGIN_SCREEN = "EXTRA_LOGIN_SCREEN";

	/**
	 * Survives switching between dialogs in this instance but is not written to the saved state.
	 * It is only ever assigned false or a boolean, so unboxing it in the click handlers cannot hit
	 * null.
	 */
	private Boolean checked = false;

	private LoginScreen screen;

	private FacebookHelper facebookHelper;
	/**
	 * True from the Facebook button click until loginComplete. While it is set, onResume dismisses
	 * the dialog with its listener kept instead of rebuilding it.
	 */
	private boolean attemptingFacebookLogin = false;

	private BottomSheetDialog dialog;
	private PhoneNumberUtil phoneNumberUtil;
	/**
	 * Null until the SMS screen first defaults it from the device locale or a country is picked.
	 * validateSmsField reads it, so it must be set before phone input is validated.
	 */
	private CountryLocale currentSelectedCountry;
	/**
	 * Holds the last submitted value and is reused by onLoginFinished for sign-up. For SMS it
	 * already carries the country code prefix. Go-back sets it to null.
	 */
	private String userInput;

	private List<CountryLocale> countryCodesList;

	public static Intent getIntent(Context context) {
		return new Intent(context, LoginActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// check for a saved state of the login screen - otherwise reset to sign-in screen
		screen = LoginScreen.SCREEN_SIGN_IN;
		if (savedInstanceState != null) {
			// getInt returns 0 when the key is absent, which maps to SCREEN_SIGN_IN; the range
			// check keeps an ordinal from a different enum layout from throwing.
			int ordinal = savedInstanceState.getInt(EXTRA_LOGIN_SCREEN);
			LoginScreen[] values = LoginScreen.values();
			if (ordinal >= 0 && ordinal < values.length) {
				screen = values[ordinal];
			}
		}
	}

	@Override
	protected ScreenType getScreenType() {
		return ScreenType.SCREEN_TYPE_NO_TRANSITION;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// make sure we are not already logged-in
		if (UserManager.getInstance().isLoggedIn()) {
			log.debug("onResume: already logged-in: {}", UserManager.getInstance().getFan());
			// An already logged-in user never sees a dialog; the activity closes before any dialog
			// is built.
			finish();
			return;
		}
		// only if the Facebook API isn't active,
		if (!attemptingFacebookLogin) {
			// dismiss any previous dialog
			dismissDialog(false);
			// and show the appropriate dialog for the current screen of login
			if (screen == LoginScreen.SCREEN_SIGN_IN) {
				showSignInDialog();
			} else if (screen == LoginScreen.SCREEN_COUNTRY_CODE_LIST) {
				showCountryCodeLayout();
			} else {
				showInputFieldDialog();
			}
		} else {
			// otherwise dismiss the dialog when resuming from the FB API
			dismissDialog(true);
		}
		// and initialize the country code list
		handler.postDelayed(getCountryCodesRunnable, 0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The ordinal is what onCreate reads back, so it depends on the LoginScreen order staying
		// the same.
		super.onSaveInstanceState(outState);
		// save the state of the login screen
		outState.putInt(EXTRA_LOGIN_SCREEN, screen.ordinal());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// forward the result from Facebook if there was one
		if (facebookHelper != null) {
			// facebookHelper is replaced each time the sign-in dialog is built, so results go to
			// the newest one. It is null until that dialog has been shown.
			facebookHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Dismiss the visible dialog
	 */
	private void dismissDialog(boolean persist) {
		// With persist false the dismiss listener set in display() is removed first, so closing
		// this dialog neither finishes the activity nor re-shows the SMS input. Screen changes use
		// false; close buttons use true, so the listener runs.
		if (dialog != null && dialog.isShowing()) {
			if (!persist) {
				dialog.setOnDismissListener(null);
			}
			dialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next show method always starts from
		// a fresh BottomSheetDialog.
		dialog = null;
	}

	/**
	 * Show the sign in bottom sheet dialog for Facebook/Email/Phone login
	 */
	private void showSignInDialog() {
		// set the current screen of login
		screen = LoginScreen.SCREEN_SIGN_IN;
		// initialize the dialog
		dialog = new BottomSheetDialog(this);
		// inflate the layout
		DialogLoginBinding layout = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_login, null, false);
		// and set the content
		dialog.setContentView(layout.getRoot());
		// listen for changes to the login checkbox
		layout.loginCheck.setOnCheckedChangeListener((buttonView, isChecked) -> checked = isChecked);
		// and update the current state as we switch screens
		layout.loginCheck.setChecked(checked);
		// add an analytics event when the dialog is shown
		AnalyticsDataManager.getInstance().addToEventsQueue(new AnalyticEventBuilder(getBaseContext()).buildPageViewEvent(getAnalyticsKey()));
		// load the image into the dialog
		ImageHelper.loadImage(this, StringUtils.defaultString(FanEngine.getFanEngineImages().loginLogoUrl, FanEngine.getFanEngineImages().smallLogoUrl), layout.teamLogoImageView);
		// initialize the facebook helper, which needs to be instantiated before the Facebook button is clicked
		facebookHelper = new FacebookHelper(new FacebookHelper.FacebookLoginListener() {
			@Override
			public void loginComplete(boolean successful) {
				// Runs when the Facebook flow ends. It re-enables the button and clears the flag
				// so the next onResume rebuilds the dialog.
				log.debug("loginComplete: {}", successful);
				// re-enable the facebook login button since the API has finished
				layout.facebookButton.loginButtonView.setEnabled(true);
				// update the facebook state so it will allow re-showing the dialog
				attemptingFacebookLogin = false;
				// The no-argument getIntent() here is Activity.getIntent(), the launching intent,
				// not the static factory. The result is set but the activity is not finished here.
				if (successful) {
					// if the API reports success, make sure to let the caller (if any) know
					setResult(Activity.RESULT_OK, getIntent());
				}
			}
		});
		// if running this build variant
		if (BaseActivity.buildVariant.equals("winstonSalem")) {
			// hide the Facebook login button and section separator
			layout.facebookButton.getRoot().setVisibility(View.GONE);
			layout.separatorLayout.setVisibility(View.GONE);
		}
		// set up the button titles
		layout.facebookButton.signInTextView.setText(AppStringManager.INSTANCE.getString("login.modal.facebook.title"));
		layout.emailButton.textView.setText(AppStringManager.INSTANCE.getString("login.modal.email.title"));
		layout.phoneButton.textView.setText(AppStringManager.INSTANCE.getString("login.modal.phone.title"));
		// populate the team name within the login header text
		layout.loginHeaderTextView.setText(AppStringManager.INSTANCE.getString("login.modal.title.label", new Object[]{FanEngine.getFanEngineStrings().getTeamNameFull()}));
		// populate the login description
		layout.loginDescriptionTextView.setText(AppStringManager.INSTANCE.getString("login.modal.detail.label"));
		// set the 'or' divider text
		layout.orTextView.setText(AppStringManager.INSTANCE.getString("login.divider.or"));
		// get the eula label
		String eula = AppStringManager.INSTANCE.getString("login.eula.label");
		// get the privacy label
		String privacy = AppStringManager.INSTANCE.getString("login.privacy.label");
		// convert the disclaimer text format into the proper string replacing %@ with the eula label
		String disclaimer = AppStringManager.INSTANCE.getString("login.modal.disclaimer.label").replaceFirst("(%s|%@|%lu|%d)", eula).replaceFirst("(%s|%@|%lu|%d)",privacy);
		// set the links in the disclaimer label
		int eulaStart = disclaimer.indexOf(eula);
		// indexOf returns the first match, so if the EULA text also appears earlier in the
		// disclaimer, the link lands there. It returns -1 when a placeholder was missing.
		int privacyStart = disclaimer.indexOf(privacy);
		SpannableStringBuilder str = SpannableStringBuilder.valueOf(disclaimer);
		// A -1 start makes setSpan throw; catching here still shows the disclaimer, just without
		// this link.
		try {
			// set the EULA link
			str.setSpan(new ClickableSpan() {
				@Override
				public void onClick(@NonNull View view) {
					// when clicked, get the terms title
					String title = AppStringManager.INSTANCE.getString("terms.terms.title");
					// and dispatch the intent to open the activity
					startActivity(PrivacyTermsActivity.getIntent(getApplicationContext(), title));
				}
			}, eulaStart, eulaStart + eula.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception | Error e) {
			e.printStackTrace();
		}
		// Wrapped separately so a failure on one link does not drop the other.
		try {
			// set up the privacy link
			str.setSpan(new ClickableSpan() {
				@Override
				public void onClick(@NonNull View view) {
					// when clicked, get the privacy title
					String title = AppStringManager.INSTANCE.getString("terms.privacy.title");
					// and dispatch the intent to open the activity
					startActivity(PrivacyTermsActivity.getIntent(getApplicationContext(), title));
				}
			}, privacyStart, privacyStart + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception | Error e) {
			e.printStackTrace();
		}
		// set the color of the label to black
		str.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// set the privacy textview text to be the formatted string
		layout.privacyTextView.setText(str);
		// and enable clicking on the eula/privacy links
		layout.privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
		// make the close button close the dialog
		layout.titleLayout.closeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is kept, so this dismissal reaches onDismiss, which finishes the
				// activity because screen is SCREEN_SIGN_IN.
				dismissDialog(true);
			}
		});
		// listen for clicks on the facebook login button
		layout.facebookButton.loginButtonView.setOnClickListener(new View.OnClickListener() {
			// Login proceeds only while the checkbox is ticked; otherwise the error is put on the
			// checkbox and nothing else happens.
			@Override
			public void onClick(View v) {
				// only allow login if the custom checkbox is checked
				if (checked) {
					// mark as already attempting login
					attemptingFacebookLogin = true;
					// disable the facebook login button (will be re-enabled when the API returns)
					layout.facebookButton.loginButtonView.setEnabled(false);
					// send the login request to the API
					facebookHelper.loginToFacebook(getActivity());
				} else {
					// otherwise populate an error on the loginCheck field
					layout.loginCheck.setError("Must be checked to login");
				}
			}
		});
		// make the email button become sign-in with email
		layout.emailButton.buttonView.setOnClickListener(new View.OnClickListener() {
			// The old dialog is dismissed without its listener before screen changes; otherwise
			// its onDismiss would call finish().
			@Override
			public void onClick(View v) {
				// if the checkbox is checked
				if (checked) {
					// remove the current dialog
					dismissDialog(false);
					// and update our current state
					screen = LoginScreen.SCREEN_EMAIL_SIGN_IN;
					// and finally able to show the input field dialog with the current state
					showInputFieldDialog();
				} else {
					// otherwise populate an error on the loginCheck field
					layout.loginCheck.setError("Must be checked to login");
				}
			}
		});
		// make the phone button become sign-in with Sms
		layout.phoneButton.buttonView.setOnClickListener(new View.OnClickListener() {
			// Same order as the email button: drop the old dialog's listener, set screen to SMS,
			// then build the input dialog that reads it.
			@Override
			public void onClick(View v) {
				// same as the email button listener, this makes sure that the checkbox is checked
				if (checked) {
					// then dismisses the current dialog
					dismissDialog(false);
					// updates the current state
					screen = LoginScreen.SCREEN_SMS_SIGN_IN;
					// and shows the input field dialog but with the newly updated screen state
					showInputFieldDialog();
				} else {
					layout.loginCheck.setError("Must be checked to login");
				}
			}
		});
		// and show the dialog with the loaded view
		display(layout.getRoot());
	}

	/**
	 * Shows the input field dialog which has 2 different states: Email & SMS
	 */
	private void showInputFieldDialog() {
		// check whether the SMS screen is the current one
		boolean isSms = screen == LoginScreen.SCREEN_SMS_SIGN_IN;
		// initialize the dialog with the current context
		dialog = new BottomSheetDialog(this);
		// inflate the email input layout
		DialogLoginEmailBinding layout = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_login_email, null, false);
		// and set it as the dialog contentview
		dialog.setContentView(layout.getRoot());
		// check the switch between Email/SMS layouts to see which is appropriate to currently show
		layout.emailAddressField.editText.setVisibility(isSms ? View.GONE : View.VISIBLE);
		// Only SCREEN_SMS_SIGN_IN shows the phone layout; any other screen value shows the email
		// layout. This method never sets screen itself, so callers must set it before calling.
		layout.phoneNumberLayout.setVisibility(isSms ? View.VISIBLE : View.GONE);
		// finally update the disclaimer text...
		String eula = AppStringManager.INSTANCE.getString("login.eula.label");
		// get the privacy label
		String privacy = AppStringManager.INSTANCE.getString("login.privacy.label");
		// convert the disclaimer text format into the proper string replacing %@ with the eula label
		String disclaimer = AppStringManager.INSTANCE.getString("login.modal.disclaimer.label").replaceFirst("(%s|%@|%lu|%d)", eula).replaceFirst("(%s|%@|%lu|%d)",privacy);
		// set the links in the disclaimer label
		int eulaStart = disclaimer.indexOf(eula);
		// Same first-match lookup as in the sign-in dialog; a label that is not found gives -1.
		int privacyStart = disclaimer.indexOf(privacy);
		SpannableStringBuilder str = SpannableStringBuilder.valueOf(disclaimer);
		// add in the EULA link
		if (eulaStart >= 0) str.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View view) {
				// when clicked, get the terms title
				String title = AppStringManager.INSTANCE.getString("terms.terms.title");
				// and dispatch the intent to open the activity
				startActivity(PrivacyTermsActivity.getIntent(getApplicationContext(), title));
			}
		}, eulaStart, eulaStart + eula.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// as well as the privacy link
		if (privacyStart >= 0) str.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View view) {
				// when clicked, get the privacy title
				String title = AppStringManager.INSTANCE.getString("terms.privacy.title");
				// and dispatch the intent to open the activity
				startActivity(PrivacyTermsActivity.getIntent(getApplicationContext(), title));
			}
		}, privacyStart, privacyStart + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// update the color
		str.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// set the disclaimer text and enable the click listeners
		layout.privacyTextView.setText(str);
		layout.privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
		// ...and fill in the text fields for both Email & Sms
		if (isSms) {
			// if no country has been selected yet
			if (currentSelectedCountry == null) {
				// then default to the country of the device locale
				currentSelectedCountry = Utils.getCountryFromISO(this, getResources().getConfiguration().locale.getCountry());
			}
			// update the UI with the current text values
			layout.countryCodeTextView.setText("+" + currentSelectedCountry.countryCode);
			// The "+" is for display only; on sign-in the code is prefixed without it. For
			// example, code "44" and input "7700900123" are sent as "447700900123".
			layout.dropdownTextView.setText(Utils.getFlag(currentSelectedCountry.countryISO));
			// update the hint with the SMS label
			layout.phoneNumberField.editText.setHint(AppStringManager.INSTANCE.getString("sms.verification.input.hint"));
			// then update the content type
			layout.phoneNumberField.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			// add a Text listener to make sure we have valid values populated
			layout.phoneNumberField.editText.addTextChangedListener(new EditTextWatcher() {
				// This watcher only clears the error and updates the button alpha; an error
				// message is shown only when sign-in is clicked.
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// validate the input with the SMS-specific validator
					String detail = validateSmsField(s);
					// if the input is valid
					if (detail == null) {
						// clear the error label
						layout.phoneNumberField.textInputLayout.setError(detail);
					}
					// and either enable the button if there is no error
					setButtonEnabled(detail == null, layout.signInButton.buttonView);
				}
			});
			// if a previous/default user input was provided
			if (userInput != null) {
				// update the exiting text to the previous, without the country code that sign-in
				// put before it
				layout.phoneNumberField.editText.setText(StringUtils.removeStart(userInput, currentSelectedCountry.countryCode));
			}
			// then enable the SignIn button by default if a valid input exists
			setButtonEnabled(validateSmsField(userInput) == null, layout.signInButton.buttonView);
		} else {
			// otherwise, just populate the labels in order to update to the latest language support
			layout.emailAddressField.textInputLayout.setHint(AppStringManager.INSTANCE.getString("login.modal.enterEmail.placeholder"));
			layout.emailAddressField.editText.setHint(AppStringManager.INSTANCE.getString("login.modal.enterEmail.placeholder"));
			// update the keyboard layout to prioritize email inputs
			layout.emailAddressField.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			// and add a listener for the input to make sure it is a valid email address
			layout.emailAddressField.editText.addTextChangedListener(new EditTextWatcher() {
				// As with the phone field, the error is only cleared here; it is set from the
				// sign-in click.
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// get the error detail from the validator
					String detail = validateEmailField(s);
					// if the input is valid
					if (detail == null) {
						// then clear the error for the Email Layout
						layout.emailAddressField.textInputLayout.setError(detail);
					}
					// and enable/disable the SignIn button accordingly
					setButtonEnabled(detail == null, layout.signInButton.buttonView);
				}
			});
			// if there is an available user input
			if (userInput != null) {
				// then update the previous field
				layout.emailAddressField.editText.setText(userInput);
			}
			// and then enable the button automatically if there is a valid email address
			setButtonEnabled(validateEmailField(userInput) == null, layout.signInButton.buttonView);
		}
		// update the header label of the dialog...
		layout.headerTextView.setText(isSms ? AppStringManager.INSTANCE.getString("sms.verification.modal.header") :
				AppStringManager.INSTANCE.getString("login.modal.enterEmail.label"));
		// ...as well as the detail text
		layout.detailTextView.setVisibility(isSms ? View.VISIBLE : View.INVISIBLE);
		// update the sign up button text
		layout.signInButton.textView.setText(AppStringManager.INSTANCE.getString("login.modal.title"));
		// and the close listener
		layout.titleLayout.closeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is kept, so closing here finishes the activity; screen is email or
				// SMS, not the country list.
				dismissDialog(true);
			}
		});
		// listen for clicks on the SignIn button
		layout.signInButton.buttonView.setOnClickListener(new View.OnClickListener() {
			// The input is validated again here because a dimmed button still receives clicks.
			@Override
			public void onClick(View v) {
				// get the EditText field that is either Sms or Email
				EditText editText = isSms ? layout.phoneNumberField.editText : layout.emailAddressField.editText;
				// get the input text from the field
				CharSequence text = editText.getText();
				// set the detail as being the result of validating the field
				String detail = isSms ? validateSmsField(text) : validateEmailField(text);
				// show or clear the error on the visible field
				if (isSms) {
					// set apply the error detail to the Sms TextInputLayout
					layout.phoneNumberField.textInputLayout.setErrorEnabled(detail != null);
					layout.phoneNumberField.textInputLayout.setError(detail);
				} else {
					// and set the details for the Email TextInputLayout
					layout.emailAddressField.textInputLayout.setErrorEnabled(detail != null);
					layout.emailAddressField.textInputLayout.setError(detail);
				}
				// if the input is valid
				if (detail == null) {
					// update the user input
					userInput = text.toString();
					// log the input
					log.debug("onClick: SIGN-IN/UP: email or phone # :{}", text);
					// then if signing-in with SMS
					if (isSms) {
						// update the user input with the selected country code to be compatible with the API
						String national = userInput;
						try {
							national = phoneNumberUtil.getNationalSignificantNumber(phoneNumberUtil.parse(userInput, currentSelectedCountry.countryISO));
						} catch (NumberParseException e) {
							e.printStackTrace();
						}
						userInput = currentSelectedCountry.countryCode + national;
						// send the API to sign-in via SMS/phone number
						NetworkManager.getUserService().signInSms(new PhoneNumber(userInput));
					} else {
						// otherwise send the details to Email User Service
						NetworkManager.getUserService().signInEmail(new Email(userInput));
					}
				}
			}
		});
		// make the GoBack button return to the previous dialog with the Facebook/Email/Phone signin
		layout.goBackButton.setOnClickListener(new View.OnClickListener() {
			// userInput is cleared so an email is not put into the phone field, or a phone number
			// into the email field, on the next input screen.
			@Override
			public void onClick(View v) {
				// dismiss the current dialog
				dismissDialog(false);
				// and update the user input
				userInput = null;
				// then show the previous dialog
				showSignInDialog();
			}
		});
		// finally, show the CountryCodeDialog when the countryCodeDropdown is clicked
		layout.countryCodeDropdown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss the current dialog
				dismissDialog(false);
				// show the CountryCode list view
				showCountryCodeLayout();
			}
		});
		// and then display the layout
		display(layout.getRoot());
	}

	/**
	 * Displays a list of all the available CountryCodes for phone login
	 */
	private void showCountryCodeLayout() {
		// updates the current state
		screen = LoginScreen.SCREEN_COUNTRY_CODE_LIST;
		// initializes the dialog view with the current context
		dialog = new BottomSheetDialog(this);
		// inflates the country code selection layout
		DialogSelectCountryCodeBinding layout = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_select_country_code, null, false);
		// sets the dialog view with the correct layout
		dialog.setContentView(layout.getRoot());
		// adds the label to the title textview
		layout.titleLayout.titleTextView.setText(R.string.select_country);
		// initialize the CountryCode Adapter
		CountryCodeAdapter adapter = new CountryCodeAdapter(this, new CountryCodeAdapter.CountryCodeListener() {
			// screen is switched to SMS before the input dialog is built, because
			// showInputFieldDialog reads screen to choose its layout.
			@Override
			public void onCountrySelected(CountryLocale localeSelected) {
				// updates the current country code
				currentSelectedCountry = localeSelected;
				// dismisses the current dialog layout
				dismissDialog(false);
				// and updates the current screen
				screen = LoginScreen.SCREEN_SMS_SIGN_IN;
				// then opens up the input field dialog
				showInputFieldDialog();
			}
		});
		// populates the Adapter with CountryCodes
		fetchCountryCodes();
		adapter.setCountryCodes(countryCodesList);
		// initializes the Layout Manager
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		// sets the RecyclerView Layout Manager
		layout.recyclerView.setLayoutManager(linearLayoutManager);
		// applies the Adapter to the RecyclerView
		layout.recyclerView.setAdapter(adapter);
		// adds a close listener to the top right of the Dialog
		layout.titleLayout.closeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// if the Close button is clicked the dialog returns to the input field dialog with the SMS current state layout
				dismissDialog(false);
				// The close button does by hand what onDismiss would do: it returns to the SMS
				// input instead of finishing.
				screen = LoginScreen.SCREEN_SMS_SIGN_IN;
				showInputFieldDialog();
			}
		});
		// and finally show the dialog
		display(layout.getRoot());
	}

	/**
	 * Posted rather than called directly, so the list is built after onResume returns; later
	 * resumes do nothing once the list exists.
	 */
	private Runnable getCountryCodesRunnable = new Runnable() {
		@Override
		public void run() {
			// fetch the country codes
			fetchCountryCodes();
		}
	};

	/**
	 * Every dialog goes through here, so every dialog's dismissal runs this listener unless
	 * dismissDialog(false) removed it first.
	 */
	private void display(View view) {
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Leaving the country list by back, swipe or a kept listener returns to the SMS
				// input; dismissing any other screen ends the activity.
				if (screen == LoginScreen.SCREEN_COUNTRY_CODE_LIST) {
					screen = LoginScreen.SCREEN_SMS_SIGN_IN;
					showInputFieldDialog();
				} else {
					finish();
				}
			}
		});
		UiUtils.keepDialogExpanded(dialog, true);
		UiUtils.showDialog(dialog, view);
	}

	/**
	 * Fetches the sheet with the various Country Codes to be displayed
	 */
	private void fetchCountryCodes() {
		// only run if the current country codes list is null (i.e. hasn't been initialized yet)
		if (countryCodesList == null) {
			// initialize the list
			countryCodesList = new ArrayList<>();
			// get the list of all global country codes
			String[] codes = getResources().getStringArray(R.array.country_codes);
			// and add each country to the list
			for (String code : codes) {
				// split the Country data on the comma
				String[] split = code.split(",");
				// initialize a CountryLocale for the separate field split on the comma
				CountryLocale country = new CountryLocale();
				// getting the display name of the country
				String countryISO = split[1].toUpperCase();
				// Each resource entry is "code,iso"; an entry without a comma throws on split[1].
				// For "1,us": countryCode "1", countryISO "US", and the name comes from a Locale
				// with an empty language and that region.
				Locale locale = new Locale("", countryISO);
				// populate the Country fields
				country.countryCode = split[0];
				// The display name is in the device's default locale, so the list text and its
				// sort order follow the device language.
				country.countryName = locale.getDisplayCountry();
				country.countryISO = countryISO;
				// then adds the country to the main list to be displayed
				countryCodesList.add(country);
			}
			// once the list has been populated, sort in alphabetical order
			Collections.sort(countryCodesList, new Comparator<CountryLocale>() {
				// Case-insensitive by display name. The list is built once per activity instance,
				// so a later language change is not re-sorted here.
				@Override
				public int compare(CountryLocale c1, CountryLocale c2) {
					return compareCountry(c1, c2);
				}

				int compareCountry(CountryLocale c1, CountryLocale c2) {
					return StringUtils.compareIgnoreCase(c1.countryName, c2.countryName);
				}
			});
		}
	}

	/**
	 * Helper function for enabling/disabling a view/button based on the current Field's validity
	 *
	 * @param isEnabled triggers the alpha value of the button based on whether the value is Enabled (1f) or Disabled (.4f)
	 * @param buttonView updates the alpha field of the button view depending on the status of the isEnabled field
	 */
	private void setButtonEnabled(boolean isEnabled, View buttonView) {
		// Only the alpha changes; the view stays clickable, so the sign-in click handler validates
		// again itself.
		buttonView.setAlpha(isEnabled ? 1f : .4f);
	}

	/**
	 * Validator for Email fields checks that the current CharSequence is formatted correctly to be considered a valid Email
	 * @param charSequence input of the email field
	 * @return either null for a valid Email or an AppStringManager Error message
	 */
	private String validateEmailField(CharSequence charSequence) {
		// Null input and partial matches both return the error; the whole sequence must match the
		// email pattern.
		if (charSequence != null && Patterns.EMAIL_ADDRESS.matcher(charSequence).matches()) {
			return null;
		}
		return AppStringManager.INSTANCE.getString("signup.modal.enterEmail.error.detail");
	}

	/**
	 * Validator for Sms fields checks whether the current CharSequence is a valid phone number for the selected country
	 * @param charSequence input of the phone number field
	 * @return either null for a valid Sms/phone number or an AppStringManager Error message
	 */
	private String validateSmsField(CharSequence charSequence) {
		// initializes the phone number util if it hasn't been already created
		if (phoneNumberUtil == null) {
			// Created on first validation and then reused for every keystroke.
			phoneNumberUtil = PhoneNumberUtil.createInstance(getApplicationContext());
		}
		// Stays false for null input and for parse failures, so both return the error message.
		boolean isValid = false;
		Phonenumber.PhoneNumber phoneNumber;
		// The number is parsed as a national number of the selected country, so
		// currentSelectedCountry must not be null when this runs.
		try {
			// if the current input isn't null
			if (charSequence != null) {
				// uses the currently selected country to parse + verify the phone number
				phoneNumber = phoneNumberUtil.parse(charSequence, currentSelectedCountry.countryISO);
				Log.d("isValidNumber", phoneNumberUtil.isValidNumber(phoneNumber) + " phoneNumber: " + phoneNumber);
				// returns whether the SMS number is valid
				isValid = phoneNumberUtil.isValidNumber(phoneNumber);
			}
		} catch (NumberParseException e) {
			// if the phone number can't be parsed it is invalid according to the Sms field
			e.printStackTrace();
		}
		// if the number isn't valid then show the Enter Phone Number error message
		return isValid ? null : AppStringManager.INSTANCE.getString("signup.modal.enterPhoneNumber.error.detail");
	}

	@Subscribe
	public void onLoginFinished(UserEvent.LoggedInEvent loginEvent) {
		// Only 400 errors are handled in the branch below. Any other error falls through and, with
		// no session, shows the generic alert.
		log.debug("onLoginFinished: {}", loginEvent);
		// error in logging in, let user know
		if (loginEvent.isError() && loginEvent.getErrorCode() == 400) {
			if (StringUtils.isEmpty(loginEvent.getErrorMessage())) {
				// something crazy is going on here
				String errorMessage = "User hit unknown state when trying to sign in - 400 error code without an error message associated with it";
				log.error(errorMessage);
				showAlertDialog(null, AppStringManager.INSTANCE.getString("login.modal.error.label"));
			} else if (loginEvent.getErrorMessage().equalsIgnoreCase("email-not-found")) {
				//send signup request
				NetworkManager.getUserService().signUpEmail(new Email(userInput));
			} else if (loginEvent.getErrorMessage().equalsIgnoreCase("phone-number-not-found")) {
				//send signup request
				NetworkManager.getUserService().signUpSms(new PhoneNumber(userInput));
			} else {
				showAlertDialog(null, AppStringManager.INSTANCE.getString("login.modal.error.label"));
			}
			// Every 400 returns here with the dialog still open. For not-found errors a sign-up is
			// sent using userInput as last submitted.
			return;
		}

		// Without a session the alert is shown and the input dialog stays open so the user can
		// retry.
		if (loginEvent.session == null) {
			showAlertDialog(null, AppStringManager.INSTANCE.getString("login.modal.error.label"));
		} else {
			//Sign up
			if (loginEvent.session.message == Session.MessageCode.CONFIRMATION_CODE_SENT) {
				// The confirmation screen is started first, but the activity still finishes below
				// whatever the session message is.
				showAccountConfirmationScreen(userInput);
			}
			// The listener is removed so this dismissal does not call finish() a second time
			// before setResult.
			dismissDialog(false);
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected String getAnalyticsKey() {
		return "Sign in";
	}

	/**
	 * Different Login screens and dialogs used throughout the Login Activity
	 */
	private enum LoginScreen {
		/**
		 * The saved state stores this enum's ordinal, so reordering or inserting constants changes
		 * which screen a restored activity opens on; append new screens at the end.
		 */
		SCREEN_SIGN_IN,
		SCREEN_EMAIL_SIGN_IN,
		SCREEN_SMS_SIGN_IN,
		SCREEN_COUNTRY_CODE_LIST
	}

}
