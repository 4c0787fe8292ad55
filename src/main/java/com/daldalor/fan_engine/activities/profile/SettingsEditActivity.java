/*
 * Lets a signed-in fan edit first name, last name, email, phone and profile picture. onResume
 * loads the fan from UserManager, finishing when there is none, and refreshUi fills the fields,
 * preferring text saved just before the image cropper opened. Each edit validates its field and
 * toggles Save. Save sends a FanProfile only when something differs, and the outcome arrives as a
 * ProfileFetched event that shows an error or finishes. A cropped picture is uploaded first, and
 * its URL waits in profileImageUrl until a save or a back press sends it.
 */
package com.daldalor.fan_engine.activities.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.api.models.user.FanProfile;
import com.daldalor.fan_engine.databinding.ActivitySettingsEditBinding;
import com.daldalor.fan_engine.databinding.IncludeEditFieldBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.EditTextWatcher;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.fan_engine.utilities.MediaContentInfo;
import com.daldalor.fan_engine.utilities.MediaUploadClient;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.squareup.otto.Subscribe;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsEditActivity extends BaseActivity {
    private static final Logger log = LoggerFactory.getLogger(SettingsEditActivity.class);

    /**
     * Passed as both width and height to setMinCropResultSize, so crops smaller than 100 by 100
     * pixels are refused by the cropper.
     */
    public static final int MIN_CROP_SIZE = 100;
    public static final int MIN_NAME_CHARACTERS = 0;
    /**
     * Upper bound used by validateNameField; names of 1 to 50 characters pass.
     */
    public static final int MAX_NAME_CHARACTERS = 50;

    public static Intent getIntent(Context context) {
        return new Intent(context, SettingsEditActivity.class);
    }

    private ActivitySettingsEditBinding layout;
    /**
     * URL of an uploaded picture not yet saved; null means no pending picture. The upload callback
     * sets it, save or back press sends it, and every ProfileFetched event clears it.
     */
    private String profileImageUrl;

    private Fan fan;
    /**
     * Snapshot of the typed text taken just before the cropper opens. It lets refreshUi on return
     * restore the user's edits instead of the fan's stored values.
     */
    private String firstNameField, lastNameField, emailField, phoneNumberField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = DataBindingUtil.setContentView(this, R.layout.activity_settings_edit);

        setTitle(R.string.edit_profile);

        layout.headerLabel.setText(AppStringManager.INSTANCE.getString("settings.profile.edit.title"));
        layout.profileEditText.setText(AppStringManager.INSTANCE.getString("settings.profile.image.edit"));

        setupEditText(layout.firstNameField, AppStringManager.INSTANCE.getString("settings.profile.edit.firstName"));
        setupEditText(layout.lastNameField, AppStringManager.INSTANCE.getString("settings.profile.edit.lastName"));
        setupEditText(layout.emailAddressField, AppStringManager.INSTANCE.getString("settings.profile.edit.email"));
        setupEditText(layout.phoneNumberField, AppStringManager.INSTANCE.getString("settings.profile.edit.phone"));

        layout.editProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleProfileImageClicked();
            }
        });

        // The long-press option to clear the picture is only attached in debug builds.
        if (Utils.isDebugMode()) {
            layout.editProfileButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    handleProfileImageLongClicked();
                    return false;
                }
            });
        }

        layout.saveButton.textView.setText(AppStringManager.INSTANCE.getString("settings.profile.edit.save"));
        layout.saveButton.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSaveButtonClicked();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a fan who signed out meanwhile makes the screen close.
        fan = UserManager.getInstance().getFan();
        if (fan == null) {
            finish();
        }
        else {
            refreshUi();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back after a successful upload still sends the new picture, paired with the
        // fan's current names and null email and phone. Nothing is sent when no upload is pending.
        if (profileImageUrl != null && fan != null) {
            FanProfile fanProfile = new FanProfile(fan.getFirstName(), fan.getLastName(), null, null, profileImageUrl);
            NetworkManager.getUserService().editFanProfile(fanProfile);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only cropper results are handled. A cancelled or failed crop, or a result without a URI,
        // leaves the screen unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                if (resultUri != null) {
                    uploadNewProfilePhoto(resultUri);
                }
                log.debug("onActivityResult: {}", resultUri);
            }
        }
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();
        // A pending upload URL replaces the fan's stored picture in the round image view.
        if (fan != null) {
            UiUtils.setupProfileView(layout.profileView, fan);
            if (profileImageUrl != null) {
                layout.profileView.profileImageView.setVisibility(View.VISIBLE);
                ImageHelper.loadRoundImage(this, profileImageUrl, layout.profileView.profileImageView, R.drawable.icon_profile);
            }

            // Each field falls back to the fan's value when its snapshot is empty; a saved "Jo"
            // shows "Jo", while "" shows fan.getFirstName(). setText fires the text watchers, so
            // every refill runs validation again and resets the Save button.
            layout.firstNameField.editText.setText(StringUtils.isEmpty(firstNameField)?fan.getFirstName():firstNameField);
            layout.lastNameField.editText.setText(StringUtils.isEmpty(lastNameField)?fan.getLastName():lastNameField);
            layout.emailAddressField.editText.setText(StringUtils.isEmpty(emailField)?fan.email:emailField);
            layout.phoneNumberField.editText.setText(StringUtils.isEmpty(phoneNumberField)?fan.phoneNumber:phoneNumberField);
        }
    }

    private void uploadNewProfilePhoto(Uri resultUri) {
        if (resultUri == null) {
            return;
        }
        // The last argument makes the dialog non-cancelable; it stays until the upload callback
        // dismisses it.
        showProgressDialog(null, AppStringManager.INSTANCE.getString("android.profile.edit.updating.picture"), false);

        MediaContentInfo mediaContentInfo = new MediaContentInfo();
        // Only the local path of the cropped file is given to the uploader.
        mediaContentInfo.filePath = resultUri.getPath();

        MediaUploadClient mediaUploadClient = new MediaUploadClient(new MediaUploadClient.UploadListener() {
            @Override
            public void handleUploadComplete(boolean success, String url, String thumbUrl, boolean isVideo, List<String> hashtags, List<String> users) {
                // On failure, any earlier pending URL is kept and an alert is shown; on success
                // the new URL replaces it. Either way the dialog closes and the picture is
                // redrawn.
                if (success == false) {
                    showAlertDialog(AppStringManager.INSTANCE.getString("android.profile.edit.updating.picture.error"));
                }
                else {
                    profileImageUrl = url;
                }
                dismissProgressDialog();
                refreshUi();
            }
        });
        mediaUploadClient.uploadContent(mediaContentInfo, this);
    }

    /**
     * The hint goes on both the wrapper and the inner field. Email and phone are recognised by
     * identity with the layout bindings and get a matching keyboard type. Every field then reports
     * edits to handleEditTextChanged.
     */
    private void setupEditText(IncludeEditFieldBinding nameField, String hint) {
        nameField.textInputLayout.setHint(hint);
        nameField.editText.setHint(hint);
        if (nameField == layout.emailAddressField) {
            nameField.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        if (nameField == layout.phoneNumberField) {
            nameField.editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        nameField.editText.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handleEditTextChanged(nameField, s);
            }
        });
    }

    /**
     * Name fields must be 1 to 50 characters, and email must match the address pattern unless it
     * is empty; phone never has an error. The floating hint is enabled only while the field has
     * text. Save follows only the result for the field just edited.
     */
    private void handleEditTextChanged(IncludeEditFieldBinding nameField, CharSequence s) {
        String error = null;
        if (nameField == layout.firstNameField || nameField == layout.lastNameField) {
            error = validateNameField(s);
        }
        else if (nameField == layout.emailAddressField) {
            error = validateEmailField(s);
        }

        nameField.textInputLayout.setErrorEnabled(error != null);
        nameField.textInputLayout.setError(error);
        nameField.textInputLayout.setHintEnabled(s.length() > 0);
        layout.saveButton.buttonView.setEnabled(error == null);
    }

    private String validateEmailField(CharSequence s) {
        if (!Patterns.EMAIL_ADDRESS.matcher(s).matches() && s.length() > 0) {
            return AppStringManager.INSTANCE.getString("android.profile.edit.email.error");
        }
        return null;
    }

    private String validateNameField(CharSequence s) {
        // A length of 0 or of 51 or more returns the error text; 1 to 50 returns null.
        if (s.length() == 0 || s.length() > MAX_NAME_CHARACTERS) {
            return AppStringManager.INSTANCE.getString("android.profile.edit.name.length");
        }
        return null;
    }

    /**
     * Returns false when there is no fan. Text is compared ignoring case, so changing only
     * capitalisation, as in "jo" to "Jo", counts as unchanged. Any pending picture URL counts as a
     * change.
     */
    private boolean isProfileChanged(String firstName, String lastName, String email, String phoneNumber, String profileImageUrl) {
        boolean changed = false;
        if (fan == null) {
            return changed;
        }

        if (!firstName.equalsIgnoreCase(fan.getFirstName()) || !lastName.equalsIgnoreCase(fan.getLastName())) {
            changed = true;
        }
        else if (!email.equalsIgnoreCase(fan.email)) {
            changed = true;
        }
        else if (!phoneNumber.equalsIgnoreCase(fan.phoneNumber)) {
            changed = true;
        }
        else if (profileImageUrl != null) {
            changed = true;
        }
        return changed;
    }

    /**
     * An unchanged form just closes without a request. Otherwise the progress dialog stays up
     * until onProfileFetched dismisses it.
     */
    private void handleSaveButtonClicked() {
        String firstName = layout.firstNameField.editText.getText().toString();
        String lastName = layout.lastNameField.editText.getText().toString();
        String email = layout.emailAddressField.editText.getText().toString();
        String phoneNumber = layout.phoneNumberField.editText.getText().toString();

        if (!isProfileChanged(firstName, lastName, email, phoneNumber, profileImageUrl)) {
            finish();
            return;
        }

        FanProfile fanProfile = new FanProfile(firstName, lastName, email, phoneNumber, profileImageUrl);

        showProgressDialog(AppStringManager.INSTANCE.getString("settings.profile.edit.saving"));
        NetworkManager.getUserService().editFanProfile(fanProfile);
    }

    /**
     * The current typing is saved first because the cropper runs as a separate activity, and
     * onResume calls refreshUi on return. The cropper forces a square crop with guidelines shown,
     * no flipping and the minimum size; its result comes back in onActivityResult.
     */
    private void handleProfileImageClicked() {
        firstNameField = layout.firstNameField.editText.getText().toString();
        lastNameField = layout.lastNameField.editText.getText().toString();
        emailField = layout.emailAddressField.editText.getText().toString();
        phoneNumberField = layout.phoneNumberField.editText.getText().toString();

        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setFixAspectRatio(true)
                .setMinCropResultSize(MIN_CROP_SIZE, MIN_CROP_SIZE)
                .setAllowFlipping(false)
                .start(this);
    }

    private void handleProfileImageLongClicked() {
        // Debug-only prompt. On a yes it sends a profile whose name, email and phone are null and
        // whose picture URL is an empty string.
        showYesNoAlert("Debug Option", "Clear profile image?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    showProgressDialog(AppStringManager.INSTANCE.getString("settings.profile.edit.saving"));
                    FanProfile fanProfile = new FanProfile(null, null, null, null, "");
                    NetworkManager.getUserService().editFanProfile(fanProfile);
                }
            }
        });
    }


    /**
     * Every fetch clears the pending picture URL and the dialog, even on error. A null fan shows a
     * generic error, and a duplicate email shows its own message; any other result closes the
     * screen.
     */
    @Subscribe
    public void onProfileFetched(UserEvent.ProfileFetched event) {
        log.debug("onProfileFetched: {}", event.fan);
        profileImageUrl = null;
        dismissProgressDialog();
        if (event.fan == null) {
            showAlertDialog(AppStringManager.INSTANCE.getString("settings.profile.edit.error"));
        }
        else if (event.fan.error == Fan.ErrorCode.EMAIL_ALREADY_REGISTERED) {
            showAlertDialog(AppStringManager.INSTANCE.getString("settings.profile.edit.email.duplicate"));
        }
        else {
            finish();
        }
    }

    /**
     * Closes the editor on any logout, since there is no fan left to edit.
     */
    @Subscribe
    public void onUserLoggedOut(UserEvent.LogoutEvent event) {
        log.debug("onUserLoggedOut: {}", event.fan);
        finish();
    }

    @Override
    protected String getAnalyticsKey() { return "Fan Profie Edit"; }

}
