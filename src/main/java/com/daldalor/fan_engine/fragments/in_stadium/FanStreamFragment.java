/*
 * Shows the in-stadium fan stream: a RecyclerView of entries taken from EntryManager, refreshed by
 * two Handler polling loops (new entries every 10 s, changed ones every 30 s) or, when polling is
 * off, by the fan stream socket, and paged downward as the user nears the end. Network calls
 * return as Otto events, whose handlers merge the results into FanStreamAdapter and show a
 * new-posts tooltip when rows land above the viewport. Opening, liking, commenting and accepting a
 * challenge go through a login round trip when the user is signed out: the entry or id travels in
 * the intent, and onActivityResult finishes the action. New posts start from an options overlay
 * owned by the parent InStadiumFragment, and static fields let onResume replay an option once the
 * permissions it asked for are granted.
 */
package com.daldalor.fan_engine.fragments.in_stadium;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.GsonFactory;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.RewardsBalanceHelper;
import com.daldalor.fan_engine.activities.in_stadium.ChallengeDetailActivity;
import com.daldalor.fan_engine.activities.in_stadium.CommentActivity;
import com.daldalor.fan_engine.activities.in_stadium.EntryDetailActivity;
import com.daldalor.fan_engine.activities.posting.CreatePostActivity;
import com.daldalor.fan_engine.activities.posting.FanChallengePostActivity;
import com.daldalor.fan_engine.adapters.inStadium.FanStreamAdapter;
import com.daldalor.fan_engine.api.events.AccountEvent;
import com.daldalor.fan_engine.api.events.ChallengesEvent;
import com.daldalor.fan_engine.api.events.EntriesEvent;
import com.daldalor.fan_engine.api.events.ScrollEvents;
import com.daldalor.fan_engine.api.events.WebsocketEvent;
import com.daldalor.fan_engine.api.models.Sponsor;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.event.Event;
import com.daldalor.fan_engine.api.models.instadium.StadiumTabEnum;
import com.daldalor.fan_engine.databinding.FragmentFanStreamBinding;
import com.daldalor.fan_engine.databinding.LayoutNewPostOptionsBinding;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.interfaces.RecyclerViewClickListener;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EntryManager;
import com.daldalor.fan_engine.managers.EventManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.DividerItemDecoration;
import com.daldalor.fan_engine.utilities.EntryUtils;
import com.daldalor.fan_engine.utilities.FanStreamAnimator;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.fan_engine.utilities.MediaTransformClient;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.daldalor.fan_engine.utilities.VideoUtils;
import com.daldalor.fan_engine.utilities.WebViewHelper;
import com.daldalor.fan_engine.views.MessageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;

import im.ene.toro.Toro;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Must be hosted by InStadiumFragment: onCreateView casts the parent to take the new-post overlay,
 * and setupNewPostOptions casts it again to reach its pager.
 */
public class FanStreamFragment extends BaseFragment
{
	private static final Logger log = LoggerFactory.getLogger(FanStreamFragment.class);

	/**
	 * Paging starts once the items past the visible window are within this many rows of the first
	 * visible position; see handleScrollEvent.
	 */
	private static final int LOAD_MORE_THRESHOLD = 5;
	/**
	 * Used only to raise the paging minimum to 25 items when entries come over the socket instead
	 * of by polling.
	 */
	private static final int SERVER_PAGE_SIZE = 20;

	/**
	 * These keys are put into login intents and read back from the login result data in
	 * onActivityResult, so they only work if that result carries the same extras.
	 */
	private static final String EXTRA_ENTRY_ID = "EXTRA_ENTRY_ID";
	private static final String EXTRA_CHALLENGE_ID = "EXTRA_CHALLENGE_ID";
	private static final String EXTRA_ENTRY = "EXTRA_ENTRY";


	/**
	 * Each request code routes one deferred action through onActivityResult. They share one switch
	 * with the ImageHelper codes, so every value must be distinct.
	 */
	private static final int REQUEST_CODE_LOGIN_LIKE = 1010;
	private static final int REQUEST_CODE_LOGIN_COMMENT = 1011;
	private static final int REQUEST_CODE_LOGIN_ACCEPT_CHALLENGE = 1012;
	private static final int REQUEST_CODE_LOGIN_NEW_POST = 1013;
	private static final int REQUEST_CODE_CREATE_POST = 1014;
	private static final int REQUEST_CODE_COMMENT = 1015;
	private static final int REQUEST_CODE_LOGIN_ENTRY = 1016;
	private static final int REQUEST_CODE_ENTRY_DETAIL = 1017;

	private FragmentFanStreamBinding binding;
	private LayoutNewPostOptionsBinding newPostOptionsBinding;
	private LinearLayoutManager layoutManager;
	private FanStreamAdapter adapter;
	private Handler refreshHandler;
	private FloatingActionButton newPostFab;
	private int pendingRequest = 0;

	/**
	 * Blocks a second TYPE_MORE request while one is in flight. loadEntries sets it; the
	 * below-fetch event and onResume clear it.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Set when a below-fetch returns no entries without a network error. Nothing in this class
	 * clears it, so paging stops for the life of the instance.
	 */
	private boolean isReachedEnd = false;
	/**
	 * True while entries are polled over REST. While false, onResume connects the fan stream
	 * socket and paging goes through that socket.
	 */
	private boolean isPollingEnabled = true;
	private Uri newImageUri;

	/**
	 * Static, so it outlives the fragment instance. It holds the adapter position of the last
	 * entry acted on, and refreshUi scrolls back to it when the user returns.
	 */
	private static int savedLastPosition = 0;
	/**
	 * Permission request code waiting to be replayed after a grant, or -1 when none is waiting.
	 * onRequestPermissionsResult sets it and createNewPost consumes it.
	 */
	private static int requestCode = -1;
	private static boolean resumedFromPermission = false;
	/**
	 * The latest live instance. onCreateView, onResume and onRequestPermissionsResult reassign it,
	 * and onDestroyView clears it only if it still points here. The ImageHelper calls pass it as
	 * the fragment that receives the picker result.
	 */
	private static FanStreamFragment fanStreamFragment;

	/**
	 * Asks every 30 s for entries between the first and last held numeric ids, which picks up
	 * changes to held entries. It reposts itself, so it runs until its callbacks are removed.
	 */
	private final Runnable refreshEntriesRunnable = new Runnable()
	{
		@Override
		public void run() {
			loadEntries(ReloadType.TYPE_MODIFIED);
			refreshHandler.postDelayed(this, 30*1000);
		}
	};
	/**
	 * Asks every 10 s for entries newer than the top one. onPause removes both runnables; onResume
	 * and a socket error schedule them again.
	 */
	private final Runnable refreshNewEntriesRunnable = new Runnable()
	{
		@Override
		public void run() {
			loadEntries(ReloadType.TYPE_NEW);
			refreshHandler.postDelayed(this, 10*1000);
		}
	};

	@Override protected boolean sponsorIsVisible()
	{
		return binding.sponsorView.sponsorView.getVisibility() == View.VISIBLE;
	}

	@Override protected Sponsor.SponsorType getSponsorByType()
	{
		return Sponsor.SponsorType.FANSTREAM_TOP;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_fan_stream, container, false);

		layoutManager = new LinearLayoutManager(getContext());
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.addItemDecoration(new DividerItemDecoration());

		adapter = new FanStreamAdapter(getContext());
		adapter.setFragmentManager(getChildFragmentManager());
		// Adapter position 0 is read as list index 0, and any other position n as index n - 1,
		// which offsets the header row; for example, position 3 opens the entry at index 2.
		adapter.setRecyclerViewClickListener(new RecyclerViewClickListener()
		{
			@Override public void onItemClicked(int position)
			{
				int listPosition = position;
				if (listPosition != 0)
					listPosition = position - 1;
				Entry entry = adapter.getList().get(listPosition);
				if (entry != null  && entry.challengeId != null)
				{
					Intent intent = ChallengeDetailActivity.getIntent(getContext(), entry.challengeId);
					startActivity(intent);
				}
			}
		});
		// A signed-out user goes to login with the challenge id attached.
		// REQUEST_CODE_LOGIN_ACCEPT_CHALLENGE then opens the challenge post screen for the
		// returned id.
		adapter.setEnterChallengeButtonClicked(new FanStreamAdapter.EnterChallengeButtonClicked() {
			@Override public void acceptChallenge(View view, int position)
			{
				int listPosition = position;
				if (listPosition != 0)
					listPosition = position - 1;
				Entry entry = adapter.getList().get(listPosition);
				if (entry != null && entry.challengeId != null)
				{
					if (!UserManager.getInstance().isLoggedIn())
					{
						Intent intent = FanEngine.getLoginIntent(getContext());
						if (intent != null)
						{
							intent.putExtra(EXTRA_CHALLENGE_ID, entry.challengeId);
							startActivityForResult(intent, REQUEST_CODE_LOGIN_ACCEPT_CHALLENGE);
						}
					}
					else
					{
						Intent intent = FanChallengePostActivity.getIntent(getContext(), entry.challengeId);
						startActivity(intent);
					}
				}
			}
		});
		binding.recyclerView.setAdapter(adapter);
		binding.recyclerView.setItemAnimator(new FanStreamAnimator());
		// Every scroll delta goes to handleScrollEvent, which drives the banner fade, the tooltip
		// and paging.
		binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				super.onScrolled(recyclerView, dx, dy);
				handleScrollEvent(dy);

			}
		});

		// Each entry action first records the entry's adapter position, so refreshUi can scroll
		// back to it when the user returns.
		adapter.setEntryClickListener(new FanStreamAdapter.EntryClickListener()
		{
			@Override
			public void onEntryClick(Entry entry)
			{
				savedLastPosition = adapter.getItemPosition(entry);
				handleEntryClick(entry);
			}

			@Override
			public void onNewPostClicked()
			{
				handleCreateNewPost();
			}

			@Override
			public void onEnterChallengeClicked()
			{
				handleEnterChallenge();
			}
		});

		adapter.setMessageClickListener(new MessageView.MessageClickListener()
		{
			@Override
			public void onLike(Entry entry)
			{
				savedLastPosition = adapter.getItemPosition(entry);
				handleLikeButtonClicked(entry);
			}

			@Override
			public void onComment(Entry entry)
			{
				// A comment tap opens the entry detail screen, the same path as tapping the entry
				// itself.
				savedLastPosition = adapter.getItemPosition(entry);
				handleEntryClick(entry);
			}

			@Override
			public void onShare(Entry entry)
			{
				savedLastPosition = adapter.getItemPosition(entry);
				handleShareClicked(entry);
			}

			@Override public void onProfileClick(Entry item)
			{
				savedLastPosition = adapter.getItemPosition(item);
				handleProfileClicked(item);
			}
		});

		// This cast requires the parent to be InStadiumFragment; the overlay binding is taken from
		// the parent.
		newPostOptionsBinding = ((InStadiumFragment)getParentFragment()).getNewPostOptions();
		newPostFab = binding.addPostFab;
		View.OnClickListener newPostClickListener = new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				handleCreateNewPost();
			}
		};
		newPostFab.setOnClickListener(newPostClickListener);
		binding.newPostsTooltip.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				scrollToTop();
			}
		});


		// The Handler is bound to the looper of the thread that creates the view, and both polling
		// runnables post through it.
		refreshHandler = new Handler();

		fanStreamFragment = this;

		return binding.getRoot();
	}

	@Override public void onResume()
	{
		super.onResume();

		// Toro tracks the list for video playback while the fragment is resumed; onPause
		// unregisters it first.
		Toro.register(binding.recyclerView);
		refreshUi();
		// The new-entries loop starts at once, and the changed-entries loop is offset by its own
		// 30 s period.
		if (isInStadium() && isPollingEnabled)
		{
			refreshHandler.postDelayed(refreshNewEntriesRunnable, 0);
			refreshHandler.postDelayed(refreshEntriesRunnable, 30*1000);
		}
		// With polling off the entries come over the fan stream socket, which onPause closes.
		else if (isInStadium())
			NetworkManager.getFanStreamWSService().connect();
		if (isSelected)
		{
			UiUtils.setupSponsor(binding.sponsorView, Sponsor.SponsorType.FANSTREAM_TOP);
			newPostFab.show();
		}

		// Clears any load-more left pending across a pause, so it cannot block further paging.
		isLoadingMore = false;
		dismissProgressDialog();
		newPostFab.show();
		fanStreamFragment = this;
		// Set when the user granted permissions for a post option; createNewPost replays that
		// option now that it can run.
		if(resumedFromPermission) {
			createNewPost();
		}
	}

	@Override public void onPause()
	{
		Toro.unregister(binding.recyclerView);
		super.onPause();

		// Both loops must be removed here, or each would keep reposting itself while the fragment
		// is off screen.
		refreshHandler.removeCallbacks(refreshEntriesRunnable);
		refreshHandler.removeCallbacks(refreshNewEntriesRunnable);

		if (!isPollingEnabled)
			NetworkManager.getFanStreamWSService().disconnect();
		dismissProgressDialog();
	}

	@Override public void onDestroyView()
	{
		// Clears the static reference only if a newer instance has not already replaced it.
		if (fanStreamFragment == this)
			fanStreamFragment = null;
		super.onDestroyView();
	}

	@Override public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// binding is null until onCreateView runs, and a pager can deliver this hint before then.
		if(binding != null)
		{
			VideoUtils.handleUserVisibleHint(isVisibleToUser, binding.recyclerView);
		}
	}


	@Override public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Routes each result by request code. The login cases check both RESULT_OK and that the
		// user is now logged in before finishing the deferred action.
		switch (requestCode)
		{
			case REQUEST_CODE_LOGIN_LIKE:
				if (resultCode == RESULT_OK)
				{
					if (UserManager.getInstance().isLoggedIn())
					{
						// handleLikeButtonClicked uses this request code, so after login it ends
						// in a like of the entry read back from the result data.
						Bundle extras = data.getExtras();
						Entry entry = Utils.getObjectFromBundle(extras, EXTRA_ENTRY, Entry.class);
						EntryUtils.likeEntry(entry);
					}
				}
				break;
			case REQUEST_CODE_LOGIN_ENTRY:
				if (resultCode == RESULT_OK)
				{
					if (UserManager.getInstance().isLoggedIn())
					{
						// Rebuilds the entry from the JSON put into the login intent and calls
						// handleEntryClick again, which now skips the login branch.
						Bundle extras = data.getExtras();
						Entry entry = Utils.getObjectFromBundle(extras, EXTRA_ENTRY, Entry.class);
						handleEntryClick(entry);
					}
				}
				break;
			case REQUEST_CODE_LOGIN_COMMENT:
				if (resultCode == RESULT_OK)
				{
					if (UserManager.getInstance().isLoggedIn())
					{
						// Only the entry id travelled through login, and it is enough to open the
						// comment screen.
						String entryId = data.getStringExtra(EXTRA_ENTRY_ID);
						startActivityForResult(CommentActivity.getIntent(getContext(), entryId), REQUEST_CODE_COMMENT);
					}
				}
				break;
			case REQUEST_CODE_LOGIN_ACCEPT_CHALLENGE:
				if (resultCode == RESULT_OK)
				{
					if (UserManager.getInstance().isLoggedIn())
					{
						String challengeId = data.getStringExtra(EXTRA_CHALLENGE_ID);
						Intent intent = FanChallengePostActivity.getIntent(getContext(), challengeId);
						startActivity(intent);
					}
				}
				break;
			case REQUEST_CODE_LOGIN_NEW_POST:
				if (resultCode == RESULT_OK)
				{
					if (UserManager.getInstance().isLoggedIn())
					{
						// Reopens the options overlay so the user can choose the post type again.
						handleCreateNewPost();
					}
				}
				break;
			case REQUEST_CODE_CREATE_POST:
				if (resultCode == RESULT_OK)
				{
					// A new post goes to the top of the stream, so the list jumps there.
					scrollToTop();
				}
				break;
			case REQUEST_CODE_COMMENT:
				if (resultCode == RESULT_OK)
				{
					// Reloads the list from EntryManager after the comment screen returns.
					refreshUi();
				}
				break;

			// Photo picked from the gallery
			case ImageHelper.IMAGE_HELPER_CAPTURE_IMAGE_GALLERY_REQUEST:
				if (resultCode == RESULT_OK)
				{
					if (UserManager.getInstance().isLoggedIn())
					{
						// The picked image's content Uri is passed to the post editor; a null data
						// intent starts nothing.
						Intent intent = new Intent(getContext(), CreatePostActivity.class);
						Bundle bundle = new Bundle();

						if (data != null) {
							bundle.putParcelable("EXTRA_NEW_IMAGE_URI", data.getData());
							intent.putExtras(bundle);
							startActivityForResult(intent, REQUEST_CODE_CREATE_POST);
						}
					}
				}
				break;
			// Photo taken with the camera
			case ImageHelper.IMAGE_HELPER_CAPTURE_IMAGE_CAMERA_REQUEST:
				if (resultCode == RESULT_OK)
				{
					if (UserManager.getInstance().isLoggedIn())
					{
						Intent intent = new Intent(getContext(), CreatePostActivity.class);
						Bundle bundle = new Bundle();

							// Reads the static Uri held by ImageHelper for the capture and clears
							// it after the hand-off, so a later result cannot reuse the same
							// photo.
							if (ImageHelper.resourceUri != null) {
								bundle.putParcelable("EXTRA_NEW_IMAGE_URI", ImageHelper.resourceUri);
								intent.putExtras(bundle);
								startActivityForResult(intent, REQUEST_CODE_CREATE_POST);
								ImageHelper.resourceUri = null;
							}
					}
				}
				break;
			case REQUEST_CODE_ENTRY_DETAIL:
				// Post was removed
				if (resultCode == 5) {
					// The detail screen returns the removed entries as a JSON list, and the
					// adapter drops them from the stream.
					String json  = data.getStringExtra("EXTRA_REMOVED_ENTRIES");
					List<Entry> removedEntries = GsonFactory.stringToList(json, Entry.class);
					adapter.removeEntries(removedEntries);
				}
				break;
			// Video recorded
			case ImageHelper.CAPTURE_VIDEO_CAMERA_REQUEST:
				if (resultCode == RESULT_OK)
				{
					if (UserManager.getInstance().isLoggedIn())
					{
						Intent intent = new Intent(getContext(), CreatePostActivity.class);
						if (data != null)
						{
							try
							{
								Bundle bundle = new Bundle();
								bundle.putParcelable("VIDEO_URI", data.getExtras());
								intent.putExtras(bundle);
								startActivityForResult(intent, REQUEST_CODE_CREATE_POST);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}
				break;

		}
	}

	@Override protected void onSelectedStateChanged(boolean isSelected)
	{
		super.onSelectedStateChanged(isSelected);
		// The FAB shows only when this tab is selected, the adapter exists, its banner is hidden
		// and an event is current; if any of these fails, it hides.
		boolean showButtons = isSelected && adapter != null && !adapter.isBannerVisible() && EventManager.getInstance().getCurrentEvent() != null;
		showFabButtons(showButtons);
		if (isSelected) {
			updateFanChallengeBanner();
		}
	}

	@Override protected void refreshUi()
	{
		super.refreshUi();

		// Inside the stadium the list is rebuilt from EntryManager; outside it, the list is
		// emptied and the banner hidden.
		if (isInStadium())
		{
			adapter.setEntryList(EntryManager.getInstance().getEntries());

			// A logged-in user in the stadium also gets the rewards balance socket.
			if (UserManager.getInstance().isLoggedIn())
				RewardsBalanceHelper.getInstance().connectToSocket();
		}
		else
		{
			adapter.clearAllEntries();
			adapter.setBannerVisibility(0f);
		}

		updateFanChallengeBanner();
		refreshEmptyView();

		// Scroll back to the entry the user last interacted with
		if(savedLastPosition>0){
			// Scrolls one row past the saved position, so a saved 7 scrolls to 8. A saved 0 is
			// never restored, and the value is reset so the restore happens only once.
			layoutManager.scrollToPosition(savedLastPosition+1);
			savedLastPosition = 0;
		}
	}

	private void refreshEmptyView()
	{
		boolean hasEntries = !adapter.isEmpty();
		boolean inStadium = isInStadium();
		// The empty view stays visible unless the user is in the stadium and the list has entries.
		binding.emptyView.setVisibility(hasEntries && inStadium ? View.GONE : View.VISIBLE);
		if (!inStadium)
		{
			binding.emptyView.setStatusImage(R.drawable.empty_outside_geofence, 180);
			binding.emptyView.setStatusText(AppStringManager.INSTANCE.getString("fanstream.instadium.outgeo.title"));
			// Outside the stadium, the detail text asks the user to turn on location services when
			// they are off, and otherwise explains the out-of-stadium state.
			if(!Utils.isLocationEnabled(getContext(),true)){
				binding.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("fanstream.event.picker.enable.location.services"));
			}else {
				binding.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("fanstream.instadium.outgeo.detail"));
			}

		}
		else if (!hasEntries)
		{
			binding.emptyView.setStatusImage(R.drawable.empty_state_fan_stream, 180);
			binding.emptyView.setStatusText(AppStringManager.INSTANCE.getString("fanstream.empty.title.label"));
			binding.emptyView.setStatusDetailText(AppStringManager.INSTANCE.getString("fanstream.empty.detail.label"));
		}
	}

	private void loadEntries(ReloadType reloadType)
	{
		// Nothing is requested without a current event, since every REST call here needs its id.
		Event event = EventManager.getInstance().getCurrentEvent();
		if (event == null)
			return;

		List<Entry> entries = EntryManager.getInstance().getEntries();
		// Entry ids are strings, and only numeric ones serve as cursors. getEntryIntegerIntId
		// finds them and falls back to "0".
		String entryIntegerId = "0";
		switch (reloadType)
		{
			case TYPE_NEW:
				if (entries != null && entries.size() > 0)
				{
					// Only bother loading above if we have already fetched all entries
					if (EntryManager.getInstance().isAllEntriesFetched())
					{
						// The search starts at the first held entry and walks forward to the first
						// numeric id.
						entryIntegerId = getEntryIntegerIntId(entries, 0, true);
						NetworkManager.getEntryService().getEntriesAbove(event.id, entryIntegerId);
					}
					else
					{
						// Until all entries have been fetched, polling repeats the full fetch
						// instead of asking only for newer ones.
						NetworkManager.getEntryService().getEntries(event.id);
					}
				}
				else
				{
					NetworkManager.getEntryService().getEntries(event.id);
				}
				break;
			case TYPE_MODIFIED:
				if (entries != null && entries.size() > 0)
				{
					entryIntegerId = getEntryIntegerIntId(entries, 0, true);
					// The range runs from the first numeric id counted from the top to the first
					// numeric id counted from the bottom, so changes to any held entry return in
					// one request.
					String oldestEntryId = getEntryIntegerIntId(entries, entries.size() - 1, false);
					NetworkManager.getEntryService().getEntriesBetween(event.id, entryIntegerId, oldestEntryId);
				}
				else
				{
					log.trace("loadEntries: TYPE_MODIFIED: no existing posts");
				}
				break;
			case TYPE_MORE:
				if (entries != null && entries.size() > 0)
				{
					entryIntegerId = getEntryIntegerIntId(entries, entries.size() - 1, false);
					log.debug("loadEntries: loading MORE below ID:{}", entryIntegerId);
					// The dialog and isLoadingMore stay on until EntriesBelowFetched arrives.
					showProgressDialog(null, getString(R.string.loading_more), false);
					isLoadingMore = true;

					// With polling off, the page comes over the socket, which takes no event id.
					if (!isPollingEnabled)
						NetworkManager.getFanStreamWSService().getEntriesBelow(entryIntegerId);
					else
						NetworkManager.getEntryService().getEntriesBelow(event.id, entryIntegerId);
				}
				else
				{
					log.trace("loadEntries: TYPE_MORE: no existing posts");
				}
				break;
		}
	}

	private void handleScrollEvent(int dy)
	{
		// Paging and the banner fade react only to downward scrolls.
		if (dy > 0)
		{
			int totalCount = adapter.getItemCount();

			int firstVisible = layoutManager.findFirstVisibleItemPosition();
			if (firstVisible == 0 && totalCount > 1)
			{
				View first = layoutManager.getChildAt(0);
				// The banner fades over the first 100 px that the top row scrolls away; a top of
				// -40 gives 0.6.
				float offset = 1 - Math.abs(first.getTop()) / 100f;

				adapter.setBannerVisibility(offset);
			}

			// Paging waits until the list, or the list plus the entries removed locally, reaches
			// this minimum: 20 items when polling, SERVER_PAGE_SIZE + 5 = 25 over the socket.
			// Shorter streams never request more.
			int minimumEntries = 20;
			if (!isPollingEnabled)
				minimumEntries = SERVER_PAGE_SIZE + 5;

			if (totalCount < minimumEntries && EntryManager.getInstance().getAllRemovedEntries().size() + totalCount < minimumEntries)
				return;

			int visibleCount = layoutManager.getChildCount();
			int totalItemCount = layoutManager.getItemCount();

			// Loads when the items below the window are within LOAD_MORE_THRESHOLD of the first
			// visible position; with 40 items, 6 visible and the first at 29, 34 <= 34 triggers
			// TYPE_MORE.
			if (!isReachedEnd && !isLoadingMore && ((totalItemCount - visibleCount) <= (firstVisible + LOAD_MORE_THRESHOLD)))
				loadEntries(ReloadType.TYPE_MORE);
		}
		else if (adapter.getItemCount() > 1 && !binding.recyclerView.canScrollVertically(-1))
		{
			// On an upward scroll that reaches the very top, the tooltip is dismissed and the
			// banner fully shown.
			binding.newPostsTooltip.setVisibility(View.GONE);
			adapter.setBannerVisibility(1f);
		}
	}

	private void showFabButtons(boolean showButtons)
	{
		// Checks the current visibility first, so show and hide run only on a real change.
		if (showButtons && newPostFab.getVisibility() != View.VISIBLE)
		{
			newPostFab.show();
		}
		else if (!showButtons && newPostFab.getVisibility() == View.VISIBLE)
		{
			newPostFab.hide();
		}
	}

	private void handleCreateNewPost()
	{
		// The FAB hides while the overlay is open. setupNewPostOptions rebinds every option's
		// listener each time the overlay opens.
		newPostFab.hide();
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.nav_default_enter_anim);
		newPostOptionsBinding.getRoot().setVisibility(View.VISIBLE);
		newPostOptionsBinding.getRoot().startAnimation(anim);
		setupNewPostOptions();
	}

	private void handleEnterChallenge()
	{
		// Switches the parent to the challenges tab, and does nothing when the parent is some
		// other fragment.
		Fragment parentFragment = getParentFragment();
		if (parentFragment instanceof InStadiumFragment)
		{
			InStadiumFragment inStadiumFragment = (InStadiumFragment) parentFragment;
			inStadiumFragment.setTab(StadiumTabEnum.CHALLENGES);
		}
	}

	private void updateEntriesList(List<Entry> entries)
	{
		// A null or empty result leaves the list untouched.
		if (entries == null || entries.size() == 0)
			return;

		// Counts taken before the merge tell whether new rows landed above the viewport; with the
		// first visible row at 3, a count going from 30 to 32 and the last inserted row at 1, the
		// new-posts tooltip appears.
		int firstVisible = layoutManager.findFirstVisibleItemPosition();
		int totalCountBefore = adapter.getItemCount();

		adapter.setEntryList(entries);
		refreshEmptyView();

		int lastInserted = adapter.getLastIndexInserted();
		if (adapter.getItemCount() > totalCountBefore && lastInserted <= firstVisible)
		{
			binding.newPostsTooltip.setVisibility(View.VISIBLE);
		}
	}

	private void scrollToTop()
	{
		// On an empty list nothing scrolls, and the tooltip is left as it is.
		if (!adapter.isEmpty())
		{
			layoutManager.scrollToPositionWithOffset(0, 0);
			binding.newPostsTooltip.setVisibility(View.GONE);
		}
	}

	private void updateFanChallengeBanner()
	{
		adapter.updateFanChallengeHeader();
	}

	/**
	 * Opens an entry. A signed-out user goes to login first, and REQUEST_CODE_LOGIN_ENTRY replays
	 * this call with the entry rebuilt from JSON. A premium announcement with a URL opens that
	 * link; anything else opens the detail screen with the ids it can page through.
	 */
	public void handleEntryClick(Entry entry)
	{
		if (!UserManager.getInstance().isLoggedIn())
		{
			Intent intent = FanEngine.getLoginIntent(getContext());
			if (intent != null)
			{
				intent.putExtra(EXTRA_ENTRY, GsonFactory.toJson(entry));
				startActivityForResult(intent, REQUEST_CODE_LOGIN_ENTRY);
			}
		}
		else if (entry.entryType == Entry.EntryType.PREMIUM_ANNOUNCEMENT && entry.url != null)
		{
			WebViewHelper.openLink(getActivity(), entry.url);
		}
		else
		{
			List<Entry> entries = EntryManager.getInstance().getEntries();
			ArrayList<String> entryIds = new ArrayList<>();
			for(Entry e: entries){
				// The pager gets only entries whose id parses as a nonzero integer and that are
				// neither reposts nor challenges; non-numeric ids are skipped through the caught
				// exception.
				if(e.entryType == Entry.EntryType.REPOST || e.entryType == Entry.EntryType.CHALLENGE){
					// ignore
				}else {
					try {
						if(Integer.valueOf(e.id) != 0) {
							entryIds.add(e.id);
						}
					} catch (NumberFormatException x){
							x.printStackTrace();
					}
				}
			}
			// The detail screen's result comes back under REQUEST_CODE_ENTRY_DETAIL, so posts
			// removed there can be dropped from the stream.
			Intent intent = EntryDetailActivity.getIntent(getContext(), entryIds, entry.id, Entry.EntryType.POST);
			this.startActivityForResult(intent, REQUEST_CODE_ENTRY_DETAIL);
		}
	}

	public void handleLikeButtonClicked(Entry entry)
	{
		// A premium announcement with a URL opens its link instead of being liked; this is checked
		// before login, so a signed-out user can still follow it.
		if (entry.entryType == Entry.EntryType.PREMIUM_ANNOUNCEMENT && entry.url != null)
		{
			WebViewHelper.openLink(getActivity(), entry.url);
		}
		else if (!UserManager.getInstance().isLoggedIn())
		{
			Intent intent = FanEngine.getLoginIntent(getContext());
			if (intent != null)
			{
				intent.putExtra(EXTRA_ENTRY, GsonFactory.toJson(entry));
				startActivityForResult(intent, REQUEST_CODE_LOGIN_LIKE);
			}
		}
		else
		{
			EntryUtils.likeEntry(entry);
		}
	}

	public void handleCommentClicked(Entry entry)
	{
		// A signed-out user carries only the entry id through login; REQUEST_CODE_LOGIN_COMMENT
		// then opens comments for it.
		if (entry.entryType == Entry.EntryType.PREMIUM_ANNOUNCEMENT && entry.url != null)
		{
			WebViewHelper.openLink(getActivity(), entry.url);
		}
		else if (!UserManager.getInstance().isLoggedIn())
		{
			Intent intent = FanEngine.getLoginIntent(getContext());
			if (intent != null)
			{
				intent.putExtra(EXTRA_ENTRY_ID, entry.id);
				startActivityForResult(intent, REQUEST_CODE_LOGIN_COMMENT);
			}
		}
		else
		{
			startActivityForResult(CommentActivity.getIntent(getContext(), entry.id), REQUEST_CODE_COMMENT);
		}
	}
	
	private void handleProfileClicked(Entry item) {
		// A premium announcement with a URL opens its link. Other entries show a profile dialog,
		// which is skipped when no fragment manager is attached.
		if (item.entryType == Entry.EntryType.PREMIUM_ANNOUNCEMENT && item.url != null)
		{
			WebViewHelper.openLink(getActivity(), item.url);
		}
		else
		{
			FragmentManager fm = getFragmentManager();
			ProfileDialogFragment profileFragment = ProfileDialogFragment.Companion.newInstance(item);
			if(fm != null)
			{
				profileFragment.show(fm, "fragment_profile_dialog");
			}
		}
	}

	public void handleShareClicked(Entry entry)
	{
		if (entry.entryType == Entry.EntryType.PREMIUM_ANNOUNCEMENT && entry.url != null)
		{
			WebViewHelper.openLink(getActivity(), entry.url);
		}
		else
		{
			boolean hasVideo = entry.videoUrl != null;
			// A video URL wins over the full-screen image URL, and the overlay is applied to
			// whichever is chosen.
			String mediaUrl = hasVideo ? entry.videoUrl : entry.getCLFullScreenURL();
			String overlay = entry.getOverlayUrl();
			log.debug("handleShareClicked: media:{}, overlay:{}", mediaUrl, overlay);
			if (mediaUrl != null)
			{
				// The progress dialog shown below stays until the transform reports back: success
				// shares the produced file, and failure only dismisses the dialog.
				MediaTransformClient transformClient = new MediaTransformClient(new MediaTransformClient.MediaTransformationListener()
				{
					@Override public void handleTransformComplete(boolean succcess, String url, File result)
					{
						if (succcess)
							shareVia(entry, result);
						else
							dismissProgressDialog();
					}
				});
				showProgressDialog(R.string.loading);
				transformClient.applyImageOverlay(getContext(), mediaUrl, overlay, hasVideo);
			}
			else
			{
				// Entries without media are shared without a file.
				shareVia(entry, null);
			}
		}
	}

	private void shareVia(Entry entry, File result)
	{
		// Closes the dialog opened for the transform before the chooser appears.
		dismissProgressDialog();
		Intent shareIntent = EntryUtils.getShareIntent(getContext(), entry, result);
		startActivity(Intent.createChooser(shareIntent, AppStringManager.INSTANCE.getString("socialfeed.share.button")));
	}

	/**
	 * A full fetch replaces the list and jumps to the top.
	 */
	@Subscribe
	public void onEntriesLoaded(EntriesEvent.EntriesFetched event)
	{
		refreshUi();
		scrollToTop();
	}

	/**
	 * For a paging result, an empty list marks the end of the stream only when no network error
	 * caused it, so a failed page can be retried by scrolling again.
	 */
	@Subscribe
	public void onEntriesLoaded(EntriesEvent.EntriesBelowFetched event)
	{
		dismissProgressDialog();
		isLoadingMore = false;
		List<Entry> entries = event.entries;
		if (entries != null && entries.size() != 0)
		{
			updateEntriesList(entries);
		}
		else if (!event.isNetworkError())
		{
			isReachedEnd = true;
			log.debug("onEntriesLoaded: END OF FAN STREAM");
		}
	}

	/**
	 * Results of the 10 s poll merge through updateEntriesList, like the 30 s range results below.
	 */
	@Subscribe
	public void onEntriesLoaded(EntriesEvent.EntriesAboveFetched event)
	{
		updateEntriesList(event.entries);
	}

	@Subscribe
	public void onEntriesLoaded(EntriesEvent.EntriesBetweenFetched event)
	{
		updateEntriesList(event.entries);
	}

	/**
	 * A single fetched entry is wrapped in a list, so it merges the same way as a page.
	 */
	@Subscribe
	public void onEntryFetched(EntriesEvent.EntryFetched event)
	{
		if (event.entry != null)
		{
			List<Entry> entries = new ArrayList<>();
			entries.add(event.entry);
			updateEntriesList(entries);
		}
	}

	@Subscribe
	public void onEntriesRemoved(EntriesEvent.EntriesRemoved event)
	{
		// A null removal list is ignored.
		if (event.entries != null)
			adapter.removeEntries(event.entries);
	}

	@Subscribe
	public void onChallengesLoaded(ChallengesEvent.ChallengesFetched event)
	{
		updateFanChallengeBanner();
	}

	@Subscribe
	public void onChallengeSubmitted(ChallengesEvent.ChallengeSubmitted event)
	{
		log.debug("onChallengeSubmitted: {}", event.submission);
		// Only a non-null submission reloads the list and jumps to the top.
		if (event.submission != null)
		{
			refreshUi();
			scrollToTop();
		}
	}

	/**
	 * A socket failure falls back to polling. The callbacks are removed first, so rescheduling
	 * cannot start a second copy of either loop.
	 */
	@Subscribe
	public void onWebsocketError(WebsocketEvent.ConnectionError event)
	{
		isPollingEnabled = true;
		refreshHandler.removeCallbacks(refreshNewEntriesRunnable);
		refreshHandler.removeCallbacks(refreshEntriesRunnable);
		refreshHandler.postDelayed(refreshNewEntriesRunnable, 0);
		refreshHandler.postDelayed(refreshEntriesRunnable, 30*1000);
	}

	@Subscribe
	public void onSponsorsFetched(AccountEvent.SponsorsFetched event)
	{
		refreshUi();
	}

	/**
	 * Parses with Integer.valueOf, so null, non-digit text and values outside the int range all
	 * return false.
	 */
	public boolean isInteger( String input )
	{
		try
		{
			Integer.valueOf(input);
			return true;
		}
		catch( NumberFormatException e )
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the first id that parses as an int, starting at currentIndex and recursing one step
	 * forward or backward past non-numeric ids. With ids "abc","42","7", a forward search from 0
	 * gives "42" and a backward search from 2 gives "7". An empty list, or a walk that leaves the
	 * range, returns "0".
	 */
	public String getEntryIntegerIntId(List<Entry> entries, int currentIndex, boolean goingForward)
	{
		int index = currentIndex;
		for (Entry entry : entries)
		{
			// Each in-range pass returns or recurses at once; an index outside 0..size-1 skips
			// every pass and falls through to "0".
			if (index >= 0 && index < entries.size())
			{
				try
				{
					if (isInteger(entries.get(index).id))
						return entries.get(index).id;
					else if (goingForward)
						return getEntryIntegerIntId(entries,index+1,true);
					else
						return getEntryIntegerIntId(entries,index-1,false);
				} catch (IndexOutOfBoundsException e)
				{
					e.printStackTrace();
				}
			}
		}
		return String.valueOf(0);
	}

	private void setupNewPostOptions(){
		// Labels come from AppStringManager each time the overlay opens.
		newPostOptionsBinding.btnChoseAPhotoTitle.setText(AppStringManager.INSTANCE.getString("fanstream.fab.gallery"));
		newPostOptionsBinding.btnTakePhotoTitle.setText(AppStringManager.INSTANCE.getString("fanstream.fab.camera"));
		newPostOptionsBinding.btnTextTitle.setText(AppStringManager.INSTANCE.getString("fanstream.fab.text"));
		newPostOptionsBinding.btnVideoTitle.setText(AppStringManager.INSTANCE.getString("fanstream.fab.video"));
		// A touch that reaches the overlay root is forwarded to the parent's pager, then the
		// overlay closes and the FAB returns; returning true consumes the touch.
		newPostOptionsBinding.getRoot().setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				((InStadiumFragment)getParentFragment()).getPager().onTouchEvent(event);
				newPostOptionsBinding.getRoot().setVisibility(View.GONE);
				newPostFab.show();
				return true;
			}
		});
		newPostOptionsBinding.btnClose.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.nav_default_exit_anim);
				newPostOptionsBinding.getRoot().setVisibility(View.GONE);
				newPostOptionsBinding.getRoot().startAnimation(anim);
				newPostFab.show();
			}
		});

		newPostOptionsBinding.btnChoseAPhoto.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// Each option first closes the overlay. A signed-out user goes to login, and
				// REQUEST_CODE_LOGIN_NEW_POST reopens the overlay afterwards.
				Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.nav_default_exit_anim);
				newPostOptionsBinding.getRoot().setVisibility(View.GONE);
				newPostOptionsBinding.getRoot().startAnimation(anim);
				pendingRequest = ImageHelper.IMAGE_HELPER_CAPTURE_IMAGE_GALLERY_REQUEST;
				if (!UserManager.getInstance().isLoggedIn())
				{
					Intent intent = FanEngine.getLoginIntent(getContext());
					if (intent != null)
					{
						startActivityForResult(intent, REQUEST_CODE_LOGIN_NEW_POST);
					}
				}
				else
				if(ContextCompat.checkSelfPermission(FanEngine.getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					// With READ_EXTERNAL_STORAGE granted, the gallery opens and its result returns
					// as IMAGE_HELPER_CAPTURE_IMAGE_GALLERY_REQUEST; otherwise the grant is
					// requested, and onRequestPermissionsResult arranges a replay.
					ImageHelper.pickPictureFromGallery(fanStreamFragment.getActivity(),fanStreamFragment);
				} else {
					// Gallery permission request
					requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
							UiUtils.REQUEST_PERMISSION_EXTERNAL_READ);
				}
			}
		});


		newPostOptionsBinding.btnText.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.nav_default_exit_anim);
				newPostOptionsBinding.getRoot().setVisibility(View.GONE);
				newPostOptionsBinding.getRoot().startAnimation(anim);
				if (!UserManager.getInstance().isLoggedIn())
				{
					Intent intent = FanEngine.getLoginIntent(getContext());
					if (intent != null)
					{
						startActivityForResult(intent, REQUEST_CODE_LOGIN_NEW_POST);
					}
				}
				else
				{
					// A text post needs no permission and opens the editor directly.
					Intent intent = new Intent(getContext(), CreatePostActivity.class);
					startActivityForResult(intent, REQUEST_CODE_CREATE_POST);
				}
			}
		});
		newPostOptionsBinding.btnTakePhoto.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.nav_default_exit_anim);
				newPostOptionsBinding.getRoot().setVisibility(View.GONE);
				newPostOptionsBinding.getRoot().startAnimation(anim);
				if (!UserManager.getInstance().isLoggedIn())
				{
					Intent intent = FanEngine.getLoginIntent(getContext());
					if (intent != null)
					{
						startActivityForResult(intent, REQUEST_CODE_LOGIN_NEW_POST);
					}
				}
				else if(ContextCompat.checkSelfPermission(FanEngine.getContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(FanEngine.getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					// A photo needs both CAMERA and WRITE_EXTERNAL_STORAGE before ImageHelper
					// starts the camera, whose result returns as
					// IMAGE_HELPER_CAPTURE_IMAGE_CAMERA_REQUEST.
					ImageHelper.takePicture(fanStreamFragment.getActivity(),fanStreamFragment);
				} else {
					// Camera permission request
					requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
							UiUtils.REQUEST_PERMISSION_TAKE_PHOTO);
				}
			}
		});
		newPostOptionsBinding.btnVideo.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.nav_default_exit_anim);
				newPostOptionsBinding.getRoot().setVisibility(View.GONE);
				newPostOptionsBinding.getRoot().startAnimation(anim);
				pendingRequest = ImageHelper.CAPTURE_VIDEO_CAMERA_REQUEST;
				if (!UserManager.getInstance().isLoggedIn())
				{
					Intent intent = FanEngine.getLoginIntent(getContext());
					if (intent != null)
					{
						startActivityForResult(intent, REQUEST_CODE_LOGIN_NEW_POST);
					}
				} else
					if(
							ContextCompat.checkSelfPermission(FanEngine.getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
									ContextCompat.checkSelfPermission(FanEngine.getContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
									ContextCompat.checkSelfPermission(FanEngine.getContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
						// A video needs storage, audio and camera permission, and the recording
						// returns as CAPTURE_VIDEO_CAMERA_REQUEST.
						ImageHelper.captureVideo(getActivity(),fanStreamFragment);
					} else {
						// Video recorder permission request
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
								UiUtils.REQUEST_PERMISSION_TAKE_VIDEO);
					}
			}
		});

	}

	@Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Restores the static reference that the replayed option passes to ImageHelper.
		fanStreamFragment = this;
		// Every requested permission must be granted; an empty result array, as delivered for an
		// interrupted or cancelled request, counts as denied.
		boolean permissionGranted = grantResults.length > 0;
		for (int i = 0; i < grantResults.length; i++)
		{
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
			{
				permissionGranted = false;
				break;
			}
		}
		if (permissionGranted)
		{
			// Only the three new-post permission codes are remembered; a denied or unrelated
			// request leaves the pending state as it was.
			if (requestCode == UiUtils.REQUEST_PERMISSION_TAKE_PHOTO ||
					requestCode == UiUtils.REQUEST_PERMISSION_EXTERNAL_READ ||
					requestCode == UiUtils.REQUEST_PERMISSION_TAKE_VIDEO) {
				FanStreamFragment.requestCode = requestCode;
				resumedFromPermission = true;

			}
		}
	}

	/**
	 * Replays the remembered option by invoking its button's click listener, which now finds the
	 * permissions granted, then clears both static flags so the replay happens once. The listeners
	 * must already be set by setupNewPostOptions for the call to do anything.
	 */
	private void createNewPost(){

		if(requestCode == -1) return;

		// Repeat the option the permission was requested for
		switch(requestCode){
			case UiUtils.REQUEST_PERMISSION_EXTERNAL_READ:
				newPostOptionsBinding.btnChoseAPhoto.callOnClick();
				break;
			case UiUtils.REQUEST_PERMISSION_TAKE_PHOTO:
				newPostOptionsBinding.btnTakePhoto.callOnClick();
				break;
			case UiUtils.REQUEST_PERMISSION_TAKE_VIDEO:
				newPostOptionsBinding.btnVideo.callOnClick();
				break;
		}
		requestCode = -1;
		resumedFromPermission = false;
	}


	@Override @Subscribe public void onTabDoubleTapped(ScrollEvents.TabDoubleTapped event)
	{
		// A double tap on this tab scrolls smoothly back to the first row.
		binding.recyclerView.smoothScrollToPosition(0);
	}

	@Override protected String getAnalyticsKey()
	{
		return "Fan stream";
	}

	/**
	 * TYPE_NEW fetches above the top entry, or everything; TYPE_MODIFIED fetches the range between
	 * both ends; TYPE_MORE fetches the page below the bottom entry.
	 */
	private static enum ReloadType
	{
		TYPE_NEW,
		TYPE_MODIFIED,
		TYPE_MORE
	}
}
