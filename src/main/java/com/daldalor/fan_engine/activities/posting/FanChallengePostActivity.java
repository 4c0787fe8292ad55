/*
 * Builds a challenge answer from sanitized text and an optional photo or video, then posts it for
 * the challenge id passed in. It loads the challenge details to show the prompt. On submit it
 * either posts right away or first uploads the attachment through the base class's
 * uploadAttachment. When the upload finishes, handleMediaUploaded posts the result. Response
 * events are matched by challenge id, and the submit button stays disabled while a submission is
 * in flight.
 */
package com.daldalor.fan_engine.activities.posting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BasePostActivity;
import com.daldalor.fan_engine.api.events.ChallengesEvent;
import com.daldalor.fan_engine.api.models.entry.PostSubmission;
import com.daldalor.fan_engine.databinding.ActivityFanChallengePostBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.EntryUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Answers a fan challenge with text and a photo or video. Media picked before opening arrives in
 * the extras BasePostActivity reads; the challenge id travels under "CHALLENGE_ID".
 */
public class FanChallengePostActivity extends BasePostActivity {

    private static final Logger log = LoggerFactory.getLogger(FanChallengePostActivity.class);

    /**
     * The same key ChallengeDetailActivity puts in the extras bundle it adds to this intent.
     */
    public static final String EXTRA_CHALLENGE_ID = "CHALLENGE_ID";

    private ActivityFanChallengePostBinding binding;
    private String challengeId;

    public static Intent getIntent(Context context, String challengeId) {
        Intent intent = new Intent(context, FanChallengePostActivity.class);
        intent.putExtra(EXTRA_CHALLENGE_ID, challengeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fan_challenge_post);
        setTitle(AppStringManager.INSTANCE.getString("fanstream.create.post.title"));
        // challengeId may be null if the extra was never set; it is used as-is in the detail
        // request and in the event matching.
        challengeId = getIntent().getStringExtra(EXTRA_CHALLENGE_ID);

        binding.addMediaButton.setText(AppStringManager.INSTANCE.getString("fanstream.create.post.add"));
        binding.addMediaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageChooserAlert(true, null);
            }
        });
        binding.submitButton.setText(AppStringManager.INSTANCE.getString("challenge.submission.submit"));
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSubmitClicked();
            }
        });
        // Media chosen before the screen opened is shown at once; handleMediaSelected calls this
        // again after a new pick.
        showAttachmentImage();

        // The details come back in onChallengeDetailsFetched, which fills in the prompt text.
        NetworkManager.getEntryService().getChallengeDetails(challengeId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // There is no return after finish because nothing else follows in onResume.
        if (!UserManager.getInstance().isLoggedIn()) {
            showToast(R.string.must_be_logged_in);
            finish();
        }
    }

    @Subscribe
    public void onChallengeDetailsFetched(ChallengesEvent.ChallengeDetailsFetched event) {
        // Events for other challenges are ignored. If the challenge text is null or empty, its
        // title is shown instead.
        if (event.challenge != null && StringUtils.equals(event.challengeId, challengeId)) {
            binding.challengeTextView.setText(StringUtils.defaultIfEmpty(event.challenge.challenge, event.challenge.title));
        }
    }

    private void showAttachmentImage() {
        // The preview needs both mediaInfo and a decoded bitmap. Media without a bitmap hides the
        // image view but still counts as an attachment at submit time.
        boolean visible = mediaInfo != null && mediaInfo.bitmap != null;
        binding.contentImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            binding.contentImageView.setImageBitmap(mediaInfo.bitmap);
        }
    }

    private String getText() {
        // Both the empty check and the posted content use this sanitized text, so text that
        // sanitizes to nothing counts as empty.
        return EntryUtils.sanitizeUserText(binding.textEntry.getText().toString());
    }

    private void handleSubmitClicked() {
        // A post needs text or media; mediaInfo alone is enough even when the text is blank.
        if (getText().length() == 0 && mediaInfo == null) {
            showToast(R.string.empty_post_message);
            return;
        }
        // Disabled until the answer arrives, so a second tap cannot submit twice.
        binding.submitButton.setEnabled(false);
        // When uploadAttachment returns false, the answer is posted at once with no media URLs.
        // Otherwise the flow goes on in handleMediaUploaded, which posts the uploaded URL.
        if (!uploadAttachment()) {
            postSubmission(null, null);
        }
    }

    private void postSubmission(String photoUrl, String videoUrl) {
        PostSubmission submission = new PostSubmission();
        submission.content = getText();
        submission.photoUrl = photoUrl;
        submission.videoUrl = videoUrl;

        showProgressDialog(R.string.creating_post);
        NetworkManager.getEntryService().postChallenge(challengeId, submission);
    }

    @Subscribe
    public void onChallengeSubmitted(ChallengesEvent.ChallengeSubmitted event) {
        // Answers for other challenge ids are skipped without touching the dialog or the button.
        if (!StringUtils.equals(event.challengeId, challengeId)) {
            return;
        }
        dismissProgressDialog();
        // The button is enabled again on failure too, so the fan can retry after the snackbar.
        binding.submitButton.setEnabled(true);
        if (event.submission == null) {
            showSnackbar(R.string.error_creating_post, true);
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void handleMediaSelected(boolean isVideo) {
        log.debug("handleMediaSelected: isVideo:{}", isVideo);
        showAttachmentImage();
    }

    @Override
    protected void handleMediaUploaded(boolean isUploadSuccessful, String errorMessage, String imageUrl,
                                       boolean isVideo, List<String> smallImageURL, List<String> filePaths) {
        dismissProgressDialog();
        // A failed upload stops here without posting, and enabling the button again allows another
        // try.
        if (!isUploadSuccessful) {
            log.debug("handleMediaUploaded: failed: {}", errorMessage);
            binding.submitButton.setEnabled(true);
            showSnackbar(R.string.error_creating_post, true);
            return;
        }
        // The single uploaded URL goes to exactly one field. For example, with isVideo true,
        // photoUrl is null and videoUrl holds imageUrl.
        postSubmission(isVideo ? null : imageUrl, isVideo ? imageUrl : null);
    }

    /**
     * Challenge answers are not shared to Facebook or Twitter.
     */
    @Override
    protected void handleFacebookPermisionGranted(boolean granted) {
        log.debug("handleFacebookPermisionGranted: {}", granted);
    }

    @Override
    protected void handleTwitterLogin(boolean granted) {
        log.debug("handleTwitterLogin: {}", granted);
    }

    @Override
    protected String getAnalyticsKey() {
        return "Challenge post";
    }
}
