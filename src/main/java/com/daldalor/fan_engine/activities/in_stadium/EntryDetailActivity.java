/*
 * Shows one fan-stream entry with its comments, opened either with an entry id plus an ordered id
 * list for previous/next paging, or with a messaging message that is turned into a local entry.
 * Each resume shows whatever EntryManager already holds for the id and then asks the server for
 * the entry and its comments. Replies come back through @Subscribe handlers that act only when
 * their entry id matches the current one. Like and comment actions detour through a login screen
 * when no user is logged in and resume in onActivityResult. Reporting flags the entry, removes
 * entries locally, hands them back to the caller as the activity result and then closes the
 * screen.
 */
package com.daldalor.fan_engine.activities.in_stadium;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import daldalor.core.GsonFactory;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.adapters.inStadium.EntryDetailAdapter;
import com.daldalor.fan_engine.api.events.CommentsEvent;
import com.daldalor.fan_engine.api.events.EntriesEvent;
import com.daldalor.fan_engine.api.models.entry.Comment;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.entry.Flag;
import com.daldalor.fan_engine.api.models.entry.RecentPost;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.databinding.ActivityEntryDetailBinding;
import com.daldalor.fan_engine.fragments.in_stadium.ProfileDialogFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EntryManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.messaging.models.MessagingMessage;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.EditTextWatcher;
import com.daldalor.fan_engine.utilities.EntryUtils;
import com.daldalor.fan_engine.utilities.MediaTransformClient;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.daldalor.fan_engine.views.BottomBarLayout;
import com.daldalor.fan_engine.views.MessageView;
import com.squareup.otto.Subscribe;

import im.ene.toro.Toro;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntryDetailActivity extends BaseActivity {

	public static final String EXTRA_ENTRY_ID = "EXTRA_ENTRY_ID";
	public static final String EXTRA_ENTRY_LIST = "EXTRA_ENTRY_LIST";
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
	public static final String EXTRA_REMOVED_ENTRIES = "EXTRA_REMOVED_ENTRIES";
	private static final String EXTRA_ENTRY = "EXTRA_ENTRY";
	private static final Logger log = LoggerFactory.getLogger(EntryDetailActivity.class);
	/**
	 * Request codes that tell onActivityResult which action to resume after login; the like path
	 * carries a serialized Entry and the comment path carries only its id.
	 */
	private static final int REQUEST_CODE_LOGIN_COMMENT = 1011;
	private static final int REQUEST_CODE_LOGIN_LIKE = 1010;
	public static final int RESULT_CODE_BLOCKED_POST = 5;
	private static Entry.EntryType activityOrigin = Entry.EntryType.POST;
	/**
	 * Reason texts sent inside the Flag for "report user" and "report post" respectively.
	 */
	private static final String FLAG_BLOCK_USER = "User was blocked by another user, possible that blocked user needs to be removed";
	private static final String FLAG_BLOCK_POST = "User marked inappropriate";

	private ActivityEntryDetailBinding layout;
	private EntryDetailAdapter adapter;
	/**
	 * Ordered entry ids used for previous/next paging; null when the screen was opened from a
	 * messaging message.
	 */
	private List<String> entryList;
    /**
     * The entry on screen: null until it is found in the cache, built from a recent post or
     * message, or delivered by onEntryFetched; later events replace it.
     */
    private Entry entry;
	/**
	 * Null in message mode, which turns off server fetches, comment posting, paging and all event
	 * matching.
	 */
	private String entryId;
	private MenuItem menuFlagItem;
	private MessagingMessage message;

	/**
	 * The id list travels as a JSON string; originType goes into a static field, so it is shared
	 * by every instance rather than carried in the intent.
	 */
	public static Intent getIntent(Context context, List<String> entries, String entryId, Entry.EntryType originType) {
		activityOrigin = originType;
		Intent intent = new Intent(context, EntryDetailActivity.class);
		intent.putExtra(EXTRA_ENTRY_ID, entryId);
		intent.putExtra(EXTRA_ENTRY_LIST, GsonFactory.getInstance().toJson(entries));
		return intent;
	}

    /**
     * Puts no EXTRA_ENTRY_ID in the intent, which is what sends onCreate down the message branch.
     */
    public static Intent getIntent(Context context, MessagingMessage message) {
        Intent intent = new Intent(context, EntryDetailActivity.class);
        intent.putExtra(EXTRA_MESSAGE, GsonFactory.getInstance().toJson(message));
        return intent;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = DataBindingUtil.setContentView(this, R.layout.activity_entry_detail);

		setTitle(AppStringManager.INSTANCE.getString("rewards.details.title"));
		Intent intent = getIntent();
		if (intent != null) {
			entryId = intent.getStringExtra(EXTRA_ENTRY_ID);
            // The presence of an entry id picks the mode: entry ids with a list, or a single
            // deserialized message.
            if (entryId != null)
                entryList = GsonFactory.stringToList(intent.getStringExtra(EXTRA_ENTRY_LIST), String.class);
			else {
                String messageJson = getIntent().getStringExtra(EXTRA_MESSAGE);
                message = GsonFactory.getInstance().fromJson(messageJson, MessagingMessage.class);
            }
		}

		// In entry mode a saved id overrides the intent's id, so the entry reached by paging
		// survives recreation; the list itself is reread from the intent.
		if (savedInstanceState != null && entryId != null) {
			entryId = savedInstanceState.getString(EXTRA_ENTRY_ID, entryId);
		}

		layout.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new EntryDetailAdapter(this);
		layout.recyclerView.setAdapter(adapter);
        layout.commentPostButton.setText(AppStringManager.INSTANCE.getString("fanstream.create.post.add"));
        layout.commentEditText.setHint(AppStringManager.INSTANCE.getString("fanstream.view.add.comment"));

        layout.commentPostButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) { handleSendClicked(); }
		});

		// Re-checks on every keystroke whether the post button should respond.
		layout.commentEditText.addTextChangedListener(new EditTextWatcher() {
			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
				validateEntry();
			}
		});

		adapter.setCommentClickListener(new EntryDetailAdapter.CommentClickListener() {
			@Override public void onCommentClick(Comment comment) {
				log.debug("onClick: open fan profile: {}", comment);
				if (comment != null) {
                    FragmentManager manager = getSupportFragmentManager();
                    ProfileDialogFragment.Companion.newInstance(comment.fan).show(manager, "fragment_profile_dialog");
				}
			}
		});

		// Bottom-bar actions work on the current entry field, whereas the message-view callbacks
		// below receive the entry they display.
		layout.bottomBarLayout.setBottomBarListener(new BottomBarLayout.BottomBarLayoutListener() {
			@Override
			public void onLike() {
				handleLikeButtonClicked(entry);
			}

			@Override
			public void onComment() {
				handleCommentClicked(entry);
			}

			@Override
			public void onNext() {
				showNext(true);
			}

			@Override
			public void onPrevious() {
				showNext(false);
			}

			@Override
			public void onShare() {
				handleShareClicked(entry);
			}
		});

		adapter.setMessageClickListener(new MessageView.MessageClickListener() {
			@Override public void onLike(Entry entry) { handleLikeButtonClicked(entry); }
			@Override public void onComment(Entry entry) { handleCommentClicked(entry); }
			@Override public void onShare(Entry entry) { handleShareClicked(entry); }
            @Override public void onProfileClick(Entry entry) { handleProfileClicked(entry); }
		});

	}

    @Override
    protected void onResume() {
        super.onResume();
        // Toro registration is paired with the unregister in onPause. loadEntry runs on every
        // resume, so returning from CommentActivity or login redraws and refetches the entry.
        Toro.register(layout.recyclerView);
        loadEntry();
    }

	@Override
	protected void onPause() {
        Toro.unregister(layout.recyclerView);
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only entry mode has state worth saving; message mode is rebuilt from the intent.
		if (entryId != null) {
			outState.putString(EXTRA_ENTRY_ID, entryId);
			outState.putString(EXTRA_ENTRY_LIST, GsonFactory.getInstance().toJson(entryList));
		}
	}

	@Override
	protected void refreshUi() {
		super.refreshUi();
        // The comment box always stays visible and the bottom bar is hidden here; the empty view
        // appears whenever no entry is known yet.
        layout.commentEditlayout.setVisibility(View.VISIBLE);
        layout.bottomBarLayout.setVisibility(View.GONE);
        boolean isEmptyEntry = (entry == null);
        layout.emptyView.setVisibility(isEmptyEntry ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case REQUEST_CODE_LOGIN_LIKE:
				if (resultCode == RESULT_OK && UserManager.getInstance().isLoggedIn()) {
					// Reads back the entry that handleLikeButtonClicked put on the login intent;
					// the login screen's result data is expected to carry that extra.
					Entry entry = Utils.getObjectFromBundle(data.getExtras(), EXTRA_ENTRY, Entry.class);
					EntryUtils.likeEntry(entry);
				}
				break;

			case REQUEST_CODE_LOGIN_COMMENT:
				if (resultCode == RESULT_OK && UserManager.getInstance().isLoggedIn()) {
					// Local variable that shadows the field: the id comes from the login result,
					// not from the entry currently shown.
					String entryId = data.getStringExtra(EXTRA_ENTRY_ID);
					startActivity(CommentActivity.getIntent(getActivity(), entryId));
				}
				break;
		}
	}

	private void loadEntry() {
        // If this is a Fan Engine comment/post...
        if (entryId != null) {
            // Lookup order: cached entries first, then posts the user made recently that the
            // server may not return yet.
            entry = EntryManager.getInstance().getEntryById(entryId);
            // Check entries we might have not have gotten back from the server yet
            if (entry == null) {
                RecentPost recentPost = EntryManager.getInstance().getRecentPost(entryId);
                if (recentPost != null) {
                    entry = new Entry();
                    entry.entryType = Entry.EntryType.LOCAL_RECENT_POST;
                    entry.id = entryId;
                    entry.fan = recentPost.fan;
                    entry.photoUrl = recentPost.photoUrl;
                    entry.videoUrl = recentPost.videoUrl;
                }
            }
        } else if (message != null) { // A Messaging message...
            // A message entry gets no id, so no fetch is made for it and no event can match it.
            entry = new Entry();
            entry.entryType = Entry.EntryType.LOCAL_MESSAGING_MESSAGE;
            entry.photoUrl = message.messageImageUrl;
            entry.videoUrl = message.messageVideoUrl;
			if (message.user != null) {
				entry.fan = new Fan();
				entry.fan.name = message.user.userName;
				entry.fan.profilePhoto = message.user.userUrl;
				entry.fan.id = message.user.id;
			}
        }
        // Set even when the entry is null, so the adapter clears and refreshUi shows the empty
        // view.
        adapter.setEntry(entry);
		refreshUi();

        if (entryId != null) {
            // Fetch entry from server
            layout.emptyView.setLoading(true);
			// Both requests are asynchronous; the loading state they turn on is turned off in
			// onEntryFetched or onCommentsFetched.
			NetworkManager.getEntryService().getEntryById(entryId);
			NetworkManager.getEntryService().getComments(entryId);
        }
	}

	private void handleSendClicked() {
		Comment comment = new Comment();
		// The sanitized text can be empty even when the raw field is not, so the empty check below
		// is still needed although validateEntry gates the button.
		comment.content = EntryUtils.sanitizeUserText(layout.commentEditText.getText().toString());
		if (StringUtils.isEmpty(comment.content)) { return; }

        // Comments can only be posted against an entry id; in message mode there is nothing to
        // post to, so the screen reports failure and closes.
        if (entryId != null) {
            NetworkManager.getEntryService().postComment(entryId, comment);
            showProgressDialog("Uploading comment");
            layout.commentEditText.setText("");
            // The progress dialog shown here is dismissed by onEntryFetched when the refetch that
            // loadEntry starts comes back.
            loadEntry();
        } else {
            // There is no Entry or MessagingMessage, so this is a pretty bad state to be in!
            showToast("Failed to create comment. Please try again later.");
            finish();
        }
		// Sends the Done editor action to the field after the post attempt.
		layout.commentEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	private void validateEntry() {
		boolean hasContent = layout.commentEditText.length() > 0;
		// Only the clickable flag changes, so the button keeps its look while the field is empty.
		layout.commentPostButton.setClickable(hasContent);
	}

	private void updateBottomBarLayout() {
		boolean showLike = false, showComment = false, showNext = false, showPrev = false;

        boolean isLiked = false;
        if (entry != null) {
            isLiked = entry.hasLiked();
            // Only POST and CHALLENGE_SUBMISSION entries can be commented on, and only while
            // checked into an event. Liking also needs the entry to be someone else's. Every other
            // type hides both buttons.
            switch (entry.entryType) {
                case POST:
                case CHALLENGE_SUBMISSION:
                    showComment = EventManager.getInstance().isCheckedIntoEvent();
                    showLike = showComment && !EntryUtils.isEntryFromMe(entry);
                    break;
            }
        }
		layout.bottomBarLayout.setVisibleItems(showLike, showComment, true, true, true);
		layout.bottomBarLayout.toggleLike(isLiked);

        // Example: with list [a, b, c] and id b, index 1 enables both; id c gives index 2, so next
        // is off; an id missing from the list gives -1, so both are off.
        if (entryList != null) {
            int index = entryList.indexOf(entryId);
            showNext = index >= 0 && index < entryList.size() - 1;
            showPrev = index > 0;
        }
        layout.bottomBarLayout.enablePrevButton(showPrev);
        layout.bottomBarLayout.enableNextButton(showNext);
	}

	private void showNext(boolean next) {
        if (entryList == null) {
            log.debug("showNext: nothing to do..");
            return;
        }
        int indexOfCurrentEntryId = entryList.indexOf(entryId);
        // Example: with list [a, b, c] and current b, next gives 2 → c and previous gives 0 → a.
        // From c, next gives 3, which is out of range and only logged.
        int indexOfNextEntryId = indexOfCurrentEntryId + (next ? 1 : -1);
        if (indexOfNextEntryId >= 0 && indexOfNextEntryId < entryList.size()) {
            entryId = entryList.get(indexOfNextEntryId);
            // Clears the previous entry's comments so they do not linger until the new entry's
            // comments arrive.
            adapter.setComments(null);
            loadEntry();
            updateBottomBarLayout();
        } else {
            log.debug("showNext: bad position: {}", indexOfNextEntryId);
        }
	}

	@Override
	protected String getAnalyticsKey() {
		return "Fan stream details post";
	}

	public void handleLikeButtonClicked(Entry entry) {
		if (!UserManager.getInstance().isLoggedIn()){
			Intent intent = FanEngine.getLoginIntent(FanEngine.getContext());
			// When no login intent is available the tap does nothing; the entry rides along as
			// JSON so the like can be replayed after login.
			if(intent != null) {
				intent.putExtra(EXTRA_ENTRY, GsonFactory.toJson(entry));
				startActivityForResult(intent, REQUEST_CODE_LOGIN_LIKE);
			}
		} else {
			EntryUtils.likeEntry(entry);
		}
	}

	public void handleCommentClicked(Entry entry) {
		if (!UserManager.getInstance().isLoggedIn()){
			Intent intent = FanEngine.getLoginIntent(FanEngine.getContext());
			if(intent != null) {
				// Only the id is passed through login, since CommentActivity needs only that.
				intent.putExtra(EXTRA_ENTRY_ID, entry.id);
				startActivityForResult(intent, REQUEST_CODE_LOGIN_COMMENT);
			}
		} else {
			startActivity(CommentActivity.getIntent(getActivity(), entry.id));
		}
	}

    private void handleProfileClicked(Entry entry) {
        FragmentManager manager = getSupportFragmentManager();
		ProfileDialogFragment.Companion.newInstance(entry).show(manager, "fragment_profile_dialog");
    }

	public void handleShareClicked(final Entry entry) {
		// Video wins over photo when both are present.
		boolean showingVideo = entry.videoUrl != null;
		String mediaUrl = (showingVideo ? entry.videoUrl : entry.photoUrl);
		String overlayUrl = entry.getOverlayUrl();
		log.debug("handleShareClicked: media:{}, overlay:{}", mediaUrl, overlayUrl);
		if (mediaUrl != null) {
			// The overlay is applied asynchronously. On success shareVia dismisses the progress
			// dialog and opens the chooser with the produced file; on failure only the dialog is
			// closed and nothing is shared.
			MediaTransformClient mediaTransformClient = new MediaTransformClient(new MediaTransformClient.MediaTransformationListener() {
				@Override
				public void handleTransformComplete(boolean success, String imageUrl, File file) {
					if (success) {
						shareVia(entry, file);
					} else {
						dismissProgressDialog();
					}
				}
			});
			showProgressDialog(R.string.loading);
			mediaTransformClient.applyImageOverlay(this, mediaUrl, overlayUrl, showingVideo);

		} else {
			// With no media the share goes out with no file attached.
			shareVia(entry, null);
		}
	}

	private void shareVia(Entry entry, File uploadFile) {
		dismissProgressDialog();
		Intent shareIntent = EntryUtils.getShareIntent(this, entry, uploadFile);
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));

	}

	/* OPTIONS MENU */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_entry_details, menu);
		// updateMenu reads menuFlagItem, so it must be captured here before updateMenu is called.
		menuFlagItem = menu.findItem(R.id.action_report_post);
		menuFlagItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				showReportPostDialog();
				return true;
			}
		});
		updateMenu();
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// invalidateOptionsMenu in onEntryFetched leads back here, which re-evaluates report
		// visibility for the newly loaded entry.
		boolean result = super.onPrepareOptionsMenu(menu);
		updateMenu();
		return result;
	}

	private void updateMenu() {
		boolean canReport = (entry != null &&
				!UserManager.getInstance().isFanMe(entry.fan) &&
				(entry.entryType == Entry.EntryType.POST ||
						entry.entryType == Entry.EntryType.CHALLENGE_SUBMISSION));
		menuFlagItem.setVisible(canReport);
	}

	private void showReportPostDialog() {
		String options[] = {
				AppStringManager.INSTANCE.getString("fanstream.report.post.alert.post"),
				AppStringManager.INSTANCE.getString("fanstream.report.post.alert.user") };

		UiUtils.showFilterDialog(this,
				AppStringManager.INSTANCE.getString("fanstream.report.post.alert.title"),
				options, -1, new UiUtils.FilterSelectionListener() {
					@Override
					public void onChoiceSelected(String selectedValue, int position) {
						// Position 0 is the "post" option and position 1 the "user" option,
						// matching the order of options above.
						if (position == 0) {
							blockContent(false);
						} else if (position == 1) {
							blockContent(true);
						}
				}
			});
	}

	private void blockContent(boolean user) {
		List<Entry> removedEntries;
		if (user) {
			// Blocking a user removes every local entry by that fan id; blocking a post removes
			// just this id. Either way the server is sent a flag naming the chosen reason.
			NetworkManager.getEntryService().flagEntry(entry.id, new Flag(FLAG_BLOCK_USER));
			removedEntries = EntryManager.getInstance().blockUser(entry.fan.id);
		} else {
			NetworkManager.getEntryService().flagEntry(entry.id, new Flag(FLAG_BLOCK_POST));
			removedEntries = EntryManager.getInstance().blockPost(entry.id);
		}

		Intent extras = new Intent();
		extras.putExtra(EXTRA_REMOVED_ENTRIES, GsonFactory.toJson(removedEntries));
		// The result is set before the dialog appears, so the caller receives the removed entries
		// however the screen closes.
		setResult(RESULT_CODE_BLOCKED_POST, extras);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(R.string.post_reported_success);
		alertDialogBuilder.setNegativeButton(AppStringManager.INSTANCE.getString("fanengine.alert.ok.text"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// Any dismissal, not just the OK button, finishes the activity.
		alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	private void scrollToBottom() {
		Handler handler = new Handler();
		// The short delay lets the adapter apply the new comments before the scroll is computed.
		handler.postDelayed(new Runnable() {
			public void run() {
				layout.recyclerView.smoothScrollToPosition(adapter.getItemCount());
			}
		}, 100);
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onEntryFetched(EntriesEvent.EntryFetched event) {
        // Loading and the progress dialog are cleared for any fetched entry, before the id check,
        // which also covers the dialog from handleSendClicked.
        layout.emptyView.setLoading(false);
		dismissProgressDialog();
		if (event.entryId.equals(entryId)) {
			Entry evtEntry = event.entry;
            // A null or unchanged reply never overwrites a shown entry; a reply is always taken
            // when nothing is shown yet.
            if (entry == null || (evtEntry != null && !evtEntry.equals(entry))) {
				entry = evtEntry;
				invalidateOptionsMenu();
				adapter.setEntry(entry);
				refreshUi();
			}
		}
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onCommentsFetched(CommentsEvent.CommentsFetched event) {
		if (event.entryId.equals(entryId)) {
			layout.emptyView.setLoading(false);
			adapter.setComments(event.comments);
		}
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onCommentsPosted(CommentsEvent.CommentPosted event) {
		// After a comment is posted the entry is reloaded so counts refresh, then the list scrolls
		// to the end where the new comment appears.
		if (event.entry.id.equals(entryId)) {
			adapter.notifyDataSetChanged();
			loadEntry();
			scrollToBottom();
        }
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onEntryVoted(EntriesEvent.EntryVoted event) {
        if (event.entryId.equals(entryId)) {
			Entry evtEntry = event.entry;
            // Takes the voted copy only when it differs, then redraws the like state and paging
            // buttons either way.
            if (evtEntry != null && !evtEntry.equals(entry)) {
                entry = evtEntry;
            }
            updateBottomBarLayout();
        }
	}
}
