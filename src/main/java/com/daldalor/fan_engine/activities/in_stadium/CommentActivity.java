/*
 * Takes an entry id from the launch intent, or from saved state after recreation, and writes it
 * back in onSaveInstanceState. The send button is visible only while the text field holds
 * characters. A tap sanitizes the text, posts it through the entry service and shows a progress
 * dialog. The otto subscriber onCommentCreated then dismisses the dialog, and either shows an
 * error or finishes with RESULT_OK, returning the entry as JSON under kEntry together with the
 * entry id.
 */
package com.daldalor.fan_engine.activities.in_stadium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import daldalor.core.GsonFactory;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.events.CommentsEvent;
import com.daldalor.fan_engine.api.models.entry.Comment;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.databinding.ActivityCommentBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.EditTextWatcher;
import com.daldalor.fan_engine.utilities.EntryUtils;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.squareup.otto.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lets the logged-in fan write and post a comment on an entry.
 * <p>
 * To use, call {@link #getIntent(Context, String)} with the id of the entry.
 */
public class CommentActivity extends BaseActivity {
    private static final Logger log = LoggerFactory.getLogger(CommentActivity.class);

    /**
     * Result extra key; its value is the updated entry serialized by GsonFactory.
     */
    public static final String kEntry = "KEntry";
    private ActivityCommentBinding binding;
    private static final String EXTRA_ENTRY_ID = "EXTRA_ENTRY_ID";
    private String entryId;

    public static Intent getIntent(Context context, String entryId) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra(EXTRA_ENTRY_ID, entryId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_comment);
        setTitle(AppStringManager.INSTANCE.getString("fanstream.view.add.comment"));

        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey(EXTRA_ENTRY_ID))
            entryId = bundle.getString(EXTRA_ENTRY_ID);

        if (savedInstanceState != null) {
            // Saved state takes precedence over the intent; the default argument keeps the
            // intent's value when the key is missing.
            entryId = savedInstanceState.getString(EXTRA_ENTRY_ID, entryId);
        }

        log.debug("onCreate: {}", entryId);
        binding.bottomActionBar.addPhotoImageButton.setVisibility(View.GONE); // comments are text only
        binding.bottomActionBar.sendImageButton.setOnClickListener(v -> {
            Comment comment = new Comment();
            comment.content = EntryUtils.sanitizeUserText(binding.commentEditText.getText().toString());
            // The button shows as soon as the raw text is non-empty, but sanitizing can leave it
            // empty, so the check runs after sanitizing and then nothing is posted.
            if (StringUtils.isEmpty(comment.content)) {
                return;
            }
            // Without an entry id the activity shows a toast and finishes without setting a
            // result.
            if (entryId != null) {
                NetworkManager.getEntryService().postComment(entryId, comment);
                // The dialog stays up until onCommentCreated dismisses it.
                showProgressDialog("Uploading comment");
            } else {
                showToast("Failed to create comment. Please try again later.");
                finish();
            }
        });

        binding.commentEditText.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateEntry();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a fan who has logged out in the meantime is sent back out.
        if (!UserManager.getInstance().isLoggedIn()) {
            showToast(R.string.must_be_logged_in);
            finish();
            return;
        }

        refreshUi();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (entryId != null)
            outState.putString(EXTRA_ENTRY_ID, entryId);
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();
        Fan fan = UserManager.getInstance().getFan();
        if (fan != null) {
            binding.nameTextView.setText(fan.getFullName());
            UiUtils.setupProfileView(binding.profileView, fan);
        }
        validateEntry();
    }

    private void validateEntry() {
        // Counts raw characters, so text made only of spaces still shows the send button.
        boolean isValid = binding.commentEditText.length() > 0;
        binding.bottomActionBar.sendImageButton.setVisibility(isValid ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onCommentCreated(CommentsEvent.CommentPosted event) {
        dismissProgressDialog();
        // A null entry in the event counts as a failure; the activity stays open with the typed
        // text so the fan can retry.
        if (event.entry == null) {
            showSnackbar(R.string.error_posting_comment, true);
        } else {
            Intent intent = new Intent();
            intent.putExtra(kEntry, GsonFactory.getInstance().toJson(event.entry));
            intent.putExtra(EXTRA_ENTRY_ID, entryId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
