/*
 * Runs the screen for composing a post with text and an optional image or video, publishing it to
 * the current event and returning the new entry's id to the caller. Tapping send or "add" goes to
 * handleSendClicked, which either starts an attachment upload (finished in handleMediaUploaded) or
 * calls postEntry directly. The server's reply arrives as an EntryCreated bus event in
 * onEntryCreated, which shares to any selected social network and finishes with RESULT_OK. The
 * inherited mediaInfo field holds the chosen attachment and is read by validation, preview, brush
 * editing and sending.
 */
package com.daldalor.fan_engine.activities.posting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.AppPageCacheManager;
import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BasePostActivity;
import com.daldalor.fan_engine.api.events.EntriesEvent;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.entry.PostEntry;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.databinding.ActivityCreatePostBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.BitmapUtils;
import com.daldalor.fan_engine.utilities.EditTextWatcher;
import com.daldalor.fan_engine.utilities.EntryUtils;
import com.daldalor.fan_engine.utilities.MediaContentInfo;
import com.daldalor.fan_engine.utilities.MediaTransformClient;
import com.daldalor.fan_engine.utilities.TwitterHelper;
import com.facebook.FacebookSdk;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreatePostActivity extends BasePostActivity {

    /**
     * Optional intent extra holding a URI string; onCreate parses it into mediaInfo so the post
     * opens with that image already attached.
     */
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    /**
     * Result extra key under which onEntryCreated returns the created entry's id alongside
     * RESULT_OK.
     */
    public static final String EXTRA_ENTRY_ID = "EXTRA_ENTRY_ID";
    private static final Logger log = LoggerFactory.getLogger(CreatePostActivity.class);

    private ActivityCreatePostBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be set before anything else in this class touches a view, since every
        // method reads widgets through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_post);

        setTitle(AppStringManager.INSTANCE.getString("fanstream.create.post.title"));

        binding.bottomActionBar.addPhotoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageChooserAlert(true, null);
            }
        });

        binding.removePhotoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAttachmentFields();
                showAttachmentImage();
            }
        });

        binding.bottomActionBar.sendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSendClicked();
            }
        });

        // When Twitter is disabled the button is hidden and gets no listener, so
        // onShareTwitterClicked can only run while it is enabled.
        boolean twitterEnabled = TwitterHelper.getInstance().isEnabled();
        binding.socialShareButtons.twitterButton.setVisibility(twitterEnabled? View.VISIBLE : View.GONE);
        if(twitterEnabled){
            binding.socialShareButtons.twitterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareTwitterClicked();
                }
            });
        }

        // Facebook sharing needs both an initialized SDK and the app config flag; if either is
        // false the button stays hidden.
        boolean facebookEnabled = FacebookSdk.isInitialized() &&
                FanEngine.getInstance().getConfig().isShareFacebookEnabled();
        binding.socialShareButtons.facebookButton.setVisibility(facebookEnabled? View.VISIBLE : View.GONE);
        if(facebookEnabled){
            binding.socialShareButtons.facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareFacebookClicked();
                }
            });
        }

        // Re-validates on every text change so the send button state follows the text as it is
        // typed.
        binding.textEntry.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateEntry();
            }
        });

        if(getIntent() != null && getIntent().hasExtra(EXTRA_IMAGE_URI)){
            mediaInfo =  BitmapUtils.getContentInfo(this, Uri.parse(getIntent().getStringExtra(EXTRA_IMAGE_URI)));
        }
        binding.add.setText(AppStringManager.INSTANCE.getString("fanstream.create.post.add"));
        binding.cancel.setText(AppStringManager.INSTANCE.getString("fanstream.create.post.cancel"));
        binding.title.setText(AppStringManager.INSTANCE.getString("fanstream.create.post.title"));
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        binding.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callOnClick runs the send button's listener directly, so "add" triggers the same
                // handleSendClicked even though the send button itself is kept hidden. callOnClick
                // ignores the enabled state, so it is checked here.
                if(binding.bottomActionBar.sendImageButton.isEnabled()) {
                    binding.bottomActionBar.sendImageButton.callOnClick();
                }
            }
        });
        // With IME_ACTION_DONE the keyboard shows a Done key instead of inserting new lines.
        binding.textEntry.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Shows or hides the preview for any image taken from the intent above.
        showAttachmentImage();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // SOFT_INPUT_STATE_ALWAYS_VISIBLE keeps the keyboard open whenever the window gains focus,
        // not only on first launch.
        if(binding.textEntry != null) {
            // Force focus and show the keyboard on the text entry
            binding.textEntry.setClickable(true);
            binding.textEntry.setFocusable(true);
            binding.textEntry.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // finish() does not return from this method, so the brush setup below still runs even when
        // the screen is closing for lack of an event or login.
        if(EventManager.getInstance().getCurrentEvent() == null) {
            showToast(getString(R.string.no_event));
            log.debug("onResume: no current event to post to!");
            finish();
        }else {
            if(!UserManager.getInstance().isLoggedIn()){
                log.debug("onResume: not logged in!");
                showToast("Not Signed In");
                finish();
            } else {
                refreshUi();
            }
        }

        // Shows the brush only if a "stickerbook" app page is cached and the intent carries no
        // "VIDEO_URI"; this replaces the brush visibility set by showAttachmentImage in onCreate.
        if(AppPageCacheManager.getInstance().hasAppPage("stickerbook") &&
                getIntent() != null && !getIntent().hasExtra("VIDEO_URI")) {
            binding.brush.setVisibility(View.VISIBLE);
        }else{
            binding.brush.setVisibility(View.GONE);
        }

        binding.brush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored with no attachment, since the editor needs mediaInfo.filePath
                // to open.
                if(mediaInfo == null){
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), EditPostImageActivity.class);
                intent.putExtra("EXTRA_NEW_IMAGE_URI", mediaInfo.filePath);
                startActivityForResult(intent, 6001);
            }
        });
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();

        UserManager.getInstance().getFan();

        validateEntry();
    }

    /**
     * Runs on every keystroke and on refreshUi; whatever the text or media state, it leaves the
     * send button hidden, so sending goes through the "add" button.
     */
    private void validateEntry(){
        boolean hasText = binding.textEntry.length() > 0;
        boolean hasPhotoOrVideo = mediaInfo != null;
        
        binding.bottomActionBar.sendImageButton.setVisibility(View.GONE);
    }

    private void onShareTwitterClicked(){
        // An already selected button is simply deselected; an unselected one is selected only if
        // Twitter login exists, otherwise a login is requested and handleTwitterLogin sets the
        // final state.
        if(binding.socialShareButtons.twitterButton.isSelected() || isTwitterLoggedIn()){
            binding.socialShareButtons.twitterButton.setSelected(!binding.socialShareButtons.twitterButton.isSelected());
        }else{
            requestTwitterLogin();
        }
    }

    private void onShareFacebookClicked(){
        // Same toggle rule as Twitter: deselect freely, select only with post permission, else ask
        // and let handleFacebookPermisionGranted set the state.
        if(binding.socialShareButtons.facebookButton.isSelected() || isFacebookPostPermissionGranted()){
            binding.socialShareButtons.facebookButton.setSelected(!binding.socialShareButtons.facebookButton.isSelected());
        }else{
            requestFacebookPostPermission();
        }
    }

    /**
     * The preview, and the brush with it, is shown only when mediaInfo has a decoded bitmap; a
     * video or file without a bitmap leaves both hidden.
     */
    private void showAttachmentImage(){
        boolean visible = mediaInfo != null && mediaInfo.bitmap != null;
        binding.photoRelativeLayout.setVisibility(visible? View.VISIBLE : View.GONE);
        binding.brush.setVisibility(visible? View.VISIBLE : View.GONE);
        if(visible) {
            binding.contentImageView.setImageBitmap(mediaInfo.bitmap);
        }
    }

    @Override
    protected void handleMediaSelected(boolean isVideo) {
        log.debug("handleMediaSelected: isVideo:{}", isVideo);
        showAttachmentImage();
    }

    @Override
    protected void handleMediaUploaded(boolean isSuccess,
                                       String fileUrl,
                                       String encodedVideoUrl,
                                       boolean needsApproval,
                                       List<String> tags,
                                       List<String> celebrityTags) {
        log.debug("handleMediaUploaded: isSuccess:{}", isSuccess);
        // The progress dialog and disabled send button from handleSendClicked are released here
        // for both outcomes.
        dismissProgressDialog();
        binding.bottomActionBar.sendImageButton.setEnabled(true);
        if(!isSuccess){
            // On failure the attachment is discarded and its preview hidden, so a retry posts
            // without it unless the user picks media again.
            clearAttachmentFields();
            showAttachmentImage();
            log.debug("onUploadFailed: Upload failed!");
            showSnackbar(R.string.error_creating_post, true);
            return;
        }

        // The uploaded file and video URLs, approval flag and tags come from the upload result and
        // are passed straight into the entry.
        postEntry(fileUrl, encodedVideoUrl, needsApproval, tags, celebrityTags);

    }

    @Override
    protected void handleFacebookPermisionGranted(boolean isGranted) {
        log.debug("handleFacebookPermisionGranted: {}", isGranted);
        // The button reflects the permission result directly: granted selects it, refused
        // deselects it.
        binding.socialShareButtons.facebookButton.setSelected(isGranted);
    }

    @Override
    protected void handleTwitterLogin(boolean isLoggedIn) {
        log.debug("handleTwitterLogin: {}", isLoggedIn);
        binding.socialShareButtons.twitterButton.setSelected(isLoggedIn);
    }

    /**
     * Both the send check and the posted content use this sanitized text, so text that sanitizes
     * to empty counts as no text.
     */
    private String getText(){
        return EntryUtils.sanitizeUserText(
                binding.textEntry.getText().toString());
    }

    private void handleSendClicked(){

        // A post needs either non-empty sanitized text or an attachment; text-only and media-only
        // posts are both accepted.
        if(getText().length() > 0  || mediaInfo != null) {

            // Disabling send blocks repeat taps on "add" until the upload or post completes, since
            // the "add" handler checks isEnabled.
            binding.bottomActionBar.sendImageButton.setEnabled(false);
            // A true result means an upload is under way and posting continues in
            // handleMediaUploaded; false posts text only with no media URLs or tags.
            if(uploadAttachment()){
                log.debug("handleSendClicked: waiting for upload..");
            }else{
                postEntry(null, null, false, null, null);
            }
        }else{
            showToast(getString(R.string.empty_post_message));
        }
    }

    private void postEntry(String fileUrl, String video, boolean needsApproval, List<String> tags, List<String> celebrityTags){
        // The current event is looked up again at send time; with none the method shows a toast
        // and returns without posting.
        final Event event = EventManager.getInstance().getCurrentEvent();
        if(event == null){
            showToast(getString(R.string.no_event));
            return;
        }
        final PostEntry entry = new PostEntry();
        entry.eventId = event.id;
        entry.content = getText();
        entry.photoUrl = fileUrl;
        entry.videoUrl = video;
        entry.tags = tags;
        entry.celebrityFaces = celebrityTags;
        entry.needsApproval = needsApproval;

        // The dialog stays up until onEntryCreated receives the server's reply.
        showProgressDialog(getString(R.string.creating_post));
        NetworkManager.getEntryService().postEntry(entry);
    }

    /**
     * Returns true when Facebook or Twitter is selected, even though the media download, and so
     * the actual share, may finish later.
     */
    private boolean socialShare(final Entry entry){
        boolean willShare = false;
        if(binding.socialShareButtons.facebookButton.isSelected() ||
                binding.socialShareButtons.twitterButton.isSelected()) {
            final boolean isVideo = entry.videoUrl != null;
            // A video URL takes precedence; the photo URL is used only when the entry has no
            // video.
            String url = isVideo ? entry.videoUrl : entry.photoUrl;
            final String entryText = entry.getSanitizedContent();

            // Text-only entries are shared at once with no file path.
            if(url == null){
                shareDownloadedFile(entryText, false, null);
            }else{
                MediaTransformClient.MediaTransformationListener listener = new MediaTransformClient.MediaTransformationListener() {

                    @Override
                    public void handleTransformComplete(boolean isSuccessful,
                                                        String downloadedUrl,
                                                        File destinationFile) {
                        // If the overlay transform fails, nothing is shared and no error is shown.
                        if(isSuccessful){
                            shareDownloadedFile(entryText, isVideo, destinationFile.getAbsolutePath());
                        }
                    }
                };
                MediaTransformClient client = new MediaTransformClient(listener);
                client.applyImageOverlay(this, url, null, isVideo);
            }
            willShare = true;
        }
        return willShare;
    }

    private void shareDownloadedFile(String entryText, boolean isVideo, String destinationFilePath){
        final MediaContentInfo shareMediaInfo = new MediaContentInfo();
        shareMediaInfo.isVideo = isVideo;
        shareMediaInfo.filePath = destinationFilePath;
        // Each selected network gets its own share call, so with both selected the same text and
        // file go to Facebook and Twitter.
        if(binding.socialShareButtons.facebookButton.isSelected()) {
            shareViaFacebook(entryText, shareMediaInfo);
        }

        if(binding.socialShareButtons.twitterButton.isSelected()) {
            shareViaTwitter(entryText, shareMediaInfo);
        }
    }

    @Subscribe
    public void onEntryCreated(EntriesEvent.EntryCreated entryCreated){
        dismissProgressDialog();
        binding.bottomActionBar.sendImageButton.setEnabled(true);
        // A null entry means creation failed; the screen stays open with the text intact so the
        // user can retry.
        if(entryCreated.entry == null){
            log.debug("onEntryCreated: no entries created!");
            showSnackbar(R.string.error_creating_post, true);
            return;
        }

        // Sharing is started before finishing, so any pending media download runs after this
        // screen closes.
        socialShare(entryCreated.entry);
        Intent intent = new Intent();
        // The caller reads the new entry's id from EXTRA_ENTRY_ID.
        intent.putExtra(EXTRA_ENTRY_ID, entryCreated.entry.id);
        setResult(RESULT_OK, intent);
        finish();
    }
}
