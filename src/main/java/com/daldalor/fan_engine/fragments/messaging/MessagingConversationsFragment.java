/*
 * Shows the user's messaging conversations in a list that mixes pending invitations and accepted
 * conversations, each drawn with its own cell layout. The list is read from the MessagingHelper
 * singleton on every resume and again in each @Subscribe handler when messaging events arrive. The
 * nested adapter turns taps into ItemClickListener callbacks, and the fragment routes them to
 * opening the chat, confirming a block, blocking at once, or fetching a fan profile. Showing a
 * profile takes two steps: openFanProfile stores selectedConversation and starts a fetch, then
 * onFanFetched opens the dialog only if the fetched id matches that conversation's one-to-one
 * user.
 */
package com.daldalor.fan_engine.fragments.messaging;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.messaging.MessagingChatActivity;
import com.daldalor.fan_engine.activities.messaging.MessagingComposeActivity;
import com.daldalor.fan_engine.api.events.UserEvent;
import com.daldalor.fan_engine.databinding.CellMessagingConversationBinding;
import com.daldalor.fan_engine.databinding.CellMessagingInvitationBinding;
import com.daldalor.fan_engine.databinding.FragmentRecentMessagesBinding;
import com.daldalor.fan_engine.fragments.BaseFragment;
import com.daldalor.fan_engine.fragments.in_stadium.ProfileDialogFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.messaging.MessagingEvents;
import com.daldalor.fan_engine.messaging.MessagingHelper;
import com.daldalor.fan_engine.messaging.models.MessagingConversation;
import com.daldalor.fan_engine.messaging.models.MessagingUser;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.FanStreamAnimator;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessagingConversationsFragment extends BaseFragment {

	private static final Logger log = LoggerFactory.getLogger(MessagingConversationsFragment.class);

	/**
	 * Set in onCreateView; loadConversations reads it, so it relies on the view existing, which
	 * holds from onResume onward in the fragment lifecycle.
	 */
	private FragmentRecentMessagesBinding layout;
	private LinearLayoutManager layoutManager;
	private ConversationAdapter adapter;

 	public static final int REQUEST_PROFILE = 1002;

	private MenuItem menuNewMessageItem;
	/**
	 * Conversation whose profile fetch is pending; set by openFanProfile, read by onFanFetched to
	 * match the response, and cleared in onPause.
	 */
	private MessagingConversation selectedConversation;

	/**
	 * Request code passed to startActivityForResult when opening a chat from the list.
	 */
	private static final int REQUEST_CODE_VIEW_CONVERSATION = 1001;
	private static final int REQUEST_CODE_NEW_MESSAGE = 1001;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		// attachToRoot is false because the fragment returns the root and the container attaches
		// it.
		layout = DataBindingUtil.inflate( inflater, R.layout.fragment_recent_messages, container, false );

		layoutManager = new LinearLayoutManager( getContext() );

		// The RecyclerView's own size does not depend on its items, which lets it skip full layout
		// passes when the data changes.
		layout.recyclerView.setHasFixedSize( true );
		layout.recyclerView.setLayoutManager( layoutManager );

		adapter = new ConversationAdapter( getContext() );
		adapter.setItemClickListener( new ConversationAdapter.ItemClickListener() {
			@Override
			public void onViewConversation( MessagingConversation conversation ) {
				openConversation( conversation );
			}

			@Override
			public void onItemLongClick( MessagingConversation conversation ) {
				showBlockUserDialog( conversation );
			}

			@Override
			public void onProfileClick( MessagingConversation conversation ){
				openFanProfile( conversation );
			}

			// A block tap on an invitation blocks right away, while a long press on an accepted
			// conversation shows a confirmation dialog first.
			@Override
			public void onBlockClick( MessagingConversation conversation ){
				MessagingUser user = conversation.getOneToOneUser();
				blockUser( user );
			}
		} );
		layout.recyclerView.setAdapter( adapter );
		layout.recyclerView.setItemAnimator( new FanStreamAnimator() );

		layout.emptyView.setStatusImage( R.drawable.empty_state_messaging, 169 );
		layout.emptyView.setStatusText( AppStringManager.INSTANCE.getString("messaging.channels.empty.title") );
		layout.emptyView.setStatusDetailText( AppStringManager.INSTANCE.getString("messaging.channels.empty.detail") );
		// Shown until the first loadConversations call finds at least one item and hides it.
		layout.emptyView.setVisibility( View.VISIBLE );

		// Without this call onCreateOptionsMenu is never invoked and the new-message action would
		// not appear.
		setHasOptionsMenu( true );

		return layout.getRoot();

	}

	private void openConversation( MessagingConversation conversation ){
		log.debug( "openConversation: {}", conversation );

		Intent intent = MessagingChatActivity.getIntent( getContext(), conversation );
		startActivityForResult( intent, REQUEST_CODE_VIEW_CONVERSATION );
	}

	private void openFanProfile( MessagingConversation conversation ){
		log.debug( "openFanProfile: {}", conversation );

		MessagingUser messagingUser = conversation.getOneToOneUser();
		// Conversations with no one-to-one user are ignored, so no snackbar is shown and no fetch
		// starts.
		if( messagingUser != null ){
			showSnackbar( getString( R.string.messaging_loading_user, messagingUser.userName ) );
			selectedConversation = conversation;

			// No return value is used here; onFanFetched handles the FanFetched event that carries
			// this id.
			NetworkManager.getUserService().getFan( messagingUser.id );
		}
	}

	private void blockUser( MessagingUser user ){
		log.debug( "blockUser: {}", user );

		MessagingHelper.getInstance().blockUser( user );
	}

	@Override
	public void onResume(){
		super.onResume();

		// Reloads on every resume so changes made in the chat or compose screens show on return.
		loadConversations();
	}

	@Override
	public void onPause(){
		super.onPause();

		// Clearing the selection makes a fetch that finishes after the user leaves skip the
		// profile dialog.
		selectedConversation = null;
	}

	@Override
	public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ){
		super.onCreateOptionsMenu( menu, inflater );
		inflater.inflate( R.menu.menu_messaging_conversations, menu );

		menuNewMessageItem = menu.findItem( R.id.action_new_message );
		menuNewMessageItem.setOnMenuItemClickListener( new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick( MenuItem item ){
				log.debug( "onOptionsItemSelected: NEW MESSAGE" );

				Intent intent = new Intent( getContext(), MessagingComposeActivity.class );
				// The compose screen is started without a conversation; the list picks up any new
				// one on the next resume or event.
				startActivityForResult( intent, REQUEST_CODE_NEW_MESSAGE );
				return true;
			}
		} );
	}

	/**
	 * Replaces the adapter contents with the helper's current list and toggles the empty view; a
	 * null list becomes an empty adapter, so the empty view shows.
	 */
	private void loadConversations(){

		List<MessagingConversation> conversationList = MessagingHelper.getInstance().getConversationList();

		adapter.setConversationList( conversationList );

		boolean isEmpty = adapter.getItemCount() == 0;
		layout.emptyView.setVisibility( isEmpty ? View.VISIBLE : View.GONE );
	}

	private void showBlockUserDialog( final MessagingConversation conversation ){

		final MessagingUser user = conversation.getOneToOneUser();
		// Without a one-to-one user there is nobody to block, so no dialog is shown.
		if( user == null ){
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// The same localized label is used for the title (with "?" appended) and the message
		// (followed by the user's name).
		builder.setTitle( AppStringManager.INSTANCE.getString("messaging.chat.block.user.label") + "?" );
		builder.setMessage( AppStringManager.INSTANCE.getString("messaging.chat.block.user.label") + " " + user.userName );

		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which) {
				log.debug( "showBlockUserDialog: onClick: block user:{}", conversation );
				dialog.dismiss();

				// The outcome arrives later as BlockUserCompleteEvent, handled in onUserBlocked.
				MessagingHelper.getInstance().blockUser( user );
			}

		});

		builder.setNegativeButton( AppStringManager.INSTANCE.getString("messaging.chat.block.user.cancel.label"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick( DialogInterface dialog, int which ) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	//region Otto

	@Subscribe
	public void onConversationUpdated( MessagingEvents.ChannelUpdatedEvent event ){
		// Each handler below reloads the full list rather than patching single rows, because the
		// helper holds the current state.
		loadConversations();
	}

	@Subscribe
	public void onMessagesLoaded( MessagingEvents.MessagesLoadedEvent event ){
		//refresh the recent message
		loadConversations();
	}

	@Subscribe
	public void onUserBlocked( MessagingEvents.BlockUserCompleteEvent event ){
		log.debug( "onUserBlocked: {}", event.user );

		// A failure with a known user shows the error snackbar, a success with a user shows the
		// success one, and a null user shows nothing; the list is reloaded in every case.
		if( event.success == false && event.user != null ){
			showSnackbar( getString( R.string.messaging_block_error, event.user.userName ) );
		}else if( event.user != null ){
			showSnackbar( getString( R.string.messaging_block_success, event.user.userName ) );
		}

		loadConversations();
	}

	@Subscribe
	public void onUserAccepted( MessagingEvents.AddAcceptedUserCompleteEvent event ){
		log.debug( "onUserAccepted: success:{}, {}", event.success, event.user );
		loadConversations();
	}

	@Subscribe
	public void onAcceptedListReceived( MessagingEvents.GetAcceptedListCompleteEvent event ){
		log.debug( "onAcceptedListReceived" );
		loadConversations();
	}

	@Subscribe
	public void onFanFetched( UserEvent.FanFetched event ){

		// A null fan means the fetch failed; the snackbar falls back to the raw id when the helper
		// has no user for it.
		if( event.fan == null ){
			MessagingUser user = MessagingHelper.getInstance().getUser( event.fanId );
			String userName = user != null ? user.userName : event.fanId;
			showSnackbar( getString( R.string.messaging_load_user_error, userName ), true );
		}else if( selectedConversation != null ){

			MessagingUser oneToOneUser = selectedConversation.getOneToOneUser();
			// Compares ids so a FanFetched event for some other user does not open this
			// conversation's profile.
			if( oneToOneUser!= null && StringUtils.equals( oneToOneUser.id, event.fanId ) ){

				// Accepted users get a null id and invitations get the fetched id passed on to the
				// dialog.
				String fanId = selectedConversation.isAcceptedUser() ? null : event.fanId;

				FragmentManager manager = getFragmentManager();
				ProfileDialogFragment profileDialogFragment = ProfileDialogFragment.Companion.newInstance( event.fan, fanId );
				// getFragmentManager can return null when the fragment is detached, in which case
				// the dialog is not shown.
				if( manager != null ){
					profileDialogFragment.show(manager, "fragment_profile_dialog");
				}
			}
		}
	}

	//endregion

	//region Activity Result

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ){
		super.onActivityResult( requestCode, resultCode, data );

	}

	//endregion


	//region Analytics

	@Override
	protected String getAnalyticsKey(){
		// Name this screen reports to analytics via BaseFragment.
		return "Message list";
	}

	//endregion

	//region Conversation Adapter


	public static class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		/**
		 * View types picked by getItemViewType: accepted conversations use the chat cell, all
		 * others the invitation cell.
		 */
		private static final int TYPE_INVITATION = 0;
		private static final int TYPE_ACCEPTED = 1;

		private Context context;

		private ItemClickListener itemClickListener;
		/**
		 * Owned by the adapter; setConversationList copies the caller's items into it rather than
		 * keeping the caller's list.
		 */
		private ArrayList<MessagingConversation> conversationList;

		public ConversationAdapter( Context context ){
			conversationList = new ArrayList<>();
			this.context = context;
		}

		public void setItemClickListener( ItemClickListener listener ){
			itemClickListener = listener;
		}

		public void setConversationList( List<MessagingConversation> conversationList ){
			this.conversationList.clear();
			if( conversationList != null ){
				this.conversationList.addAll( conversationList );
			}

			// Rebinding every row keeps the divider and header states, which depend on
			// neighbouring rows, correct after any change.
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount(){
			return conversationList.size();
		}

		@Override
		public int getItemViewType( int position ){
			MessagingConversation conversation = conversationList.get( position );

			// The type is read from the conversation on every call, so a conversation that becomes
			// accepted switches cell layout after the next refresh.
			if( conversation.isAcceptedUser() ){
				return TYPE_ACCEPTED;
			}

			return TYPE_INVITATION;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ){

			LayoutInflater inflater = LayoutInflater.from( context );
			switch( viewType ){

				case TYPE_INVITATION:{

					CellMessagingInvitationBinding layout = DataBindingUtil.inflate( inflater, R.layout.cell_messaging_invitation, parent, false );

					return new InvitationViewHolder( layout );
				}
				case TYPE_ACCEPTED:{

					CellMessagingConversationBinding layout = DataBindingUtil.inflate( inflater, R.layout.cell_messaging_conversation, parent, false );

					return new ConversationViewHolder( layout );
				}
			}

			log.debug( "onCreateViewHolder: unknown: {}", viewType );
			return null;
		}

		@Override
		public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ){
			final MessagingConversation conversation = conversationList.get( position );

			// The holder's stored view type matches the one used in onCreateViewHolder, so each
			// cast below matches the holder class created for it.
			switch( holder.getItemViewType() ){
				case TYPE_INVITATION:{
					setupInvitation( (( InvitationViewHolder ) holder).layout, conversation, position );
					break;
				}
				case TYPE_ACCEPTED:{
					setupConversation( (( ConversationViewHolder ) holder).layout, conversation, position );
					break;
				}
			}
		}

		private void setupConversation(  CellMessagingConversationBinding layout, final MessagingConversation conversation, int index ){

			UiUtils.setupProfileView( layout.profileView, conversation.toFan() );

			layout.nameText.setText( conversation.title );

			layout.recentMessageText.setText( conversation.lastMessageText );
			// The timestamp is treated as milliseconds since the epoch by the Date constructor.
			layout.dateText.setText( DateUtils.getRelativeDateTime( new Date( conversation.lastMessageTimestamp ) ) );

			// The unread marker only shows presence, not the count; unreadCount 3 and 1 look the
			// same.
			layout.unreadImageView.setVisibility( conversation.unreadCount > 0 ? View.VISIBLE : View.GONE  );

			layout.cardView.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View v ){
					if( itemClickListener != null ){
						itemClickListener.onViewConversation( conversation );
					}
				}
			} );

			layout.cardView.setOnLongClickListener( new View.OnLongClickListener() {
				@Override
				public boolean onLongClick( View v ){
					if( itemClickListener != null ){
						itemClickListener.onItemLongClick( conversation );
						// Returning true consumes the long press so no click fires after it; with
						// no listener the event is left unhandled.
						return true;
					}
					return false;
				}
			} );

			// Hides the divider on the last row only; with 3 items, index 2 gives 2 < 2, false, so
			// GONE.
			layout.divider.setVisibility( index < getItemCount() -1  ? View.VISIBLE : View.GONE );


		}

		private void setupInvitation( CellMessagingInvitationBinding layout, final MessagingConversation conversation, int index ){

			// The header shows only when an invitation sits at position 0, so it appears at most
			// once and only when the list starts with invitations.
			layout.invitationHeader.setVisibility( index == 0 ? View.VISIBLE : View.GONE );

			UiUtils.setupProfileView( layout.profileView, conversation.toFan() );

			layout.nameText.setText( conversation.title );

			//check if the next one is also an invitation, to know if we can hide the divider
			int nextIndex = index + 1;
			// Example: invitations at 0 and 1, accepted at 2; row 0 sees an invitation next and
			// hides its divider, row 1 sees an accepted row and shows it.
			if( nextIndex < getItemCount() && getItemViewType( nextIndex ) == TYPE_INVITATION ){
				layout.divider.setVisibility( View.GONE );
			}else{
				layout.divider.setVisibility( View.VISIBLE );
			}

			layout.profileView.profileLayout.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View v ){
					if( itemClickListener != null ){
						itemClickListener.onProfileClick( conversation );
					}
				}
			} );

			layout.blockButton.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View v ){
					if( itemClickListener != null ){
						itemClickListener.onBlockClick( conversation );
					}
				}
			} );

			// Accepting opens the conversation through the same callback as tapping an accepted
			// row; nothing in this adapter marks the user as accepted.
			layout.acceptButton.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View v ){
					if( itemClickListener != null ){
						itemClickListener.onViewConversation( conversation );
					}
				}
			} );
		}

		public static class ConversationViewHolder extends RecyclerView.ViewHolder {

			/**
			 * Binding kept so onBindViewHolder can reach the cell's views without looking them up
			 * again.
			 */
			private CellMessagingConversationBinding layout;

			public ConversationViewHolder( CellMessagingConversationBinding cellMessagingConversationBinding ){
				super( cellMessagingConversationBinding.getRoot() );
				layout = cellMessagingConversationBinding;
			}
		}

		public static class InvitationViewHolder extends RecyclerView.ViewHolder {

			/**
			 * Binding kept so setupInvitation can reach the header, buttons and divider of the
			 * cell.
			 */
			private CellMessagingInvitationBinding layout;

			public InvitationViewHolder( CellMessagingInvitationBinding cellMessagingInvitationBinding ){
				super( cellMessagingInvitationBinding.getRoot() );
				layout = cellMessagingInvitationBinding;
			}
		}

		/**
		 * Callbacks for row actions; each click handler checks for a null listener first, so rows
		 * do nothing until setItemClickListener is called.
		 */
		public interface ItemClickListener {

			void onViewConversation( MessagingConversation conversation );

			void onItemLongClick( MessagingConversation conversation );

			void onProfileClick( MessagingConversation conversation );

			void onBlockClick( MessagingConversation conversation );
		}

	}

	//endregion
}
