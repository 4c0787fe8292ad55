/*
 * Each test starts at the splash screen, waits for app strings and signs a fan in. openEdit then
 * follows the tab bar's settings link to SettingsActivity and its profile entry to
 * SettingsEditActivity. The first test saves a changed last name, reads it back from UserManager,
 * and restores the old name in a finally block so the shared server account stays as the other
 * tests expect. The second test drives field validation and the save button's enabled state. The
 * third feeds a crop result straight into onActivityResult and expects the error dialog, with the
 * stored photo left unchanged. field, layout and button reach into the compound views that make up
 * each form row.
 */
package com.daldalor.fan_engine.activities.profile;

import static com.daldalor.tennis_app.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.tennis_app.TestSupport;
import com.daldalor.tennis_app.activities.TennisSplashActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The profile: Settings → Edit → name, e-mail, phone saved through editFanProfile; a cropped photo goes to the upload call. */
@RunWith(RobolectricTestRunner.class)
public class SettingsEditActivityTest {

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Before
    public void start() {
        open(TennisSplashActivity.class, null);
        assertTrue(TestSupport.await(AppStringManager.INSTANCE::hasStrings, 10));
        TestSupport.signIn("cleo@example.com");
    }

    @After
    public void signOut() {
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logOut();
    }

    @Test
    public void editedNameIsSavedOnTheServer() {
        SettingsEditActivity edit = openEdit();
        EditText last = field(edit, R.id.lastNameField);
        // These are the signed-in fan's stored values before any edit.
        assertEquals("Lob", last.getText().toString());
        assertEquals("cleo@example.com", field(edit, R.id.emailAddressField).getText().toString());

        last.setText("Lobster");
        button(edit, R.id.saveButton).performClick();
        try {
            // The screen finishes only once the save has been answered, so waiting on isFinishing
            // places the name check after that reply.
            assertTrue(TestSupport.await(edit::isFinishing, 10));
            // the fan as the server answered the edit
            assertEquals("Cleo Lobster", UserManager.getInstance().getFan().getFullName());
        } finally {
            // The restore runs even when the assertions above fail, so later tests find the
            // original last name. Its wait result is deliberately not asserted.
            SettingsEditActivity again = openEdit();
            field(again, R.id.lastNameField).setText("Lob");
            button(again, R.id.saveButton).performClick();
            TestSupport.await(again::isFinishing, 10);
        }
    }

    /** A name must have 1 to 50 characters and an e-mail must look like one (or be empty); the save button follows. */
    @Test
    public void nameLengthAndEmailAreChecked() {
        SettingsEditActivity edit = openEdit();
        TextInputLayout first = layout(edit, R.id.firstNameField);
        String nameError = AppStringManager.INSTANCE.getString("android.profile.edit.name.length");

        // No save tap is made before the error check, so the error must appear from setText alone.
        field(edit, R.id.firstNameField).setText("");
        assertEquals(nameError, String.valueOf(first.getError()));
        assertFalse(button(edit, R.id.saveButton).isEnabled());
        // 51 characters is one over the limit and must show the same error. The 50 that follows is
        // the longest accepted length and clears the error.
        field(edit, R.id.firstNameField).setText("x".repeat(51));
        assertEquals(nameError, String.valueOf(first.getError()));
        field(edit, R.id.firstNameField).setText("x".repeat(50));
        assertNull(first.getError());
        // Once the only failing field is valid again, the save button must be enabled.
        assertTrue(button(edit, R.id.saveButton).isEnabled());

        // An address with nothing after the @ fails the check. The empty value set next is allowed
        // and clears the error.
        field(edit, R.id.emailAddressField).setText("cleo@");
        assertEquals(AppStringManager.INSTANCE.getString("android.profile.edit.email.error"),
                String.valueOf(layout(edit, R.id.emailAddressField).getError()));
        field(edit, R.id.emailAddressField).setText("");
        assertNull(layout(edit, R.id.emailAddressField).getError());
    }

    /** A cropped photo is handed to the media upload; the upload host cannot be reached here, so the fan is told and nothing is saved. */
    @Test
    public void croppedPhotoGoesToTheUploadCall() throws Exception {
        SettingsEditActivity edit = openEdit();
        // The photo is kept before the upload so the last assertion can show that nothing was
        // stored.
        String photoBefore = UserManager.getInstance().getFan().profilePhoto;
        // A temp file is the picture that the crop result's Uri points at.
        File photo = File.createTempFile("crop", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The cropper's request code and RESULT_OK are passed with the file Uri as data, so the
        // result arrives without running the cropper activity.
        edit.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        String error = AppStringManager.INSTANCE.getString("android.profile.edit.updating.picture.error");
        // The poll checks for a dialog that is showing and whose message view has exactly the
        // error text. The dialog can be null before one has opened, and the limit of 60 is longer
        // than the other waits.
        assertTrue(TestSupport.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null ? null : d.findViewById(android.R.id.message);
            return message != null && d.isShowing() && error.equals(message.getText().toString());
        }, 60));
        assertEquals(photoBefore, UserManager.getInstance().getFan().profilePhoto);
    }

    /**
     * The route is the Settings deep link, then the started SettingsActivity, then a tap on
     * profile edit, then the started SettingsEditActivity. The class is asserted only at the last
     * step.
     */
    private static SettingsEditActivity openEdit() {
        Intent link = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.daldalor.tennis_app.activities.TennisTabBarActivity.class)
                .putExtra(com.daldalor.tennis_app.activities.TennisTabBarActivity.EXTRA_OPEN_FRAGMENT, "daldalor://settings");
        SettingsActivity settings = open(SettingsActivity.class,
                shadowOf(open(com.daldalor.tennis_app.activities.TennisTabBarActivity.class, link)).getNextStartedActivity());
        settings.findViewById(R.id.profileEditText).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsEditActivity.class.getName(), intent.getComponent().getClassName());
        return open(SettingsEditActivity.class, intent);
    }

    private static EditText field(Activity activity, int id) {
        // Each form row is a compound view; the row is found by its own id, then the shared inner
        // editText id is looked up inside it.
        return activity.findViewById(id).findViewById(R.id.editText);
    }

    private static TextInputLayout layout(Activity activity, int id) {
        // This works the same way for the row's TextInputLayout, which holds the field's error.
        return activity.findViewById(id).findViewById(R.id.textInputLayout);
    }

    private static View button(Activity activity, int id) {
        // A button row may wrap an inner buttonView; when it has none, the row itself is returned.
        View inner = activity.findViewById(id).findViewById(R.id.buttonView);
        return inner != null ? inner : activity.findViewById(id);
    }
}
