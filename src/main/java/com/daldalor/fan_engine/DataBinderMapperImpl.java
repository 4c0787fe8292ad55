/*
 * Turns a view that carries a data-binding tag into the binding object for its layout, and answers
 * the reverse lookups that the data binding runtime asks a mapper for. getDataBinder turns a
 * layout id into a dense internal number from 1 to 212 through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * picks one of five switch helpers by (number - 1) / 50, and that helper checks the view's tag
 * string before it builds the matching binding class. getLayoutId goes the other way, from tag
 * string to layout id, through InnerLayoutIdLookup. Every table is static, filled once in a static
 * initializer and only read afterwards.
 */
package com.daldalor.fan_engine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldalor.fan_engine.databinding.ActivityAboutBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityAppPagesBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityChallengeDetailBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityCommentBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityContactUsBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityCreatePostBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityDebugOptionsBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityEditPostImageBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityEntryDetailBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityFanChallengePostBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityFanPostsBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityInTheStadiumBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityLicensesBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityMarketingOptinBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityMessagingBlockedUsersBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityMessagingChatBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityMessagingConversationsBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityMessagingNewMessageBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityMyLocationBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityNoStoreAvailableBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityNowEnteringBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityPhotoShelterCollectionBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityPhotoShelterGalleryBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityPhotoShelterImageViewBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityPreviewRecordedVideoBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityPrivacyTermsBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityPushNotificationSettingsBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityRecordVideoBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityRewardsOrderBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityRewardsOrderStatusBindingImpl;
import com.daldalor.fan_engine.databinding.ActivitySelectEventBindingImpl;
import com.daldalor.fan_engine.databinding.ActivitySettingsBindingImpl;
import com.daldalor.fan_engine.databinding.ActivitySettingsEditBindingImpl;
import com.daldalor.fan_engine.databinding.ActivitySplashBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityStoreCheckoutBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityStoreClosedBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityStoreMenuBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityStoreOrderStatusBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTabBarBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityThanksForComingBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTicketingBrowseBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTicketingCheckoutBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTicketingEventBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTicketingMyTicketDetailsBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTicketingOrderStatusBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTicketingReceiveSharedTicketsBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTicketingShareBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTicketingShareManualBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTicketingShareSelectContactsBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTransactionCoinsDetailBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTransactionHistoryBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTransactionHistoryDetailBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTransactionRewardsCodeRedemptionDetailBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityTutorialBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityVerifyAccountBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityWebViewBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityWelcomeBindingImpl;
import com.daldalor.fan_engine.databinding.ActivityYoutubePlayerBindingImpl;
import com.daldalor.fan_engine.databinding.DaldalorVideoPlayerControllerBindingImpl;
import com.daldalor.fan_engine.databinding.DaldalorVideoPlayerLayoutBindingImpl;
import com.daldalor.fan_engine.databinding.CellAppPageElementBindingImpl;
import com.daldalor.fan_engine.databinding.CellChallengeBindingImpl;
import com.daldalor.fan_engine.databinding.CellCommentBindingImpl;
import com.daldalor.fan_engine.databinding.CellCountryCodeBindingImpl;
import com.daldalor.fan_engine.databinding.CellEventBindingImpl;
import com.daldalor.fan_engine.databinding.CellEventSimpleBindingImpl;
import com.daldalor.fan_engine.databinding.CellFilterItemBindingImpl;
import com.daldalor.fan_engine.databinding.CellFriendBindingImpl;
import com.daldalor.fan_engine.databinding.CellImageGridBindingImpl;
import com.daldalor.fan_engine.databinding.CellInSeatOrderHeaderBindingImpl;
import com.daldalor.fan_engine.databinding.CellInSeatOrderItemBindingImpl;
import com.daldalor.fan_engine.databinding.CellMessagingBlockUserBindingImpl;
import com.daldalor.fan_engine.databinding.CellMessagingChatMineBindingImpl;
import com.daldalor.fan_engine.databinding.CellMessagingChatTheirsBindingImpl;
import com.daldalor.fan_engine.databinding.CellMessagingConversationBindingImpl;
import com.daldalor.fan_engine.databinding.CellMessagingInvitationBindingImpl;
import com.daldalor.fan_engine.databinding.CellMessagingLoadingMoreBindingImpl;
import com.daldalor.fan_engine.databinding.CellMessagingSelectUserBindingImpl;
import com.daldalor.fan_engine.databinding.CellMessagingTypingBindingImpl;
import com.daldalor.fan_engine.databinding.CellNavDrawerBeaconBindingImpl;
import com.daldalor.fan_engine.databinding.CellNewsBindingImpl;
import com.daldalor.fan_engine.databinding.CellNotificationMessageBindingImpl;
import com.daldalor.fan_engine.databinding.CellPushNotificationSettingBindingImpl;
import com.daldalor.fan_engine.databinding.CellRankingBindingImpl;
import com.daldalor.fan_engine.databinding.CellRewardsConfirmationItemBindingImpl;
import com.daldalor.fan_engine.databinding.CellRewardsDetailItemBindingImpl;
import com.daldalor.fan_engine.databinding.CellRewardsItemBindingImpl;
import com.daldalor.fan_engine.databinding.CellSponsorBindingImpl;
import com.daldalor.fan_engine.databinding.CellSponsorStreakBindingImpl;
import com.daldalor.fan_engine.databinding.CellTicketingBrowseBindingImpl;
import com.daldalor.fan_engine.databinding.CellTicketingEventBindingImpl;
import com.daldalor.fan_engine.databinding.CellTicketingMyTicketBindingImpl;
import com.daldalor.fan_engine.databinding.CellTicketingSelectContactBindingImpl;
import com.daldalor.fan_engine.databinding.CellTransactionDetailItemBindingImpl;
import com.daldalor.fan_engine.databinding.CellTransactionItemBindingImpl;
import com.daldalor.fan_engine.databinding.CellTriviaChallengeBindingImpl;
import com.daldalor.fan_engine.databinding.ContentEditPostImageBindingImpl;
import com.daldalor.fan_engine.databinding.DialogChangeEmailBindingImpl;
import com.daldalor.fan_engine.databinding.DialogCreateIssueBindingImpl;
import com.daldalor.fan_engine.databinding.DialogEnterNumberBindingImpl;
import com.daldalor.fan_engine.databinding.DialogFilterBindingImpl;
import com.daldalor.fan_engine.databinding.DialogLoginBindingImpl;
import com.daldalor.fan_engine.databinding.DialogLoginEmailBindingImpl;
import com.daldalor.fan_engine.databinding.DialogOrderStatusBindingImpl;
import com.daldalor.fan_engine.databinding.DialogRewardsMoreInformationBindingImpl;
import com.daldalor.fan_engine.databinding.DialogSelectCountryCodeBindingImpl;
import com.daldalor.fan_engine.databinding.DialogSelectSeatBindingImpl;
import com.daldalor.fan_engine.databinding.DialogStatusSuccessBindingImpl;
import com.daldalor.fan_engine.databinding.DialogTicketingFilterBindingImpl;
import com.daldalor.fan_engine.databinding.DialogTicketingQuantityBindingImpl;
import com.daldalor.fan_engine.databinding.DialogTicketingSmsreminderStatusBindingImpl;
import com.daldalor.fan_engine.databinding.DialogTicketingTakebackStatusBindingImpl;
import com.daldalor.fan_engine.databinding.DialogZoomableImageBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentAlertBoxBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentAppPagesBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentBalanceBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentBucksDetailsBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentChallengeDetailBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentChallengesBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentFanStreamBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentFeaturedNewsBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentInTheStadiumBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentNewsArticleDialogBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentPopularPostsBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentProfileDialogBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentProfilePointsBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentRankingBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentRecentMessagesBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentRewardsDialogBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentRewardsStoreBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentSocialBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentTabsViewPagerBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentTicketingBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentTicketingBrowseBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentTicketingMyTicketsBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentTriviaBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentTutorialBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentViewTicketBindingImpl;
import com.daldalor.fan_engine.databinding.FragmentWebViewBindingImpl;
import com.daldalor.fan_engine.databinding.FullscreenVideoViewBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeActionBarBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeCheckoutEmailAddressBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeCheckoutPhoneNumberBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeCheckoutShippingAddressBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeCheckoutUsernameDescriptionBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeDialogButtonsBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeDialogTitleBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeDropdownOptionsBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeDropdownOptionsGrayBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeEditFieldBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeExpressPickupFooterBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeFacebookLoginButtonBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeInSeatFooterBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeInSeatSelectionBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeInSeatTipBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeInSeatTipOptionBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeLightGrayButtonBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeMarketingOptinSheetBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeMessagingChatBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeMessagingDatetimeBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeMessagingSettingsBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeMessagingStatusBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeNavigationDrawerBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeNewPostBannerBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeOrderStatusIconBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeOverlayFrameBindingImpl;
import com.daldalor.fan_engine.databinding.IncludePaymentMethodBindingImpl;
import com.daldalor.fan_engine.databinding.IncludePrimaryColorButtonBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeProfileBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeRankingTop3BindingImpl;
import com.daldalor.fan_engine.databinding.IncludeSeatSelectorBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeSocialShareBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeTabLayout1BindingImpl;
import com.daldalor.fan_engine.databinding.IncludeTabLayout2BindingImpl;
import com.daldalor.fan_engine.databinding.IncludeTableAndNameSetBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeTableServiceTableSelectionBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeThreeOptionRadioButtonsBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeTicketingEventDetailsBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeToolbarBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeToolbarTabsBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeToolbarTicketingBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeToolbarWhiteBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeTransparentButtonBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeTrivia2ChoicesBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeTrivia3plusChoicesBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeTriviaChoiceDetailBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeTriviaChoiceLargeBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeTriviaHeaderBindingImpl;
import com.daldalor.fan_engine.databinding.IncludeTwoOptionRadioButtonsBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutAlertCellViewBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutAppPageElementBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutBeaconBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutBottomBarBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutCertifyAgeBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutChallengeEntryBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutChallengeEntryPostBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutEmptyViewBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutFullscreenImageDisplayBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutLinkBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutMessageBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutMessageMediaBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutMessageRepostBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutNewPostOptionsBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutProfileViewBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutRecycleProfileViewBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutRewardsStoreOrderBtnBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutScrollableFramesBindingImpl;
import com.daldalor.fan_engine.databinding.LayoutTextBoxShareViewBindingImpl;
import com.daldalor.fan_engine.databinding.SpoilerLayoutBindingImpl;
import com.daldalor.fan_engine.databinding.SponsorWebViewBindingImpl;
import com.daldalor.fan_engine.databinding.StickersLayoutBindingImpl;
import com.daldalor.fan_engine.databinding.ToolbarTabbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class has no instance fields, so all instances act the same, and every lookup reads the
 * static tables below. Four structures must stay in step for each layout: a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a case in the helper chosen by the constant's bucket, and a tag
 * entry in InnerLayoutIdLookup. If any one of them is left out, one of the lookups misses that
 * layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key,
   * and getDataBinder treats 0 as an unknown layout. A constant of 0 would make its layout
   * unreachable. The values run without gaps from 1 to 212, in the same order as the put calls and
   * the switch cases.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * Value 2 gives (2 - 1) / 50 = 0 under integer division in getDataBinder. So, like every value
   * from 1 to 50, it is served by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYAPPPAGES = 2;

  /**
   * These constants are static final ints set from literals, so Java treats them as compile-time
   * constants, and only such values may serve as case labels in the helper switches below.
   */
  private static final int LAYOUT_ACTIVITYCHALLENGEDETAIL = 3;

  private static final int LAYOUT_ACTIVITYCOMMENT = 4;

  private static final int LAYOUT_ACTIVITYCONTACTUS = 5;

  /**
   * Value 6: (6 - 1) / 50 = 5 / 50 = 0. Integer division truncates, so the whole range 1 to 50
   * collapses to bucket 0.
   */
  private static final int LAYOUT_ACTIVITYCREATEPOST = 6;

  private static final int LAYOUT_ACTIVITYDEBUGOPTIONS = 7;

  /**
   * Each value must be unique. If two constants shared a value, two put calls would map two
   * layouts to one number, and the helper switch would hold two identical case labels, which Java
   * does not allow.
   */
  private static final int LAYOUT_ACTIVITYEDITPOSTIMAGE = 8;

  private static final int LAYOUT_ACTIVITYENTRYDETAIL = 9;

  private static final int LAYOUT_ACTIVITYFANCHALLENGEPOST = 10;

  /**
   * Value 11 links the activity_fan_posts put in the static block to the LAYOUT_ACTIVITYFANPOSTS
   * case in internalGetViewDataBinding0. The constant is private and is used only for those two
   * purposes.
   */
  private static final int LAYOUT_ACTIVITYFANPOSTS = 11;

  private static final int LAYOUT_ACTIVITYINTHESTADIUM = 12;

  private static final int LAYOUT_ACTIVITYLICENSES = 13;

  /**
   * Value 14: (14 - 1) / 50 = 0. The case for this layout therefore has to stay inside
   * internalGetViewDataBinding0, or getDataBinder would reach a helper with no matching case and
   * return null.
   */
  private static final int LAYOUT_ACTIVITYMARKETINGOPTIN = 14;

  private static final int LAYOUT_ACTIVITYMESSAGINGBLOCKEDUSERS = 15;

  /**
   * The internal numbers do not depend on the layout id values used as keys in
   * INTERNAL_LAYOUT_ID_LOOKUP. Only this dense 1-to-212 range lets getDataBinder split the work by
   * dividing by 50.
   */
  private static final int LAYOUT_ACTIVITYMESSAGINGCHAT = 16;

  private static final int LAYOUT_ACTIVITYMESSAGINGCONVERSATIONS = 17;

  private static final int LAYOUT_ACTIVITYMESSAGINGNEWMESSAGE = 18;

  /**
   * Value 19: (19 - 1) / 50 = 18 / 50 = 0, so it dispatches to internalGetViewDataBinding0 like
   * its neighbours.
   */
  private static final int LAYOUT_ACTIVITYMYLOCATION = 19;

  private static final int LAYOUT_ACTIVITYNOSTOREAVAILABLE = 20;

  /**
   * Value 21 is paired with the activity_now_entering put and case. Reordering these declarations
   * without changing their values has no effect on lookups, because only the numbers matter.
   */
  private static final int LAYOUT_ACTIVITYNOWENTERING = 21;

  private static final int LAYOUT_ACTIVITYPHOTOSHELTERCOLLECTION = 22;

  private static final int LAYOUT_ACTIVITYPHOTOSHELTERGALLERY = 23;

  /**
   * Value 24: (24 - 1) / 50 = 0. The tag accepted for it is
   * "layout/activity_photo_shelter_image_view_0", and InnerLayoutIdLookup maps that same string
   * back to the layout id.
   */
  private static final int LAYOUT_ACTIVITYPHOTOSHELTERIMAGEVIEW = 24;

  private static final int LAYOUT_ACTIVITYPREVIEWRECORDEDVIDEO = 25;

  /**
   * Value 26 is about halfway through bucket 0, which covers 50 numbers, so
   * internalGetViewDataBinding0 has 50 cases in all.
   */
  private static final int LAYOUT_ACTIVITYPRIVACYTERMS = 26;

  private static final int LAYOUT_ACTIVITYPUSHNOTIFICATIONSETTINGS = 27;

  private static final int LAYOUT_ACTIVITYRECORDVIDEO = 28;

  /**
   * Value 29: (29 - 1) / 50 = 28 / 50 = 0. It is served by the same helper as values 1 through 50.
   */
  private static final int LAYOUT_ACTIVITYREWARDSORDER = 29;

  private static final int LAYOUT_ACTIVITYREWARDSORDERSTATUS = 30;

  /**
   * Value 31 pairs with activity_select_event. A view whose tag is anything other than
   * "layout/activity_select_event_0" makes its case throw rather than return null.
   */
  private static final int LAYOUT_ACTIVITYSELECTEVENT = 31;

  private static final int LAYOUT_ACTIVITYSETTINGS = 32;

  private static final int LAYOUT_ACTIVITYSETTINGSEDIT = 33;

  /**
   * Value 34: (34 - 1) / 50 = 0. Its case in internalGetViewDataBinding0 accepts the tag
   * "layout/activity_splash_0" and nothing else.
   */
  private static final int LAYOUT_ACTIVITYSPLASH = 34;

  private static final int LAYOUT_ACTIVITYSTORECHECKOUT = 35;

  /**
   * Value 36 pairs with activity_store_closed. Each constant appears exactly once as a put value
   * and once as a case label in this class.
   */
  private static final int LAYOUT_ACTIVITYSTORECLOSED = 36;

  private static final int LAYOUT_ACTIVITYSTOREMENU = 37;

  private static final int LAYOUT_ACTIVITYSTOREORDERSTATUS = 38;

  /**
   * Value 39: (39 - 1) / 50 = 38 / 50 = 0, so it goes to bucket 0.
   */
  private static final int LAYOUT_ACTIVITYTABBAR = 39;

  private static final int LAYOUT_ACTIVITYTHANKSFORCOMING = 40;

  /**
   * Value 41 begins the ticketing activity entries that close out bucket 0. It is still below 51,
   * so the ticketing cases up to 49 also sit in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYTICKETINGBROWSE = 41;

  private static final int LAYOUT_ACTIVITYTICKETINGCHECKOUT = 42;

  private static final int LAYOUT_ACTIVITYTICKETINGEVENT = 43;

  /**
   * Value 44: (44 - 1) / 50 = 0. Its tag string and its binding class name are checked and built
   * in the LAYOUT_ACTIVITYTICKETINGMYTICKETDETAILS case.
   */
  private static final int LAYOUT_ACTIVITYTICKETINGMYTICKETDETAILS = 44;

  private static final int LAYOUT_ACTIVITYTICKETINGORDERSTATUS = 45;

  /**
   * Value 46: (46 - 1) / 50 = 45 / 50 = 0, so it still belongs to the first helper.
   */
  private static final int LAYOUT_ACTIVITYTICKETINGRECEIVESHAREDTICKETS = 46;

  private static final int LAYOUT_ACTIVITYTICKETINGSHARE = 47;

  private static final int LAYOUT_ACTIVITYTICKETINGSHAREMANUAL = 48;

  /**
   * Value 49: (49 - 1) / 50 = 48 / 50 = 0. It is the second-to-last member of bucket 0.
   */
  private static final int LAYOUT_ACTIVITYTICKETINGSHARESELECTCONTACTS = 49;

  /**
   * Last value of bucket 0: (50 - 1) / 50 = 49 / 50 = 0. If this were renumbered to 51,
   * getDataBinder would call internalGetViewDataBinding1, which has no case for this layout, and
   * the lookup would return null.
   */
  private static final int LAYOUT_ACTIVITYTRANSACTIONCOINSDETAIL = 50;

  /**
   * First value of bucket 1: (51 - 1) / 50 = 50 / 50 = 1. This constant and the ones up to 100 are
   * served by internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYTRANSACTIONHISTORY = 51;

  private static final int LAYOUT_ACTIVITYTRANSACTIONHISTORYDETAIL = 52;

  private static final int LAYOUT_ACTIVITYTRANSACTIONREWARDSCODEREDEMPTIONDETAIL = 53;

  /**
   * Value 54: (54 - 1) / 50 = 53 / 50 = 1, so it belongs to the second helper.
   */
  private static final int LAYOUT_ACTIVITYTUTORIAL = 54;

  private static final int LAYOUT_ACTIVITYVERIFYACCOUNT = 55;

  /**
   * Value 56: (56 - 1) / 50 = 1. Its case accepts only the tag "layout/activity_web_view_0".
   */
  private static final int LAYOUT_ACTIVITYWEBVIEW = 56;

  private static final int LAYOUT_ACTIVITYWELCOME = 57;

  /**
   * Value 58: (58 - 1) / 50 = 1. It is the last activity_ layout in the table; the entries after
   * it belong to other layout families.
   */
  private static final int LAYOUT_ACTIVITYYOUTUBEPLAYER = 58;

  /**
   * This name does not match the layout it is paired with in its put call and case label. Only
   * those two uses tie it to a layout, so the name works as an opaque key. Value 59 gives (59 - 1)
   * / 50 = 1.
   */
  private static final int LAYOUT_BLEACHRVIDEOPLAYERCONTROLLER = 59;

  /**
   * Like the constant above, this name differs from the layout it stands for. Value 60 links the
   * put for the video player layout to its case in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_BLEACHRVIDEOPLAYERLAYOUT = 60;

  /**
   * Value 61 begins the cell_ entries. (61 - 1) / 50 = 60 / 50 = 1, so they start in bucket 1.
   */
  private static final int LAYOUT_CELLAPPPAGEELEMENT = 61;

  private static final int LAYOUT_CELLCHALLENGE = 62;

  private static final int LAYOUT_CELLCOMMENT = 63;

  /**
   * Value 64: (64 - 1) / 50 = 1. It pairs with cell_country_code.
   */
  private static final int LAYOUT_CELLCOUNTRYCODE = 64;

  private static final int LAYOUT_CELLEVENT = 65;

  /**
   * Value 66: (66 - 1) / 50 = 65 / 50 = 1, so it is in bucket 1.
   */
  private static final int LAYOUT_CELLEVENTSIMPLE = 66;

  private static final int LAYOUT_CELLFILTERITEM = 67;

  private static final int LAYOUT_CELLFRIEND = 68;

  /**
   * Value 69: (69 - 1) / 50 = 1. It pairs with cell_image_grid and its single accepted tag.
   */
  private static final int LAYOUT_CELLIMAGEGRID = 69;

  private static final int LAYOUT_CELLINSEATORDERHEADER = 70;

  /**
   * Value 71: (71 - 1) / 50 = 70 / 50 = 1, so it goes to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_CELLINSEATORDERITEM = 71;

  private static final int LAYOUT_CELLMESSAGINGBLOCKUSER = 72;

  /**
   * Value 73 and the next constant, 74, are separate layouts with separate binding classes. Each
   * has its own tag string, so a view tagged for one is rejected by the other's case.
   */
  private static final int LAYOUT_CELLMESSAGINGCHATMINE = 73;

  /**
   * Value 74: (74 - 1) / 50 = 73 / 50 = 1, so it is in bucket 1.
   */
  private static final int LAYOUT_CELLMESSAGINGCHATTHEIRS = 74;

  private static final int LAYOUT_CELLMESSAGINGCONVERSATION = 75;

  /**
   * Value 76: (76 - 1) / 50 = 1. It pairs with cell_messaging_invitation.
   */
  private static final int LAYOUT_CELLMESSAGINGINVITATION = 76;

  private static final int LAYOUT_CELLMESSAGINGLOADINGMORE = 77;

  private static final int LAYOUT_CELLMESSAGINGSELECTUSER = 78;

  /**
   * Value 79: (79 - 1) / 50 = 78 / 50 = 1, so it is in bucket 1.
   */
  private static final int LAYOUT_CELLMESSAGINGTYPING = 79;

  private static final int LAYOUT_CELLNAVDRAWERBEACON = 80;

  /**
   * Value 81: (81 - 1) / 50 = 80 / 50 = 1. The cell_news layout is therefore resolved by
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_CELLNEWS = 81;

  private static final int LAYOUT_CELLNOTIFICATIONMESSAGE = 82;

  private static final int LAYOUT_CELLPUSHNOTIFICATIONSETTING = 83;

  /**
   * Value 84: (84 - 1) / 50 = 1, so it is in bucket 1.
   */
  private static final int LAYOUT_CELLRANKING = 84;

  private static final int LAYOUT_CELLREWARDSCONFIRMATIONITEM = 85;

  /**
   * Value 86: (86 - 1) / 50 = 85 / 50 = 1. It pairs with cell_rewards_detail_item.
   */
  private static final int LAYOUT_CELLREWARDSDETAILITEM = 86;

  private static final int LAYOUT_CELLREWARDSITEM = 87;

  private static final int LAYOUT_CELLSPONSOR = 88;

  /**
   * Value 89: (89 - 1) / 50 = 88 / 50 = 1, so it is in bucket 1.
   */
  private static final int LAYOUT_CELLSPONSORSTREAK = 89;

  private static final int LAYOUT_CELLTICKETINGBROWSE = 90;

  /**
   * Value 91: (91 - 1) / 50 = 90 / 50 = 1. It pairs with cell_ticketing_event.
   */
  private static final int LAYOUT_CELLTICKETINGEVENT = 91;

  private static final int LAYOUT_CELLTICKETINGMYTICKET = 92;

  private static final int LAYOUT_CELLTICKETINGSELECTCONTACT = 93;

  /**
   * Value 94: (94 - 1) / 50 = 1, so it is in bucket 1.
   */
  private static final int LAYOUT_CELLTRANSACTIONDETAILITEM = 94;

  private static final int LAYOUT_CELLTRANSACTIONITEM = 95;

  /**
   * Value 96 is the last cell_ entry. (96 - 1) / 50 = 95 / 50 = 1.
   */
  private static final int LAYOUT_CELLTRIVIACHALLENGE = 96;

  /**
   * Value 97 pairs with content_edit_post_image. (97 - 1) / 50 = 96 / 50 = 1.
   */
  private static final int LAYOUT_CONTENTEDITPOSTIMAGE = 97;

  private static final int LAYOUT_DIALOGCHANGEEMAIL = 98;

  private static final int LAYOUT_DIALOGCREATEISSUE = 99;

  /**
   * Last value of bucket 1: (100 - 1) / 50 = 99 / 50 = 1. Its case is the final one in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIALOGENTERNUMBER = 100;

  /**
   * First value of bucket 2: (101 - 1) / 50 = 100 / 50 = 2. This value and those up to 150 go to
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_DIALOGFILTER = 101;

  private static final int LAYOUT_DIALOGLOGIN = 102;

  private static final int LAYOUT_DIALOGLOGINEMAIL = 103;

  /**
   * Value 104: (104 - 1) / 50 = 103 / 50 = 2, so it is in bucket 2.
   */
  private static final int LAYOUT_DIALOGORDERSTATUS = 104;

  private static final int LAYOUT_DIALOGREWARDSMOREINFORMATION = 105;

  /**
   * Value 106: (106 - 1) / 50 = 2. It pairs with dialog_select_country_code.
   */
  private static final int LAYOUT_DIALOGSELECTCOUNTRYCODE = 106;

  private static final int LAYOUT_DIALOGSELECTSEAT = 107;

  private static final int LAYOUT_DIALOGSTATUSSUCCESS = 108;

  /**
   * Value 109: (109 - 1) / 50 = 108 / 50 = 2, so it is in bucket 2.
   */
  private static final int LAYOUT_DIALOGTICKETINGFILTER = 109;

  private static final int LAYOUT_DIALOGTICKETINGQUANTITY = 110;

  /**
   * Value 111: (111 - 1) / 50 = 110 / 50 = 2. Its tag string keeps the layout's spelling exactly,
   * "smsreminder" as one word.
   */
  private static final int LAYOUT_DIALOGTICKETINGSMSREMINDERSTATUS = 111;

  private static final int LAYOUT_DIALOGTICKETINGTAKEBACKSTATUS = 112;

  private static final int LAYOUT_DIALOGZOOMABLEIMAGE = 113;

  /**
   * Value 114 begins the fragment_ entries. (114 - 1) / 50 = 113 / 50 = 2.
   */
  private static final int LAYOUT_FRAGMENTALERTBOX = 114;

  private static final int LAYOUT_FRAGMENTAPPPAGES = 115;

  /**
   * Value 116: (116 - 1) / 50 = 2, so it is in bucket 2.
   */
  private static final int LAYOUT_FRAGMENTBALANCE = 116;

  private static final int LAYOUT_FRAGMENTBUCKSDETAILS = 117;

  private static final int LAYOUT_FRAGMENTCHALLENGEDETAIL = 118;

  /**
   * Value 119: (119 - 1) / 50 = 118 / 50 = 2. It pairs with fragment_challenges, which is a
   * separate layout from fragment_challenge_detail at 118.
   */
  private static final int LAYOUT_FRAGMENTCHALLENGES = 119;

  private static final int LAYOUT_FRAGMENTFANSTREAM = 120;

  /**
   * Value 121: (121 - 1) / 50 = 120 / 50 = 2, so it is in bucket 2.
   */
  private static final int LAYOUT_FRAGMENTFEATUREDNEWS = 121;

  private static final int LAYOUT_FRAGMENTINTHESTADIUM = 122;

  private static final int LAYOUT_FRAGMENTNEWSARTICLEDIALOG = 123;

  /**
   * Value 124: (124 - 1) / 50 = 2. It pairs with fragment_popular_posts.
   */
  private static final int LAYOUT_FRAGMENTPOPULARPOSTS = 124;

  private static final int LAYOUT_FRAGMENTPROFILEDIALOG = 125;

  /**
   * Value 126: (126 - 1) / 50 = 125 / 50 = 2, so it is in bucket 2.
   */
  private static final int LAYOUT_FRAGMENTPROFILEPOINTS = 126;

  private static final int LAYOUT_FRAGMENTRANKING = 127;

  private static final int LAYOUT_FRAGMENTRECENTMESSAGES = 128;

  /**
   * Value 129: (129 - 1) / 50 = 128 / 50 = 2, so it is in bucket 2.
   */
  private static final int LAYOUT_FRAGMENTREWARDSDIALOG = 129;

  private static final int LAYOUT_FRAGMENTREWARDSSTORE = 130;

  /**
   * Value 131: (131 - 1) / 50 = 130 / 50 = 2. It pairs with fragment_social.
   */
  private static final int LAYOUT_FRAGMENTSOCIAL = 131;

  private static final int LAYOUT_FRAGMENTTABSVIEWPAGER = 132;

  private static final int LAYOUT_FRAGMENTTICKETING = 133;

  /**
   * Value 134: (134 - 1) / 50 = 133 / 50 = 2, so it is in bucket 2.
   */
  private static final int LAYOUT_FRAGMENTTICKETINGBROWSE = 134;

  private static final int LAYOUT_FRAGMENTTICKETINGMYTICKETS = 135;

  /**
   * Value 136: (136 - 1) / 50 = 2. It pairs with fragment_trivia.
   */
  private static final int LAYOUT_FRAGMENTTRIVIA = 136;

  private static final int LAYOUT_FRAGMENTTUTORIAL = 137;

  private static final int LAYOUT_FRAGMENTVIEWTICKET = 138;

  /**
   * Value 139 is the last fragment_ entry. (139 - 1) / 50 = 138 / 50 = 2.
   */
  private static final int LAYOUT_FRAGMENTWEBVIEW = 139;

  /**
   * Value 140: (140 - 1) / 50 = 139 / 50 = 2. It pairs with fullscreen_video_view.
   */
  private static final int LAYOUT_FULLSCREENVIDEOVIEW = 140;

  /**
   * Value 141 begins the include_ entries. (141 - 1) / 50 = 140 / 50 = 2, so the first ten
   * include_ layouts fall in bucket 2.
   */
  private static final int LAYOUT_INCLUDEACTIONBAR = 141;

  private static final int LAYOUT_INCLUDECHECKOUTEMAILADDRESS = 142;

  private static final int LAYOUT_INCLUDECHECKOUTPHONENUMBER = 143;

  /**
   * Value 144: (144 - 1) / 50 = 2, so it is in bucket 2.
   */
  private static final int LAYOUT_INCLUDECHECKOUTSHIPPINGADDRESS = 144;

  private static final int LAYOUT_INCLUDECHECKOUTUSERNAMEDESCRIPTION = 145;

  /**
   * Value 146: (146 - 1) / 50 = 145 / 50 = 2, so it is in bucket 2.
   */
  private static final int LAYOUT_INCLUDEDIALOGBUTTONS = 146;

  private static final int LAYOUT_INCLUDEDIALOGTITLE = 147;

  private static final int LAYOUT_INCLUDEDROPDOWNOPTIONS = 148;

  /**
   * Value 149: (149 - 1) / 50 = 148 / 50 = 2. It pairs with include_dropdown_options_gray, a
   * separate layout from include_dropdown_options at 148.
   */
  private static final int LAYOUT_INCLUDEDROPDOWNOPTIONSGRAY = 149;

  /**
   * Last value of bucket 2: (150 - 1) / 50 = 149 / 50 = 2. The include_ entries after it move to
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_INCLUDEEDITFIELD = 150;

  /**
   * First value of bucket 3: (151 - 1) / 50 = 150 / 50 = 3. Values up to 200 are served by
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_INCLUDEEXPRESSPICKUPFOOTER = 151;

  private static final int LAYOUT_INCLUDEFACEBOOKLOGINBUTTON = 152;

  private static final int LAYOUT_INCLUDEINSEATFOOTER = 153;

  /**
   * Value 154: (154 - 1) / 50 = 153 / 50 = 3, so it is in bucket 3.
   */
  private static final int LAYOUT_INCLUDEINSEATSELECTION = 154;

  private static final int LAYOUT_INCLUDEINSEATTIP = 155;

  /**
   * Value 156: (156 - 1) / 50 = 3. It pairs with include_in_seat_tip_option.
   */
  private static final int LAYOUT_INCLUDEINSEATTIPOPTION = 156;

  private static final int LAYOUT_INCLUDELIGHTGRAYBUTTON = 157;

  private static final int LAYOUT_INCLUDEMARKETINGOPTINSHEET = 158;

  /**
   * Value 159: (159 - 1) / 50 = 158 / 50 = 3, so it is in bucket 3.
   */
  private static final int LAYOUT_INCLUDEMESSAGINGCHAT = 159;

  private static final int LAYOUT_INCLUDEMESSAGINGDATETIME = 160;

  /**
   * Value 161: (161 - 1) / 50 = 160 / 50 = 3, so it is in bucket 3.
   */
  private static final int LAYOUT_INCLUDEMESSAGINGSETTINGS = 161;

  private static final int LAYOUT_INCLUDEMESSAGINGSTATUS = 162;

  private static final int LAYOUT_INCLUDENAVIGATIONDRAWER = 163;

  /**
   * Value 164: (164 - 1) / 50 = 3. It pairs with include_new_post_banner.
   */
  private static final int LAYOUT_INCLUDENEWPOSTBANNER = 164;

  private static final int LAYOUT_INCLUDEORDERSTATUSICON = 165;

  /**
   * Value 166: (166 - 1) / 50 = 165 / 50 = 3, so it is in bucket 3.
   */
  private static final int LAYOUT_INCLUDEOVERLAYFRAME = 166;

  private static final int LAYOUT_INCLUDEPAYMENTMETHOD = 167;

  private static final int LAYOUT_INCLUDEPRIMARYCOLORBUTTON = 168;

  /**
   * Value 169: (169 - 1) / 50 = 168 / 50 = 3, so it is in bucket 3.
   */
  private static final int LAYOUT_INCLUDEPROFILE = 169;

  private static final int LAYOUT_INCLUDERANKINGTOP3 = 170;

  /**
   * Value 171: (171 - 1) / 50 = 170 / 50 = 3. It pairs with include_seat_selector.
   */
  private static final int LAYOUT_INCLUDESEATSELECTOR = 171;

  private static final int LAYOUT_INCLUDESOCIALSHARE = 172;

  /**
   * Values 173 and 174 belong to two layouts whose names differ only by a final digit. Their tag
   * strings differ the same way, so each case accepts only its own view.
   */
  private static final int LAYOUT_INCLUDETABLAYOUT1 = 173;

  /**
   * Value 174: (174 - 1) / 50 = 173 / 50 = 3, so it is in bucket 3.
   */
  private static final int LAYOUT_INCLUDETABLAYOUT2 = 174;

  private static final int LAYOUT_INCLUDETABLEANDNAMESET = 175;

  /**
   * Value 176: (176 - 1) / 50 = 3. It pairs with include_table_service_table_selection.
   */
  private static final int LAYOUT_INCLUDETABLESERVICETABLESELECTION = 176;

  private static final int LAYOUT_INCLUDETHREEOPTIONRADIOBUTTONS = 177;

  private static final int LAYOUT_INCLUDETICKETINGEVENTDETAILS = 178;

  /**
   * Value 179: (179 - 1) / 50 = 178 / 50 = 3. The toolbar variants from 179 to 182 are four
   * separate layouts, each with its own tag.
   */
  private static final int LAYOUT_INCLUDETOOLBAR = 179;

  private static final int LAYOUT_INCLUDETOOLBARTABS = 180;

  /**
   * Value 181: (181 - 1) / 50 = 180 / 50 = 3, so it is in bucket 3.
   */
  private static final int LAYOUT_INCLUDETOOLBARTICKETING = 181;

  private static final int LAYOUT_INCLUDETOOLBARWHITE = 182;

  private static final int LAYOUT_INCLUDETRANSPARENTBUTTON = 183;

  /**
   * Value 184 pairs with include_trivia_2_choices. In its tag the digit sits between underscores,
   * "include_trivia_2_choices_0", while the constant name drops them.
   */
  private static final int LAYOUT_INCLUDETRIVIA2CHOICES = 184;

  /**
   * Value 185: (185 - 1) / 50 = 184 / 50 = 3. Its tag is "layout/include_trivia_3plus_choices_0".
   */
  private static final int LAYOUT_INCLUDETRIVIA3PLUSCHOICES = 185;

  /**
   * Value 186: (186 - 1) / 50 = 3, so it is in bucket 3.
   */
  private static final int LAYOUT_INCLUDETRIVIACHOICEDETAIL = 186;

  private static final int LAYOUT_INCLUDETRIVIACHOICELARGE = 187;

  private static final int LAYOUT_INCLUDETRIVIAHEADER = 188;

  /**
   * Value 189 is the last include_ entry. (189 - 1) / 50 = 188 / 50 = 3.
   */
  private static final int LAYOUT_INCLUDETWOOPTIONRADIOBUTTONS = 189;

  /**
   * Value 190 begins the layout_ entries. (190 - 1) / 50 = 189 / 50 = 3.
   */
  private static final int LAYOUT_LAYOUTALERTCELLVIEW = 190;

  /**
   * Value 191: (191 - 1) / 50 = 3. It pairs with layout_app_page_element, which is separate from
   * cell_app_page_element at 61.
   */
  private static final int LAYOUT_LAYOUTAPPPAGEELEMENT = 191;

  private static final int LAYOUT_LAYOUTBEACON = 192;

  private static final int LAYOUT_LAYOUTBOTTOMBAR = 193;

  /**
   * Value 194: (194 - 1) / 50 = 193 / 50 = 3, so it is in bucket 3.
   */
  private static final int LAYOUT_LAYOUTCERTIFYAGE = 194;

  private static final int LAYOUT_LAYOUTCHALLENGEENTRY = 195;

  /**
   * Value 196: (196 - 1) / 50 = 3. It pairs with layout_challenge_entry_post.
   */
  private static final int LAYOUT_LAYOUTCHALLENGEENTRYPOST = 196;

  private static final int LAYOUT_LAYOUTEMPTYVIEW = 197;

  private static final int LAYOUT_LAYOUTFULLSCREENIMAGEDISPLAY = 198;

  /**
   * Value 199: (199 - 1) / 50 = 198 / 50 = 3, so it is in bucket 3.
   */
  private static final int LAYOUT_LAYOUTLINK = 199;

  /**
   * Last value of bucket 3: (200 - 1) / 50 = 199 / 50 = 3. The layout_message entry is the final
   * case in internalGetViewDataBinding3.
   */
  private static final int LAYOUT_LAYOUTMESSAGE = 200;

  /**
   * First value of bucket 4: (201 - 1) / 50 = 200 / 50 = 4. Values 201 to 212 are served by
   * internalGetViewDataBinding4, which has twelve cases.
   */
  private static final int LAYOUT_LAYOUTMESSAGEMEDIA = 201;

  private static final int LAYOUT_LAYOUTMESSAGEREPOST = 202;

  private static final int LAYOUT_LAYOUTNEWPOSTOPTIONS = 203;

  /**
   * Value 204: (204 - 1) / 50 = 203 / 50 = 4, so it is in bucket 4.
   */
  private static final int LAYOUT_LAYOUTPROFILEVIEW = 204;

  private static final int LAYOUT_LAYOUTRECYCLEPROFILEVIEW = 205;

  /**
   * Value 206: (206 - 1) / 50 = 4. It pairs with layout_rewards_store_order_btn.
   */
  private static final int LAYOUT_LAYOUTREWARDSSTOREORDERBTN = 206;

  private static final int LAYOUT_LAYOUTSCROLLABLEFRAMES = 207;

  private static final int LAYOUT_LAYOUTTEXTBOXSHAREVIEW = 208;

  /**
   * Value 209: (209 - 1) / 50 = 208 / 50 = 4. It pairs with spoiler_layout.
   */
  private static final int LAYOUT_SPOILERLAYOUT = 209;

  private static final int LAYOUT_SPONSORWEBVIEW = 210;

  /**
   * Value 211: (211 - 1) / 50 = 210 / 50 = 4, so it is in bucket 4.
   */
  private static final int LAYOUT_STICKERSLAYOUT = 211;

  /**
   * Highest value, 212: (212 - 1) / 50 = 211 / 50 = 4. A new constant 213 would still land in
   * bucket 4, but 251 would give 5, and getDataBinder has no case for 5.
   */
  private static final int LAYOUT_TOOLBARTABBAR = 212;

  /**
   * Maps each layout id to its internal number from 1 to 212. The argument 212 is only an initial
   * capacity matching the number of put calls below, not a limit. Keys absent from the table read
   * back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(212);

  static {
    // Runs once, during class initialization and before any getDataBinder call can read the table.
    // If two puts used the same layout id, the later value would replace the earlier one.
    // SparseIntArray keeps its keys sorted, so the order of these calls does not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_pages, LAYOUT_ACTIVITYAPPPAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_challenge_detail, LAYOUT_ACTIVITYCHALLENGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment, LAYOUT_ACTIVITYCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_post, LAYOUT_ACTIVITYCREATEPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug_options, LAYOUT_ACTIVITYDEBUGOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_post_image, LAYOUT_ACTIVITYEDITPOSTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_entry_detail, LAYOUT_ACTIVITYENTRYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fan_challenge_post, LAYOUT_ACTIVITYFANCHALLENGEPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fan_posts, LAYOUT_ACTIVITYFANPOSTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_in_the_stadium, LAYOUT_ACTIVITYINTHESTADIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_licenses, LAYOUT_ACTIVITYLICENSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_marketing_optin, LAYOUT_ACTIVITYMARKETINGOPTIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_messaging_blocked_users, LAYOUT_ACTIVITYMESSAGINGBLOCKEDUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_messaging_chat, LAYOUT_ACTIVITYMESSAGINGCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_messaging_conversations, LAYOUT_ACTIVITYMESSAGINGCONVERSATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_messaging_new_message, LAYOUT_ACTIVITYMESSAGINGNEWMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_location, LAYOUT_ACTIVITYMYLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_no_store_available, LAYOUT_ACTIVITYNOSTOREAVAILABLE);
    // Each put value must equal the constant its case label uses. Here, 21 ties this layout id to
    // the LAYOUT_ACTIVITYNOWENTERING case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_now_entering, LAYOUT_ACTIVITYNOWENTERING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_shelter_collection, LAYOUT_ACTIVITYPHOTOSHELTERCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_shelter_gallery, LAYOUT_ACTIVITYPHOTOSHELTERGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_shelter_image_view, LAYOUT_ACTIVITYPHOTOSHELTERIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_recorded_video, LAYOUT_ACTIVITYPREVIEWRECORDEDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_terms, LAYOUT_ACTIVITYPRIVACYTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_notification_settings, LAYOUT_ACTIVITYPUSHNOTIFICATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_video, LAYOUT_ACTIVITYRECORDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rewards_order, LAYOUT_ACTIVITYREWARDSORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rewards_order_status, LAYOUT_ACTIVITYREWARDSORDERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_event, LAYOUT_ACTIVITYSELECTEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings_edit, LAYOUT_ACTIVITYSETTINGSEDIT);
    // A view inflated from this layout that has the right tag comes out of getDataBinder as an
    // ActivitySplashBindingImpl, by way of internal number 34.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_checkout, LAYOUT_ACTIVITYSTORECHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_closed, LAYOUT_ACTIVITYSTORECLOSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_menu, LAYOUT_ACTIVITYSTOREMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_order_status, LAYOUT_ACTIVITYSTOREORDERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tab_bar, LAYOUT_ACTIVITYTABBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_thanks_for_coming, LAYOUT_ACTIVITYTHANKSFORCOMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ticketing_browse, LAYOUT_ACTIVITYTICKETINGBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ticketing_checkout, LAYOUT_ACTIVITYTICKETINGCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ticketing_event, LAYOUT_ACTIVITYTICKETINGEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ticketing_my_ticket_details, LAYOUT_ACTIVITYTICKETINGMYTICKETDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ticketing_order_status, LAYOUT_ACTIVITYTICKETINGORDERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ticketing_receive_shared_tickets, LAYOUT_ACTIVITYTICKETINGRECEIVESHAREDTICKETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ticketing_share, LAYOUT_ACTIVITYTICKETINGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ticketing_share_manual, LAYOUT_ACTIVITYTICKETINGSHAREMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ticketing_share_select_contacts, LAYOUT_ACTIVITYTICKETINGSHARESELECTCONTACTS);
    // The value 50 here is the last entry that getDataBinder sends to internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction_coins_detail, LAYOUT_ACTIVITYTRANSACTIONCOINSDETAIL);
    // From here on the values are 51 and up. The following entries up to 100 are resolved by
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction_history, LAYOUT_ACTIVITYTRANSACTIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction_history_detail, LAYOUT_ACTIVITYTRANSACTIONHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction_rewards_code_redemption_detail, LAYOUT_ACTIVITYTRANSACTIONREWARDSCODEREDEMPTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tutorial, LAYOUT_ACTIVITYTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_account, LAYOUT_ACTIVITYVERIFYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_youtube_player, LAYOUT_ACTIVITYYOUTUBEPLAYER);
    // This and the next put use the constants whose names differ from their layouts. Only these
    // value pairs, 59 and 60, link the layouts to their cases.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daldalor_video_player_controller, LAYOUT_BLEACHRVIDEOPLAYERCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daldalor_video_player_layout, LAYOUT_BLEACHRVIDEOPLAYERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_app_page_element, LAYOUT_CELLAPPPAGEELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_challenge, LAYOUT_CELLCHALLENGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_comment, LAYOUT_CELLCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_country_code, LAYOUT_CELLCOUNTRYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_event, LAYOUT_CELLEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_event_simple, LAYOUT_CELLEVENTSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_filter_item, LAYOUT_CELLFILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_friend, LAYOUT_CELLFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_image_grid, LAYOUT_CELLIMAGEGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_in_seat_order_header, LAYOUT_CELLINSEATORDERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_in_seat_order_item, LAYOUT_CELLINSEATORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_messaging_block_user, LAYOUT_CELLMESSAGINGBLOCKUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_messaging_chat_mine, LAYOUT_CELLMESSAGINGCHATMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_messaging_chat_theirs, LAYOUT_CELLMESSAGINGCHATTHEIRS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_messaging_conversation, LAYOUT_CELLMESSAGINGCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_messaging_invitation, LAYOUT_CELLMESSAGINGINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_messaging_loading_more, LAYOUT_CELLMESSAGINGLOADINGMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_messaging_select_user, LAYOUT_CELLMESSAGINGSELECTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_messaging_typing, LAYOUT_CELLMESSAGINGTYPING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_nav_drawer_beacon, LAYOUT_CELLNAVDRAWERBEACON);
    // Trace: getDataBinder looks up this key, gets 81, computes (81 - 1) / 50 = 1, and calls
    // internalGetViewDataBinding1, whose LAYOUT_CELLNEWS case checks for the tag
    // "layout/cell_news_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_news, LAYOUT_CELLNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_notification_message, LAYOUT_CELLNOTIFICATIONMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_push_notification_setting, LAYOUT_CELLPUSHNOTIFICATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_ranking, LAYOUT_CELLRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_rewards_confirmation_item, LAYOUT_CELLREWARDSCONFIRMATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_rewards_detail_item, LAYOUT_CELLREWARDSDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_rewards_item, LAYOUT_CELLREWARDSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_sponsor, LAYOUT_CELLSPONSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_sponsor_streak, LAYOUT_CELLSPONSORSTREAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_ticketing_browse, LAYOUT_CELLTICKETINGBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_ticketing_event, LAYOUT_CELLTICKETINGEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_ticketing_my_ticket, LAYOUT_CELLTICKETINGMYTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_ticketing_select_contact, LAYOUT_CELLTICKETINGSELECTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_transaction_detail_item, LAYOUT_CELLTRANSACTIONDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_transaction_item, LAYOUT_CELLTRANSACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_trivia_challenge, LAYOUT_CELLTRIVIACHALLENGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_edit_post_image, LAYOUT_CONTENTEDITPOSTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_change_email, LAYOUT_DIALOGCHANGEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_issue, LAYOUT_DIALOGCREATEISSUE);
    // Value 100 closes bucket 1; the next put starts bucket 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_enter_number, LAYOUT_DIALOGENTERNUMBER);
    // From here on the values are 101 and up, handled by internalGetViewDataBinding2 up to 150.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filter, LAYOUT_DIALOGFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login, LAYOUT_DIALOGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_email, LAYOUT_DIALOGLOGINEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_status, LAYOUT_DIALOGORDERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rewards_more_information, LAYOUT_DIALOGREWARDSMOREINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_country_code, LAYOUT_DIALOGSELECTCOUNTRYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_seat, LAYOUT_DIALOGSELECTSEAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_status_success, LAYOUT_DIALOGSTATUSSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ticketing_filter, LAYOUT_DIALOGTICKETINGFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ticketing_quantity, LAYOUT_DIALOGTICKETINGQUANTITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ticketing_smsreminder_status, LAYOUT_DIALOGTICKETINGSMSREMINDERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ticketing_takeback_status, LAYOUT_DIALOGTICKETINGTAKEBACKSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_zoomable_image, LAYOUT_DIALOGZOOMABLEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alert_box, LAYOUT_FRAGMENTALERTBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_pages, LAYOUT_FRAGMENTAPPPAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_balance, LAYOUT_FRAGMENTBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bucks_details, LAYOUT_FRAGMENTBUCKSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_challenge_detail, LAYOUT_FRAGMENTCHALLENGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_challenges, LAYOUT_FRAGMENTCHALLENGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fan_stream, LAYOUT_FRAGMENTFANSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_featured_news, LAYOUT_FRAGMENTFEATUREDNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_in_the_stadium, LAYOUT_FRAGMENTINTHESTADIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_article_dialog, LAYOUT_FRAGMENTNEWSARTICLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_popular_posts, LAYOUT_FRAGMENTPOPULARPOSTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_dialog, LAYOUT_FRAGMENTPROFILEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_points, LAYOUT_FRAGMENTPROFILEPOINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ranking, LAYOUT_FRAGMENTRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recent_messages, LAYOUT_FRAGMENTRECENTMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rewards_dialog, LAYOUT_FRAGMENTREWARDSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rewards_store, LAYOUT_FRAGMENTREWARDSSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social, LAYOUT_FRAGMENTSOCIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tabs_view_pager, LAYOUT_FRAGMENTTABSVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ticketing, LAYOUT_FRAGMENTTICKETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ticketing_browse, LAYOUT_FRAGMENTTICKETINGBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ticketing_my_tickets, LAYOUT_FRAGMENTTICKETINGMYTICKETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trivia, LAYOUT_FRAGMENTTRIVIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial, LAYOUT_FRAGMENTTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_ticket, LAYOUT_FRAGMENTVIEWTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    // Value 140 is the only full-screen video entry in this table. It still falls in bucket 2,
    // since (140 - 1) / 50 = 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fullscreen_video_view, LAYOUT_FULLSCREENVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_action_bar, LAYOUT_INCLUDEACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_checkout_email_address, LAYOUT_INCLUDECHECKOUTEMAILADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_checkout_phone_number, LAYOUT_INCLUDECHECKOUTPHONENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_checkout_shipping_address, LAYOUT_INCLUDECHECKOUTSHIPPINGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_checkout_username_description, LAYOUT_INCLUDECHECKOUTUSERNAMEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_dialog_buttons, LAYOUT_INCLUDEDIALOGBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_dialog_title, LAYOUT_INCLUDEDIALOGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_dropdown_options, LAYOUT_INCLUDEDROPDOWNOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_dropdown_options_gray, LAYOUT_INCLUDEDROPDOWNOPTIONSGRAY);
    // Value 150 closes bucket 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_edit_field, LAYOUT_INCLUDEEDITFIELD);
    // From here on the values are 151 and up, handled by internalGetViewDataBinding3 up to 200.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_express_pickup_footer, LAYOUT_INCLUDEEXPRESSPICKUPFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_facebook_login_button, LAYOUT_INCLUDEFACEBOOKLOGINBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_in_seat_footer, LAYOUT_INCLUDEINSEATFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_in_seat_selection, LAYOUT_INCLUDEINSEATSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_in_seat_tip, LAYOUT_INCLUDEINSEATTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_in_seat_tip_option, LAYOUT_INCLUDEINSEATTIPOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_light_gray_button, LAYOUT_INCLUDELIGHTGRAYBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_marketing_optin_sheet, LAYOUT_INCLUDEMARKETINGOPTINSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_messaging_chat, LAYOUT_INCLUDEMESSAGINGCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_messaging_datetime, LAYOUT_INCLUDEMESSAGINGDATETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_messaging_settings, LAYOUT_INCLUDEMESSAGINGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_messaging_status, LAYOUT_INCLUDEMESSAGINGSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_navigation_drawer, LAYOUT_INCLUDENAVIGATIONDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_new_post_banner, LAYOUT_INCLUDENEWPOSTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_status_icon, LAYOUT_INCLUDEORDERSTATUSICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_overlay_frame, LAYOUT_INCLUDEOVERLAYFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_payment_method, LAYOUT_INCLUDEPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_primary_color_button, LAYOUT_INCLUDEPRIMARYCOLORBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_profile, LAYOUT_INCLUDEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ranking_top3, LAYOUT_INCLUDERANKINGTOP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_seat_selector, LAYOUT_INCLUDESEATSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_social_share, LAYOUT_INCLUDESOCIALSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_tab_layout1, LAYOUT_INCLUDETABLAYOUT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_tab_layout2, LAYOUT_INCLUDETABLAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_table_and_name_set, LAYOUT_INCLUDETABLEANDNAMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_table_service_table_selection, LAYOUT_INCLUDETABLESERVICETABLESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_three_option_radio_buttons, LAYOUT_INCLUDETHREEOPTIONRADIOBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ticketing_event_details, LAYOUT_INCLUDETICKETINGEVENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar_tabs, LAYOUT_INCLUDETOOLBARTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar_ticketing, LAYOUT_INCLUDETOOLBARTICKETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar_white, LAYOUT_INCLUDETOOLBARWHITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_transparent_button, LAYOUT_INCLUDETRANSPARENTBUTTON);
    // The layout name holds a digit between underscores. The tag checked for it keeps that
    // spelling, "layout/include_trivia_2_choices_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_trivia_2_choices, LAYOUT_INCLUDETRIVIA2CHOICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_trivia_3plus_choices, LAYOUT_INCLUDETRIVIA3PLUSCHOICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_trivia_choice_detail, LAYOUT_INCLUDETRIVIACHOICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_trivia_choice_large, LAYOUT_INCLUDETRIVIACHOICELARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_trivia_header, LAYOUT_INCLUDETRIVIAHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_two_option_radio_buttons, LAYOUT_INCLUDETWOOPTIONRADIOBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_alert_cell_view, LAYOUT_LAYOUTALERTCELLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_app_page_element, LAYOUT_LAYOUTAPPPAGEELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_beacon, LAYOUT_LAYOUTBEACON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_bar, LAYOUT_LAYOUTBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_certify_age, LAYOUT_LAYOUTCERTIFYAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_challenge_entry, LAYOUT_LAYOUTCHALLENGEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_challenge_entry_post, LAYOUT_LAYOUTCHALLENGEENTRYPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_view, LAYOUT_LAYOUTEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fullscreen_image_display, LAYOUT_LAYOUTFULLSCREENIMAGEDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_link, LAYOUT_LAYOUTLINK);
    // Value 200 closes bucket 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_message, LAYOUT_LAYOUTMESSAGE);
    // From here on the values are 201 and up, handled by internalGetViewDataBinding4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_message_media, LAYOUT_LAYOUTMESSAGEMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_message_repost, LAYOUT_LAYOUTMESSAGEREPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_post_options, LAYOUT_LAYOUTNEWPOSTOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_view, LAYOUT_LAYOUTPROFILEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recycle_profile_view, LAYOUT_LAYOUTRECYCLEPROFILEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rewards_store_order_btn, LAYOUT_LAYOUTREWARDSSTOREORDERBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_scrollable_frames, LAYOUT_LAYOUTSCROLLABLEFRAMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_text_box_share_view, LAYOUT_LAYOUTTEXTBOXSHAREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spoiler_layout, LAYOUT_SPOILERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sponsor_web_view, LAYOUT_SPONSORWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stickers_layout, LAYOUT_STICKERSLAYOUT);
    // Last of 212 entries, which matches the initial capacity. A layout added after this point
    // also needs a constant, a case and a tag entry, or getDataBinder would not build its binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_tabbar, LAYOUT_TOOLBARTABBAR);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Each case accepts only the exact tag string
   * for its layout, ending in "_0". A match returns a new binding object on every call, since
   * nothing is cached here. Any other tag, including a non-String object, throws
   * IllegalArgumentException naming the layout. The component argument is passed to the
   * constructor unchanged.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // getDataBinder is the only caller, and it sends internalId only when (internalId - 1) / 50 is
    // 0, so the value is always from 1 to 50 and matches one case below.
    switch(internalId) {
      // Example: a layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to 1 arrives as internalId 1, and
      // a view tagged "layout/activity_about_0" yields an ActivityAboutBindingImpl.
      case  LAYOUT_ACTIVITYABOUT: {
        // The literal is on the left of equals, so a null tag would give false rather than a
        // NullPointerException. getDataBinder already rejects null tags before calling here.
        // String.equals is true only when tag is a String with the same characters.
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        // Reached when the tag is anything but that exact string. The concatenation calls the
        // tag's toString, so the received value appears in the message, and the exception
        // propagates to the caller of getDataBinder.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPPAGES: {
        if ("layout/activity_app_pages_0".equals(tag)) {
          return new ActivityAppPagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_pages is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHALLENGEDETAIL: {
        if ("layout/activity_challenge_detail_0".equals(tag)) {
          return new ActivityChallengeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_challenge_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMENT: {
        if ("layout/activity_comment_0".equals(tag)) {
          return new ActivityCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTUS: {
        if ("layout/activity_contact_us_0".equals(tag)) {
          return new ActivityContactUsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATEPOST: {
        if ("layout/activity_create_post_0".equals(tag)) {
          return new ActivityCreatePostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_post is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEBUGOPTIONS: {
        if ("layout/activity_debug_options_0".equals(tag)) {
          return new ActivityDebugOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_options is invalid. Received: " + tag);
      }
      // The same pattern as every case: compare the tag, then either construct the binding class
      // for this layout or throw. No case falls through to the next, because each one either
      // returns or throws.
      case  LAYOUT_ACTIVITYEDITPOSTIMAGE: {
        if ("layout/activity_edit_post_image_0".equals(tag)) {
          return new ActivityEditPostImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_post_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYENTRYDETAIL: {
        if ("layout/activity_entry_detail_0".equals(tag)) {
          return new ActivityEntryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_entry_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFANCHALLENGEPOST: {
        if ("layout/activity_fan_challenge_post_0".equals(tag)) {
          return new ActivityFanChallengePostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fan_challenge_post is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFANPOSTS: {
        if ("layout/activity_fan_posts_0".equals(tag)) {
          return new ActivityFanPostsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fan_posts is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINTHESTADIUM: {
        if ("layout/activity_in_the_stadium_0".equals(tag)) {
          return new ActivityInTheStadiumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_in_the_stadium is invalid. Received: " + tag);
      }
      // A view whose tag belongs to a different layout, such as "layout/activity_about_0", is
      // rejected here even though it is a valid tag elsewhere. The internal number, not the tag,
      // chooses the case.
      case  LAYOUT_ACTIVITYLICENSES: {
        if ("layout/activity_licenses_0".equals(tag)) {
          return new ActivityLicensesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_licenses is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMARKETINGOPTIN: {
        if ("layout/activity_marketing_optin_0".equals(tag)) {
          return new ActivityMarketingOptinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_marketing_optin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGINGBLOCKEDUSERS: {
        if ("layout/activity_messaging_blocked_users_0".equals(tag)) {
          return new ActivityMessagingBlockedUsersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_messaging_blocked_users is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGINGCHAT: {
        if ("layout/activity_messaging_chat_0".equals(tag)) {
          return new ActivityMessagingChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_messaging_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGINGCONVERSATIONS: {
        if ("layout/activity_messaging_conversations_0".equals(tag)) {
          return new ActivityMessagingConversationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_messaging_conversations is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGINGNEWMESSAGE: {
        if ("layout/activity_messaging_new_message_0".equals(tag)) {
          return new ActivityMessagingNewMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_messaging_new_message is invalid. Received: " + tag);
      }
      // Internal number 19 leads here. The only tag that returns a binding is
      // "layout/activity_my_location_0".
      case  LAYOUT_ACTIVITYMYLOCATION: {
        if ("layout/activity_my_location_0".equals(tag)) {
          return new ActivityMyLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOSTOREAVAILABLE: {
        if ("layout/activity_no_store_available_0".equals(tag)) {
          return new ActivityNoStoreAvailableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_no_store_available is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOWENTERING: {
        if ("layout/activity_now_entering_0".equals(tag)) {
          return new ActivityNowEnteringBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_now_entering is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHOTOSHELTERCOLLECTION: {
        if ("layout/activity_photo_shelter_collection_0".equals(tag)) {
          return new ActivityPhotoShelterCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_shelter_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHOTOSHELTERGALLERY: {
        if ("layout/activity_photo_shelter_gallery_0".equals(tag)) {
          return new ActivityPhotoShelterGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_shelter_gallery is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHOTOSHELTERIMAGEVIEW: {
        if ("layout/activity_photo_shelter_image_view_0".equals(tag)) {
          return new ActivityPhotoShelterImageViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_shelter_image_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREVIEWRECORDEDVIDEO: {
        if ("layout/activity_preview_recorded_video_0".equals(tag)) {
          return new ActivityPreviewRecordedVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_recorded_video is invalid. Received: " + tag);
      }
      // Internal number 26 leads here. The constructor receives the same view whose tag was just
      // checked.
      case  LAYOUT_ACTIVITYPRIVACYTERMS: {
        if ("layout/activity_privacy_terms_0".equals(tag)) {
          return new ActivityPrivacyTermsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUSHNOTIFICATIONSETTINGS: {
        if ("layout/activity_push_notification_settings_0".equals(tag)) {
          return new ActivityPushNotificationSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_push_notification_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDVIDEO: {
        if ("layout/activity_record_video_0".equals(tag)) {
          return new ActivityRecordVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREWARDSORDER: {
        if ("layout/activity_rewards_order_0".equals(tag)) {
          return new ActivityRewardsOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rewards_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREWARDSORDERSTATUS: {
        if ("layout/activity_rewards_order_status_0".equals(tag)) {
          return new ActivityRewardsOrderStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rewards_order_status is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTEVENT: {
        if ("layout/activity_select_event_0".equals(tag)) {
          return new ActivitySelectEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_event is invalid. Received: " + tag);
      }
      // Internal number 32 leads here. activity_settings and activity_settings_edit, at 33, are
      // separate cases with distinct tags, so neither accepts the other's view.
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new ActivitySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGSEDIT: {
        if ("layout/activity_settings_edit_0".equals(tag)) {
          return new ActivitySettingsEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTORECHECKOUT: {
        if ("layout/activity_store_checkout_0".equals(tag)) {
          return new ActivityStoreCheckoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_checkout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTORECLOSED: {
        if ("layout/activity_store_closed_0".equals(tag)) {
          return new ActivityStoreClosedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_closed is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOREMENU: {
        if ("layout/activity_store_menu_0".equals(tag)) {
          return new ActivityStoreMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOREORDERSTATUS: {
        if ("layout/activity_store_order_status_0".equals(tag)) {
          return new ActivityStoreOrderStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_order_status is invalid. Received: " + tag);
      }
      // Internal number 39 leads here. The tag must be "layout/activity_tab_bar_0", with
      // underscores between words exactly as in the layout name.
      case  LAYOUT_ACTIVITYTABBAR: {
        if ("layout/activity_tab_bar_0".equals(tag)) {
          return new ActivityTabBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tab_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTHANKSFORCOMING: {
        if ("layout/activity_thanks_for_coming_0".equals(tag)) {
          return new ActivityThanksForComingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_thanks_for_coming is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTICKETINGBROWSE: {
        if ("layout/activity_ticketing_browse_0".equals(tag)) {
          return new ActivityTicketingBrowseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ticketing_browse is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTICKETINGCHECKOUT: {
        if ("layout/activity_ticketing_checkout_0".equals(tag)) {
          return new ActivityTicketingCheckoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ticketing_checkout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTICKETINGEVENT: {
        if ("layout/activity_ticketing_event_0".equals(tag)) {
          return new ActivityTicketingEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ticketing_event is invalid. Received: " + tag);
      }
      // Internal number 44 leads here. The long tag string must match character for character,
      // since equals performs no trimming or case folding.
      case  LAYOUT_ACTIVITYTICKETINGMYTICKETDETAILS: {
        if ("layout/activity_ticketing_my_ticket_details_0".equals(tag)) {
          return new ActivityTicketingMyTicketDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ticketing_my_ticket_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTICKETINGORDERSTATUS: {
        if ("layout/activity_ticketing_order_status_0".equals(tag)) {
          return new ActivityTicketingOrderStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ticketing_order_status is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTICKETINGRECEIVESHAREDTICKETS: {
        if ("layout/activity_ticketing_receive_shared_tickets_0".equals(tag)) {
          return new ActivityTicketingReceiveSharedTicketsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ticketing_receive_shared_tickets is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTICKETINGSHARE: {
        if ("layout/activity_ticketing_share_0".equals(tag)) {
          return new ActivityTicketingShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ticketing_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTICKETINGSHAREMANUAL: {
        if ("layout/activity_ticketing_share_manual_0".equals(tag)) {
          return new ActivityTicketingShareManualBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ticketing_share_manual is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTICKETINGSHARESELECTCONTACTS: {
        if ("layout/activity_ticketing_share_select_contacts_0".equals(tag)) {
          return new ActivityTicketingShareSelectContactsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ticketing_share_select_contacts is invalid. Received: " + tag);
      }
      // The last case of bucket 0, for internal number 50. Number 51 goes to
      // internalGetViewDataBinding1 instead, so no case here may use a value above 50.
      case  LAYOUT_ACTIVITYTRANSACTIONCOINSDETAIL: {
        if ("layout/activity_transaction_coins_detail_0".equals(tag)) {
          return new ActivityTransactionCoinsDetailBindingImpl(component, view);
        }
        // As in every case, the message names the layout in plain text, which tells which branch
        // rejected the view.
        throw new IllegalArgumentException("The tag for activity_transaction_coins_detail is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the 50 cases above. With the numbering in this
    // class getDataBinder does not send such a value, so reaching this line would mean a constant
    // was given a value in 1 to 50 without a case here.
    return null;
  }

  /**
   * Builds the binding for internal numbers 51 to 100 and works the same way as the first helper.
   * It covers the last activity layouts, two video player layouts, every cell_ layout,
   * content_edit_post_image and the first three dialogs.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // getDataBinder calls this only when (internalId - 1) / 50 is 1, that is, for values 51 to
    // 100.
    switch(internalId) {
      // Internal number 51, the first of this bucket: (51 - 1) / 50 = 1 sent it here. It returns
      // an ActivityTransactionHistoryBindingImpl for the tag
      // "layout/activity_transaction_history_0".
      case  LAYOUT_ACTIVITYTRANSACTIONHISTORY: {
        if ("layout/activity_transaction_history_0".equals(tag)) {
          return new ActivityTransactionHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transaction_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSACTIONHISTORYDETAIL: {
        if ("layout/activity_transaction_history_detail_0".equals(tag)) {
          return new ActivityTransactionHistoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transaction_history_detail is invalid. Received: " + tag);
      }
      // Internal number 53. The tag literal, the layout name in the message and the binding class
      // all have to be named consistently for this layout; the tag is the only thing checked.
      case  LAYOUT_ACTIVITYTRANSACTIONREWARDSCODEREDEMPTIONDETAIL: {
        if ("layout/activity_transaction_rewards_code_redemption_detail_0".equals(tag)) {
          return new ActivityTransactionRewardsCodeRedemptionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transaction_rewards_code_redemption_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTUTORIAL: {
        if ("layout/activity_tutorial_0".equals(tag)) {
          return new ActivityTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFYACCOUNT: {
        if ("layout/activity_verify_account_0".equals(tag)) {
          return new ActivityVerifyAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWELCOME: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYYOUTUBEPLAYER: {
        if ("layout/activity_youtube_player_0".equals(tag)) {
          return new ActivityYoutubePlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_youtube_player is invalid. Received: " + tag);
      }
      // This case label uses a constant whose name differs from the layout, yet the tag it checks
      // and the class it builds follow the layout name. The value 59 is what links them.
      case  LAYOUT_BLEACHRVIDEOPLAYERCONTROLLER: {
        if ("layout/daldalor_video_player_controller_0".equals(tag)) {
          return new DaldalorVideoPlayerControllerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for daldalor_video_player_controller is invalid. Received: " + tag);
      }
      // Internal number 60, the second layout paired with a differently named constant. It is
      // handled exactly like the others.
      case  LAYOUT_BLEACHRVIDEOPLAYERLAYOUT: {
        if ("layout/daldalor_video_player_layout_0".equals(tag)) {
          return new DaldalorVideoPlayerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for daldalor_video_player_layout is invalid. Received: " + tag);
      }
      // Internal number 61 begins the cell_ cases. Each returns a new binding per call, so a list
      // that inflates many cells gets one binding object for each view.
      case  LAYOUT_CELLAPPPAGEELEMENT: {
        if ("layout/cell_app_page_element_0".equals(tag)) {
          return new CellAppPageElementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_app_page_element is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLCHALLENGE: {
        if ("layout/cell_challenge_0".equals(tag)) {
          return new CellChallengeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_challenge is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLCOMMENT: {
        if ("layout/cell_comment_0".equals(tag)) {
          return new CellCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLCOUNTRYCODE: {
        if ("layout/cell_country_code_0".equals(tag)) {
          return new CellCountryCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_country_code is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLEVENT: {
        if ("layout/cell_event_0".equals(tag)) {
          return new CellEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_event is invalid. Received: " + tag);
      }
      // Internal number 66. cell_event and cell_event_simple are separate layouts with separate
      // binding classes; a view tagged "layout/cell_event_0" is rejected here.
      case  LAYOUT_CELLEVENTSIMPLE: {
        if ("layout/cell_event_simple_0".equals(tag)) {
          return new CellEventSimpleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_event_simple is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLFILTERITEM: {
        if ("layout/cell_filter_item_0".equals(tag)) {
          return new CellFilterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_filter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLFRIEND: {
        if ("layout/cell_friend_0".equals(tag)) {
          return new CellFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLIMAGEGRID: {
        if ("layout/cell_image_grid_0".equals(tag)) {
          return new CellImageGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_image_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLINSEATORDERHEADER: {
        if ("layout/cell_in_seat_order_header_0".equals(tag)) {
          return new CellInSeatOrderHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_in_seat_order_header is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLINSEATORDERITEM: {
        if ("layout/cell_in_seat_order_item_0".equals(tag)) {
          return new CellInSeatOrderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_in_seat_order_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLMESSAGINGBLOCKUSER: {
        if ("layout/cell_messaging_block_user_0".equals(tag)) {
          return new CellMessagingBlockUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_messaging_block_user is invalid. Received: " + tag);
      }
      // Internal numbers 73 and 74 build different binding classes for the two chat layouts. The
      // choice is made by the layout id passed in, and the tag must then agree with it.
      case  LAYOUT_CELLMESSAGINGCHATMINE: {
        if ("layout/cell_messaging_chat_mine_0".equals(tag)) {
          return new CellMessagingChatMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_messaging_chat_mine is invalid. Received: " + tag);
      }
      // Internal number 74. A view carrying the tag for number 73 would throw here, because the
      // tag has to match the layout that was requested.
      case  LAYOUT_CELLMESSAGINGCHATTHEIRS: {
        if ("layout/cell_messaging_chat_theirs_0".equals(tag)) {
          return new CellMessagingChatTheirsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_messaging_chat_theirs is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLMESSAGINGCONVERSATION: {
        if ("layout/cell_messaging_conversation_0".equals(tag)) {
          return new CellMessagingConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_messaging_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLMESSAGINGINVITATION: {
        if ("layout/cell_messaging_invitation_0".equals(tag)) {
          return new CellMessagingInvitationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_messaging_invitation is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLMESSAGINGLOADINGMORE: {
        if ("layout/cell_messaging_loading_more_0".equals(tag)) {
          return new CellMessagingLoadingMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_messaging_loading_more is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLMESSAGINGSELECTUSER: {
        if ("layout/cell_messaging_select_user_0".equals(tag)) {
          return new CellMessagingSelectUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_messaging_select_user is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLMESSAGINGTYPING: {
        if ("layout/cell_messaging_typing_0".equals(tag)) {
          return new CellMessagingTypingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_messaging_typing is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLNAVDRAWERBEACON: {
        if ("layout/cell_nav_drawer_beacon_0".equals(tag)) {
          return new CellNavDrawerBeaconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_nav_drawer_beacon is invalid. Received: " + tag);
      }
      // Trace for cell_news: the layout id maps to 81, (81 - 1) / 50 = 1 chose this helper, and
      // the tag "layout/cell_news_0" yields a CellNewsBindingImpl.
      case  LAYOUT_CELLNEWS: {
        if ("layout/cell_news_0".equals(tag)) {
          return new CellNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_news is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLNOTIFICATIONMESSAGE: {
        if ("layout/cell_notification_message_0".equals(tag)) {
          return new CellNotificationMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_notification_message is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLPUSHNOTIFICATIONSETTING: {
        if ("layout/cell_push_notification_setting_0".equals(tag)) {
          return new CellPushNotificationSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_push_notification_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLRANKING: {
        if ("layout/cell_ranking_0".equals(tag)) {
          return new CellRankingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLREWARDSCONFIRMATIONITEM: {
        if ("layout/cell_rewards_confirmation_item_0".equals(tag)) {
          return new CellRewardsConfirmationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_rewards_confirmation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLREWARDSDETAILITEM: {
        if ("layout/cell_rewards_detail_item_0".equals(tag)) {
          return new CellRewardsDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_rewards_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLREWARDSITEM: {
        if ("layout/cell_rewards_item_0".equals(tag)) {
          return new CellRewardsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_rewards_item is invalid. Received: " + tag);
      }
      // Internal number 88. cell_sponsor and cell_sponsor_streak, at 89, each accept only their
      // own tag.
      case  LAYOUT_CELLSPONSOR: {
        if ("layout/cell_sponsor_0".equals(tag)) {
          return new CellSponsorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_sponsor is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLSPONSORSTREAK: {
        if ("layout/cell_sponsor_streak_0".equals(tag)) {
          return new CellSponsorStreakBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_sponsor_streak is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLTICKETINGBROWSE: {
        if ("layout/cell_ticketing_browse_0".equals(tag)) {
          return new CellTicketingBrowseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_ticketing_browse is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLTICKETINGEVENT: {
        if ("layout/cell_ticketing_event_0".equals(tag)) {
          return new CellTicketingEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_ticketing_event is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLTICKETINGMYTICKET: {
        if ("layout/cell_ticketing_my_ticket_0".equals(tag)) {
          return new CellTicketingMyTicketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_ticketing_my_ticket is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLTICKETINGSELECTCONTACT: {
        if ("layout/cell_ticketing_select_contact_0".equals(tag)) {
          return new CellTicketingSelectContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_ticketing_select_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLTRANSACTIONDETAILITEM: {
        if ("layout/cell_transaction_detail_item_0".equals(tag)) {
          return new CellTransactionDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_transaction_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLTRANSACTIONITEM: {
        if ("layout/cell_transaction_item_0".equals(tag)) {
          return new CellTransactionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_transaction_item is invalid. Received: " + tag);
      }
      // Internal number 96, the last cell_ case. (96 - 1) / 50 = 1 keeps it in this helper.
      case  LAYOUT_CELLTRIVIACHALLENGE: {
        if ("layout/cell_trivia_challenge_0".equals(tag)) {
          return new CellTriviaChallengeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_trivia_challenge is invalid. Received: " + tag);
      }
      // Internal number 97. Its tag starts with "content_" rather than "cell_", following the
      // layout name.
      case  LAYOUT_CONTENTEDITPOSTIMAGE: {
        if ("layout/content_edit_post_image_0".equals(tag)) {
          return new ContentEditPostImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_edit_post_image is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHANGEEMAIL: {
        if ("layout/dialog_change_email_0".equals(tag)) {
          return new DialogChangeEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_change_email is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCREATEISSUE: {
        if ("layout/dialog_create_issue_0".equals(tag)) {
          return new DialogCreateIssueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_issue is invalid. Received: " + tag);
      }
      // Internal number 100, the last of this bucket. (100 - 1) / 50 = 1, while 101 would give 2
      // and go to internalGetViewDataBinding2.
      case  LAYOUT_DIALOGENTERNUMBER: {
        if ("layout/dialog_enter_number_0".equals(tag)) {
          return new DialogEnterNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_enter_number is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the cases for 51 to 100, which the dispatch in
    // getDataBinder does not produce with the constants as declared.
    return null;
  }

  /**
   * Builds the binding for internal numbers 101 to 150. It covers the remaining dialogs, every
   * fragment_ layout, fullscreen_video_view and the first ten include_ layouts, with the same
   * compare-then-construct-or-throw pattern.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Called only when (internalId - 1) / 50 is 2, that is, for values 101 to 150.
    switch(internalId) {
      // Internal number 101, the first of this bucket: (101 - 1) / 50 = 2.
      case  LAYOUT_DIALOGFILTER: {
        if ("layout/dialog_filter_0".equals(tag)) {
          return new DialogFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOGIN: {
        if ("layout/dialog_login_0".equals(tag)) {
          return new DialogLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
      }
      // Internal number 103. dialog_login and dialog_login_email are separate cases, so the tag
      // decides nothing beyond confirming the requested layout.
      case  LAYOUT_DIALOGLOGINEMAIL: {
        if ("layout/dialog_login_email_0".equals(tag)) {
          return new DialogLoginEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login_email is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGORDERSTATUS: {
        if ("layout/dialog_order_status_0".equals(tag)) {
          return new DialogOrderStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_order_status is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREWARDSMOREINFORMATION: {
        if ("layout/dialog_rewards_more_information_0".equals(tag)) {
          return new DialogRewardsMoreInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rewards_more_information is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTCOUNTRYCODE: {
        if ("layout/dialog_select_country_code_0".equals(tag)) {
          return new DialogSelectCountryCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_country_code is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTSEAT: {
        if ("layout/dialog_select_seat_0".equals(tag)) {
          return new DialogSelectSeatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_seat is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSTATUSSUCCESS: {
        if ("layout/dialog_status_success_0".equals(tag)) {
          return new DialogStatusSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_status_success is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTICKETINGFILTER: {
        if ("layout/dialog_ticketing_filter_0".equals(tag)) {
          return new DialogTicketingFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ticketing_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTICKETINGQUANTITY: {
        if ("layout/dialog_ticketing_quantity_0".equals(tag)) {
          return new DialogTicketingQuantityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ticketing_quantity is invalid. Received: " + tag);
      }
      // Internal number 111. The tag keeps the layout's spelling, so
      // "layout/dialog_ticketing_smsreminder_status_0" is the only accepted value.
      case  LAYOUT_DIALOGTICKETINGSMSREMINDERSTATUS: {
        if ("layout/dialog_ticketing_smsreminder_status_0".equals(tag)) {
          return new DialogTicketingSmsreminderStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ticketing_smsreminder_status is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTICKETINGTAKEBACKSTATUS: {
        if ("layout/dialog_ticketing_takeback_status_0".equals(tag)) {
          return new DialogTicketingTakebackStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ticketing_takeback_status is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGZOOMABLEIMAGE: {
        if ("layout/dialog_zoomable_image_0".equals(tag)) {
          return new DialogZoomableImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_zoomable_image is invalid. Received: " + tag);
      }
      // Internal number 114 begins the fragment_ cases. Each builds a fresh binding for the given
      // view.
      case  LAYOUT_FRAGMENTALERTBOX: {
        if ("layout/fragment_alert_box_0".equals(tag)) {
          return new FragmentAlertBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alert_box is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPPAGES: {
        if ("layout/fragment_app_pages_0".equals(tag)) {
          return new FragmentAppPagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_pages is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBALANCE: {
        if ("layout/fragment_balance_0".equals(tag)) {
          return new FragmentBalanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_balance is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBUCKSDETAILS: {
        if ("layout/fragment_bucks_details_0".equals(tag)) {
          return new FragmentBucksDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bucks_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHALLENGEDETAIL: {
        if ("layout/fragment_challenge_detail_0".equals(tag)) {
          return new FragmentChallengeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_challenge_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHALLENGES: {
        if ("layout/fragment_challenges_0".equals(tag)) {
          return new FragmentChallengesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_challenges is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFANSTREAM: {
        if ("layout/fragment_fan_stream_0".equals(tag)) {
          return new FragmentFanStreamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fan_stream is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEATUREDNEWS: {
        if ("layout/fragment_featured_news_0".equals(tag)) {
          return new FragmentFeaturedNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_featured_news is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINTHESTADIUM: {
        if ("layout/fragment_in_the_stadium_0".equals(tag)) {
          return new FragmentInTheStadiumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_in_the_stadium is invalid. Received: " + tag);
      }
      // Internal number 123. The accepted tag is "layout/fragment_news_article_dialog_0". A view
      // whose tag lacks the "_0" suffix fails the comparison.
      case  LAYOUT_FRAGMENTNEWSARTICLEDIALOG: {
        if ("layout/fragment_news_article_dialog_0".equals(tag)) {
          return new FragmentNewsArticleDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_article_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOPULARPOSTS: {
        if ("layout/fragment_popular_posts_0".equals(tag)) {
          return new FragmentPopularPostsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_popular_posts is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEDIALOG: {
        if ("layout/fragment_profile_dialog_0".equals(tag)) {
          return new FragmentProfileDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEPOINTS: {
        if ("layout/fragment_profile_points_0".equals(tag)) {
          return new FragmentProfilePointsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_points is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRANKING: {
        if ("layout/fragment_ranking_0".equals(tag)) {
          return new FragmentRankingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECENTMESSAGES: {
        if ("layout/fragment_recent_messages_0".equals(tag)) {
          return new FragmentRecentMessagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recent_messages is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREWARDSDIALOG: {
        if ("layout/fragment_rewards_dialog_0".equals(tag)) {
          return new FragmentRewardsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rewards_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREWARDSSTORE: {
        if ("layout/fragment_rewards_store_0".equals(tag)) {
          return new FragmentRewardsStoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rewards_store is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIAL: {
        if ("layout/fragment_social_0".equals(tag)) {
          return new FragmentSocialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABSVIEWPAGER: {
        if ("layout/fragment_tabs_view_pager_0".equals(tag)) {
          return new FragmentTabsViewPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tabs_view_pager is invalid. Received: " + tag);
      }
      // Internal number 133. fragment_ticketing, fragment_ticketing_browse at 134 and
      // fragment_ticketing_my_tickets at 135 are three distinct cases with distinct tags.
      case  LAYOUT_FRAGMENTTICKETING: {
        if ("layout/fragment_ticketing_0".equals(tag)) {
          return new FragmentTicketingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ticketing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTICKETINGBROWSE: {
        if ("layout/fragment_ticketing_browse_0".equals(tag)) {
          return new FragmentTicketingBrowseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ticketing_browse is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTICKETINGMYTICKETS: {
        if ("layout/fragment_ticketing_my_tickets_0".equals(tag)) {
          return new FragmentTicketingMyTicketsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ticketing_my_tickets is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRIVIA: {
        if ("layout/fragment_trivia_0".equals(tag)) {
          return new FragmentTriviaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trivia is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTUTORIAL: {
        if ("layout/fragment_tutorial_0".equals(tag)) {
          return new FragmentTutorialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIEWTICKET: {
        if ("layout/fragment_view_ticket_0".equals(tag)) {
          return new FragmentViewTicketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_view_ticket is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_web_view_0".equals(tag)) {
          return new FragmentWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
      }
      // Internal number 140, (140 - 1) / 50 = 2. Its tag begins with "fullscreen_", following the
      // layout name.
      case  LAYOUT_FULLSCREENVIDEOVIEW: {
        if ("layout/fullscreen_video_view_0".equals(tag)) {
          return new FullscreenVideoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fullscreen_video_view is invalid. Received: " + tag);
      }
      // Internal number 141 begins the include_ cases in this bucket. They continue up to 150, and
      // the rest move to the next helper.
      case  LAYOUT_INCLUDEACTIONBAR: {
        if ("layout/include_action_bar_0".equals(tag)) {
          return new IncludeActionBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_action_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECHECKOUTEMAILADDRESS: {
        if ("layout/include_checkout_email_address_0".equals(tag)) {
          return new IncludeCheckoutEmailAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_checkout_email_address is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECHECKOUTPHONENUMBER: {
        if ("layout/include_checkout_phone_number_0".equals(tag)) {
          return new IncludeCheckoutPhoneNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_checkout_phone_number is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECHECKOUTSHIPPINGADDRESS: {
        if ("layout/include_checkout_shipping_address_0".equals(tag)) {
          return new IncludeCheckoutShippingAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_checkout_shipping_address is invalid. Received: " + tag);
      }
      // Internal number 145. Long tag strings like this one must match exactly, as equals compares
      // every character.
      case  LAYOUT_INCLUDECHECKOUTUSERNAMEDESCRIPTION: {
        if ("layout/include_checkout_username_description_0".equals(tag)) {
          return new IncludeCheckoutUsernameDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_checkout_username_description is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEDIALOGBUTTONS: {
        if ("layout/include_dialog_buttons_0".equals(tag)) {
          return new IncludeDialogButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_dialog_buttons is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEDIALOGTITLE: {
        if ("layout/include_dialog_title_0".equals(tag)) {
          return new IncludeDialogTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_dialog_title is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEDROPDOWNOPTIONS: {
        if ("layout/include_dropdown_options_0".equals(tag)) {
          return new IncludeDropdownOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_dropdown_options is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEDROPDOWNOPTIONSGRAY: {
        if ("layout/include_dropdown_options_gray_0".equals(tag)) {
          return new IncludeDropdownOptionsGrayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_dropdown_options_gray is invalid. Received: " + tag);
      }
      // Internal number 150, the last of this bucket: (150 - 1) / 50 = 149 / 50 = 2.
      case  LAYOUT_INCLUDEEDITFIELD: {
        if ("layout/include_edit_field_0".equals(tag)) {
          return new IncludeEditFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_edit_field is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the cases for 101 to 150. getDataBinder does
    // not send such a value with the current constants.
    return null;
  }

  /**
   * Builds the binding for internal numbers 151 to 200. It covers the remaining include_ layouts
   * and the first layout_ layouts, with the same tag check before each constructor.
   */
  private ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Called only when (internalId - 1) / 50 is 3, that is, for values 151 to 200.
    switch(internalId) {
      // Internal number 151, the first of this bucket: (151 - 1) / 50 = 3.
      case  LAYOUT_INCLUDEEXPRESSPICKUPFOOTER: {
        if ("layout/include_express_pickup_footer_0".equals(tag)) {
          return new IncludeExpressPickupFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_express_pickup_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEFACEBOOKLOGINBUTTON: {
        if ("layout/include_facebook_login_button_0".equals(tag)) {
          return new IncludeFacebookLoginButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_facebook_login_button is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEINSEATFOOTER: {
        if ("layout/include_in_seat_footer_0".equals(tag)) {
          return new IncludeInSeatFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_in_seat_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEINSEATSELECTION: {
        if ("layout/include_in_seat_selection_0".equals(tag)) {
          return new IncludeInSeatSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_in_seat_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEINSEATTIP: {
        if ("layout/include_in_seat_tip_0".equals(tag)) {
          return new IncludeInSeatTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_in_seat_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEINSEATTIPOPTION: {
        if ("layout/include_in_seat_tip_option_0".equals(tag)) {
          return new IncludeInSeatTipOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_in_seat_tip_option is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDELIGHTGRAYBUTTON: {
        if ("layout/include_light_gray_button_0".equals(tag)) {
          return new IncludeLightGrayButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_light_gray_button is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEMARKETINGOPTINSHEET: {
        if ("layout/include_marketing_optin_sheet_0".equals(tag)) {
          return new IncludeMarketingOptinSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_marketing_optin_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEMESSAGINGCHAT: {
        if ("layout/include_messaging_chat_0".equals(tag)) {
          return new IncludeMessagingChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_messaging_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEMESSAGINGDATETIME: {
        if ("layout/include_messaging_datetime_0".equals(tag)) {
          return new IncludeMessagingDatetimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_messaging_datetime is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEMESSAGINGSETTINGS: {
        if ("layout/include_messaging_settings_0".equals(tag)) {
          return new IncludeMessagingSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_messaging_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEMESSAGINGSTATUS: {
        if ("layout/include_messaging_status_0".equals(tag)) {
          return new IncludeMessagingStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_messaging_status is invalid. Received: " + tag);
      }
      // Internal number 163. A view tagged for any other layout throws here, even if the tag is
      // valid elsewhere in this class.
      case  LAYOUT_INCLUDENAVIGATIONDRAWER: {
        if ("layout/include_navigation_drawer_0".equals(tag)) {
          return new IncludeNavigationDrawerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_navigation_drawer is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDENEWPOSTBANNER: {
        if ("layout/include_new_post_banner_0".equals(tag)) {
          return new IncludeNewPostBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_new_post_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEORDERSTATUSICON: {
        if ("layout/include_order_status_icon_0".equals(tag)) {
          return new IncludeOrderStatusIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_order_status_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEOVERLAYFRAME: {
        if ("layout/include_overlay_frame_0".equals(tag)) {
          return new IncludeOverlayFrameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_overlay_frame is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEPAYMENTMETHOD: {
        if ("layout/include_payment_method_0".equals(tag)) {
          return new IncludePaymentMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_payment_method is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEPRIMARYCOLORBUTTON: {
        if ("layout/include_primary_color_button_0".equals(tag)) {
          return new IncludePrimaryColorButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_primary_color_button is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEPROFILE: {
        if ("layout/include_profile_0".equals(tag)) {
          return new IncludeProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDERANKINGTOP3: {
        if ("layout/include_ranking_top3_0".equals(tag)) {
          return new IncludeRankingTop3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_ranking_top3 is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDESEATSELECTOR: {
        if ("layout/include_seat_selector_0".equals(tag)) {
          return new IncludeSeatSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_seat_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDESOCIALSHARE: {
        if ("layout/include_social_share_0".equals(tag)) {
          return new IncludeSocialShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_social_share is invalid. Received: " + tag);
      }
      // Internal number 173. include_tab_layout1 and include_tab_layout2, at 174, differ by one
      // character in their tags, and each case accepts only its own.
      case  LAYOUT_INCLUDETABLAYOUT1: {
        if ("layout/include_tab_layout1_0".equals(tag)) {
          return new IncludeTabLayout1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_tab_layout1 is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETABLAYOUT2: {
        if ("layout/include_tab_layout2_0".equals(tag)) {
          return new IncludeTabLayout2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_tab_layout2 is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETABLEANDNAMESET: {
        if ("layout/include_table_and_name_set_0".equals(tag)) {
          return new IncludeTableAndNameSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_table_and_name_set is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETABLESERVICETABLESELECTION: {
        if ("layout/include_table_service_table_selection_0".equals(tag)) {
          return new IncludeTableServiceTableSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_table_service_table_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETHREEOPTIONRADIOBUTTONS: {
        if ("layout/include_three_option_radio_buttons_0".equals(tag)) {
          return new IncludeThreeOptionRadioButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_three_option_radio_buttons is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETICKETINGEVENTDETAILS: {
        if ("layout/include_ticketing_event_details_0".equals(tag)) {
          return new IncludeTicketingEventDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_ticketing_event_details is invalid. Received: " + tag);
      }
      // Internal number 179. This and the next three cases build four different toolbar binding
      // classes, chosen by the requested layout and confirmed by the tag.
      case  LAYOUT_INCLUDETOOLBAR: {
        if ("layout/include_toolbar_0".equals(tag)) {
          return new IncludeToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETOOLBARTABS: {
        if ("layout/include_toolbar_tabs_0".equals(tag)) {
          return new IncludeToolbarTabsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_toolbar_tabs is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETOOLBARTICKETING: {
        if ("layout/include_toolbar_ticketing_0".equals(tag)) {
          return new IncludeToolbarTicketingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_toolbar_ticketing is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETOOLBARWHITE: {
        if ("layout/include_toolbar_white_0".equals(tag)) {
          return new IncludeToolbarWhiteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_toolbar_white is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETRANSPARENTBUTTON: {
        if ("layout/include_transparent_button_0".equals(tag)) {
          return new IncludeTransparentButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_transparent_button is invalid. Received: " + tag);
      }
      // Internal number 184. The tag "layout/include_trivia_2_choices_0" keeps the underscores
      // around the digit, unlike the constant name.
      case  LAYOUT_INCLUDETRIVIA2CHOICES: {
        if ("layout/include_trivia_2_choices_0".equals(tag)) {
          return new IncludeTrivia2ChoicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_trivia_2_choices is invalid. Received: " + tag);
      }
      // Internal number 185. The tag includes "3plus" exactly as written in the layout name.
      case  LAYOUT_INCLUDETRIVIA3PLUSCHOICES: {
        if ("layout/include_trivia_3plus_choices_0".equals(tag)) {
          return new IncludeTrivia3plusChoicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_trivia_3plus_choices is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETRIVIACHOICEDETAIL: {
        if ("layout/include_trivia_choice_detail_0".equals(tag)) {
          return new IncludeTriviaChoiceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_trivia_choice_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETRIVIACHOICELARGE: {
        if ("layout/include_trivia_choice_large_0".equals(tag)) {
          return new IncludeTriviaChoiceLargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_trivia_choice_large is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETRIVIAHEADER: {
        if ("layout/include_trivia_header_0".equals(tag)) {
          return new IncludeTriviaHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_trivia_header is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETWOOPTIONRADIOBUTTONS: {
        if ("layout/include_two_option_radio_buttons_0".equals(tag)) {
          return new IncludeTwoOptionRadioButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_two_option_radio_buttons is invalid. Received: " + tag);
      }
      // Internal number 190 begins the layout_ cases. The tags repeat the word "layout", as in
      // "layout/layout_alert_cell_view_0".
      case  LAYOUT_LAYOUTALERTCELLVIEW: {
        if ("layout/layout_alert_cell_view_0".equals(tag)) {
          return new LayoutAlertCellViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_alert_cell_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTAPPPAGEELEMENT: {
        if ("layout/layout_app_page_element_0".equals(tag)) {
          return new LayoutAppPageElementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_app_page_element is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBEACON: {
        if ("layout/layout_beacon_0".equals(tag)) {
          return new LayoutBeaconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_beacon is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBOTTOMBAR: {
        if ("layout/layout_bottom_bar_0".equals(tag)) {
          return new LayoutBottomBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCERTIFYAGE: {
        if ("layout/layout_certify_age_0".equals(tag)) {
          return new LayoutCertifyAgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_certify_age is invalid. Received: " + tag);
      }
      // Internal number 195. layout_challenge_entry and layout_challenge_entry_post, at 196, are
      // separate layouts with separate tags.
      case  LAYOUT_LAYOUTCHALLENGEENTRY: {
        if ("layout/layout_challenge_entry_0".equals(tag)) {
          return new LayoutChallengeEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_challenge_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCHALLENGEENTRYPOST: {
        if ("layout/layout_challenge_entry_post_0".equals(tag)) {
          return new LayoutChallengeEntryPostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_challenge_entry_post is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEMPTYVIEW: {
        if ("layout/layout_empty_view_0".equals(tag)) {
          return new LayoutEmptyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFULLSCREENIMAGEDISPLAY: {
        if ("layout/layout_fullscreen_image_display_0".equals(tag)) {
          return new LayoutFullscreenImageDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_fullscreen_image_display is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLINK: {
        if ("layout/layout_link_0".equals(tag)) {
          return new LayoutLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_link is invalid. Received: " + tag);
      }
      // Internal number 200, the last of this bucket: (200 - 1) / 50 = 199 / 50 = 3.
      case  LAYOUT_LAYOUTMESSAGE: {
        if ("layout/layout_message_0".equals(tag)) {
          return new LayoutMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_message is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the cases for 151 to 200, which the current
    // numbering does not produce.
    return null;
  }

  /**
   * Builds the binding for internal numbers 201 to 212, the only bucket that is not full: twelve
   * cases rather than fifty. Values 213 to 250 would also be sent here, and without matching cases
   * they would return null.
   */
  private ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Called only when (internalId - 1) / 50 is 4. Among the declared constants that means values
    // 201 to 212.
    switch(internalId) {
      // Internal number 201, the first of this bucket: (201 - 1) / 50 = 4.
      case  LAYOUT_LAYOUTMESSAGEMEDIA: {
        if ("layout/layout_message_media_0".equals(tag)) {
          return new LayoutMessageMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_message_media is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMESSAGEREPOST: {
        if ("layout/layout_message_repost_0".equals(tag)) {
          return new LayoutMessageRepostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_message_repost is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNEWPOSTOPTIONS: {
        if ("layout/layout_new_post_options_0".equals(tag)) {
          return new LayoutNewPostOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_post_options is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPROFILEVIEW: {
        if ("layout/layout_profile_view_0".equals(tag)) {
          return new LayoutProfileViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_profile_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRECYCLEPROFILEVIEW: {
        if ("layout/layout_recycle_profile_view_0".equals(tag)) {
          return new LayoutRecycleProfileViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recycle_profile_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREWARDSSTOREORDERBTN: {
        if ("layout/layout_rewards_store_order_btn_0".equals(tag)) {
          return new LayoutRewardsStoreOrderBtnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_rewards_store_order_btn is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSCROLLABLEFRAMES: {
        if ("layout/layout_scrollable_frames_0".equals(tag)) {
          return new LayoutScrollableFramesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_scrollable_frames is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTEXTBOXSHAREVIEW: {
        if ("layout/layout_text_box_share_view_0".equals(tag)) {
          return new LayoutTextBoxShareViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_text_box_share_view is invalid. Received: " + tag);
      }
      // Internal number 209. Its tag begins with "spoiler_", following the layout name rather than
      // a prefix family.
      case  LAYOUT_SPOILERLAYOUT: {
        if ("layout/spoiler_layout_0".equals(tag)) {
          return new SpoilerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for spoiler_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SPONSORWEBVIEW: {
        if ("layout/sponsor_web_view_0".equals(tag)) {
          return new SponsorWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sponsor_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_STICKERSLAYOUT: {
        if ("layout/stickers_layout_0".equals(tag)) {
          return new StickersLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stickers_layout is invalid. Received: " + tag);
      }
      // Internal number 212, the highest value: (212 - 1) / 50 = 4.
      case  LAYOUT_TOOLBARTABBAR: {
        if ("layout/toolbar_tabbar_0".equals(tag)) {
          return new ToolbarTabbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_tabbar is invalid. Received: " + tag);
      }
    }
    // Reached when internalId is 213 to 250, the rest of bucket 4, for which no case exists. No
    // declared constant falls in that range.
    return null;
  }

  /**
   * Entry point for a single root view. It turns the layout id into an internal number, requires
   * the view to carry a tag, and hands off to the helper for the number's bucket. It returns null
   * only for a layout id not in INTERNAL_LAYOUT_ID_LOOKUP. For a listed layout it returns a new
   * binding, or throws if the tag is null or does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put. Any layout id not listed in the
    // static block therefore yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive results, 1 to 212, are mapped layouts. A result of 0 skips straight to the
    // final return null, without reading the tag.
    if(localizedLayoutId > 0) {
      // View.getTag returns whatever object was last set on the view as its tag. Each helper
      // compares it against its layout's expected string.
      final Object tag = view.getTag();
      // A mapped layout whose view has no tag is treated as an error, not as an unknown layout.
      // RuntimeException is unchecked, so it goes to whoever asked for the binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits 1 to 212 into buckets of 50. For example, 1 gives 0 / 50 = 0, 50
      // gives 49 / 50 = 0, 51 gives 50 / 50 = 1, 150 gives 149 / 50 = 2, 151 gives 150 / 50 = 3,
      // and 212 gives 211 / 50 = 4.
      switch((localizedLayoutId - 1) / 50) {
        // Bucket 0, internal numbers 1 to 50.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Bucket 1, internal numbers 51 to 100.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Bucket 2, internal numbers 101 to 150.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Bucket 3, internal numbers 151 to 200.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        // Bucket 4 spans 201 to 250, but only 201 to 212 have constants. A bucket of 5 or more has
        // no case here and would fall through to return null.
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layout id is not in the table. For every mapped id from 1 to 212 one of the
    // cases above returns a binding or throws first.
    return null;
  }

  /**
   * Overload for a layout given as several root views. It checks the same preconditions as the
   * single-view form, but its switch has no cases. So for every layout in this table it returns
   * null once the first view's tag is present, and it throws only when that tag is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view form: 0 for a layout id not in the table, otherwise 1 to
    // 212.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other elements of the array are not inspected.
      final Object tag = views[0].getTag();
      // As in the single-view form, a mapped layout whose first view has no tag throws rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The bucket is computed as in the single-view form, but with no case labels every value
      // leads to the return below.
      switch((localizedLayoutId - 1) / 50) {
      }
    }
    // The result for every input that does not throw above.
    return null;
  }

  /**
   * Reverse lookup from a tag string, such as "layout/cell_news_0", to the layout id that
   * INTERNAL_LAYOUT_ID_LOOKUP uses as its key. It returns 0 for a null or unrecognised tag, the
   * same value SparseIntArray gives for a missing key.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked first, so that null never reaches the map lookup.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer, so its 212-entry map is
    // built only when getLayoutId is first called, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key, and it is turned into 0 before unboxing.
    // Unboxing null directly would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup. Only id 0 has an entry, giving
   * "_all". Any other id returns null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Touching InnerBrLookup here runs its static initializer on first use, so the one-entry table
    // exists before get is called.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The value is returned as is, which may be null for an id other than 0.
    return tmpVal;
  }

  /**
   * Returns the other mappers this one relies on, here a single mapper from the data binding base
   * adapters library. A new list and a new mapper instance are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because this class has the same simple name, DataBinderMapperImpl. Without
    // the package the name would refer to this class itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The caller receives a mutable ArrayList that this class keeps no reference to.
    return result;
  }

  /**
   * Holds the binding-variable names for convertBrIdToString. As a nested static class, its table
   * is built on first access rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 is only an initial size; the static block below adds one entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the only key, so convertBrIdToString returns a name only for 0.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout-id map for getLayoutId, the reverse of the tag checks in the helper
   * methods. Each key is exactly the string a helper case compares against, and each value is the
   * layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 212 is an initial capacity, one slot per tag. The map grows as needed, so adding more
     * entries still works. It is filled once in the static block and only read by getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(212);

    static {
      // Every key follows the same form, "layout/" plus the layout name plus "_0", which matches
      // the literal tested in the corresponding helper case. If two puts used the same key, the
      // later value would replace the earlier one.
      sKeys.put("layout/activity_about_0", com.daldalor.fan_engine.R.layout.activity_about);
      sKeys.put("layout/activity_app_pages_0", com.daldalor.fan_engine.R.layout.activity_app_pages);
      sKeys.put("layout/activity_challenge_detail_0", com.daldalor.fan_engine.R.layout.activity_challenge_detail);
      sKeys.put("layout/activity_comment_0", com.daldalor.fan_engine.R.layout.activity_comment);
      sKeys.put("layout/activity_contact_us_0", com.daldalor.fan_engine.R.layout.activity_contact_us);
      sKeys.put("layout/activity_create_post_0", com.daldalor.fan_engine.R.layout.activity_create_post);
      sKeys.put("layout/activity_debug_options_0", com.daldalor.fan_engine.R.layout.activity_debug_options);
      sKeys.put("layout/activity_edit_post_image_0", com.daldalor.fan_engine.R.layout.activity_edit_post_image);
      sKeys.put("layout/activity_entry_detail_0", com.daldalor.fan_engine.R.layout.activity_entry_detail);
      sKeys.put("layout/activity_fan_challenge_post_0", com.daldalor.fan_engine.R.layout.activity_fan_challenge_post);
      sKeys.put("layout/activity_fan_posts_0", com.daldalor.fan_engine.R.layout.activity_fan_posts);
      sKeys.put("layout/activity_in_the_stadium_0", com.daldalor.fan_engine.R.layout.activity_in_the_stadium);
      sKeys.put("layout/activity_licenses_0", com.daldalor.fan_engine.R.layout.activity_licenses);
      sKeys.put("layout/activity_marketing_optin_0", com.daldalor.fan_engine.R.layout.activity_marketing_optin);
      sKeys.put("layout/activity_messaging_blocked_users_0", com.daldalor.fan_engine.R.layout.activity_messaging_blocked_users);
      sKeys.put("layout/activity_messaging_chat_0", com.daldalor.fan_engine.R.layout.activity_messaging_chat);
      // getLayoutId("layout/activity_messaging_conversations_0") returns the layout id from this
      // entry. Passing that id to getDataBinder with a view carrying the same tag leads to
      // internal number 17 and an ActivityMessagingConversationsBindingImpl.
      sKeys.put("layout/activity_messaging_conversations_0", com.daldalor.fan_engine.R.layout.activity_messaging_conversations);
      sKeys.put("layout/activity_messaging_new_message_0", com.daldalor.fan_engine.R.layout.activity_messaging_new_message);
      sKeys.put("layout/activity_my_location_0", com.daldalor.fan_engine.R.layout.activity_my_location);
      sKeys.put("layout/activity_no_store_available_0", com.daldalor.fan_engine.R.layout.activity_no_store_available);
      sKeys.put("layout/activity_now_entering_0", com.daldalor.fan_engine.R.layout.activity_now_entering);
      sKeys.put("layout/activity_photo_shelter_collection_0", com.daldalor.fan_engine.R.layout.activity_photo_shelter_collection);
      sKeys.put("layout/activity_photo_shelter_gallery_0", com.daldalor.fan_engine.R.layout.activity_photo_shelter_gallery);
      sKeys.put("layout/activity_photo_shelter_image_view_0", com.daldalor.fan_engine.R.layout.activity_photo_shelter_image_view);
      sKeys.put("layout/activity_preview_recorded_video_0", com.daldalor.fan_engine.R.layout.activity_preview_recorded_video);
      sKeys.put("layout/activity_privacy_terms_0", com.daldalor.fan_engine.R.layout.activity_privacy_terms);
      sKeys.put("layout/activity_push_notification_settings_0", com.daldalor.fan_engine.R.layout.activity_push_notification_settings);
      sKeys.put("layout/activity_record_video_0", com.daldalor.fan_engine.R.layout.activity_record_video);
      sKeys.put("layout/activity_rewards_order_0", com.daldalor.fan_engine.R.layout.activity_rewards_order);
      sKeys.put("layout/activity_rewards_order_status_0", com.daldalor.fan_engine.R.layout.activity_rewards_order_status);
      sKeys.put("layout/activity_select_event_0", com.daldalor.fan_engine.R.layout.activity_select_event);
      sKeys.put("layout/activity_settings_0", com.daldalor.fan_engine.R.layout.activity_settings);
      sKeys.put("layout/activity_settings_edit_0", com.daldalor.fan_engine.R.layout.activity_settings_edit);
      sKeys.put("layout/activity_splash_0", com.daldalor.fan_engine.R.layout.activity_splash);
      sKeys.put("layout/activity_store_checkout_0", com.daldalor.fan_engine.R.layout.activity_store_checkout);
      sKeys.put("layout/activity_store_closed_0", com.daldalor.fan_engine.R.layout.activity_store_closed);
      sKeys.put("layout/activity_store_menu_0", com.daldalor.fan_engine.R.layout.activity_store_menu);
      sKeys.put("layout/activity_store_order_status_0", com.daldalor.fan_engine.R.layout.activity_store_order_status);
      sKeys.put("layout/activity_tab_bar_0", com.daldalor.fan_engine.R.layout.activity_tab_bar);
      sKeys.put("layout/activity_thanks_for_coming_0", com.daldalor.fan_engine.R.layout.activity_thanks_for_coming);
      sKeys.put("layout/activity_ticketing_browse_0", com.daldalor.fan_engine.R.layout.activity_ticketing_browse);
      sKeys.put("layout/activity_ticketing_checkout_0", com.daldalor.fan_engine.R.layout.activity_ticketing_checkout);
      sKeys.put("layout/activity_ticketing_event_0", com.daldalor.fan_engine.R.layout.activity_ticketing_event);
      sKeys.put("layout/activity_ticketing_my_ticket_details_0", com.daldalor.fan_engine.R.layout.activity_ticketing_my_ticket_details);
      sKeys.put("layout/activity_ticketing_order_status_0", com.daldalor.fan_engine.R.layout.activity_ticketing_order_status);
      sKeys.put("layout/activity_ticketing_receive_shared_tickets_0", com.daldalor.fan_engine.R.layout.activity_ticketing_receive_shared_tickets);
      sKeys.put("layout/activity_ticketing_share_0", com.daldalor.fan_engine.R.layout.activity_ticketing_share);
      sKeys.put("layout/activity_ticketing_share_manual_0", com.daldalor.fan_engine.R.layout.activity_ticketing_share_manual);
      sKeys.put("layout/activity_ticketing_share_select_contacts_0", com.daldalor.fan_engine.R.layout.activity_ticketing_share_select_contacts);
      sKeys.put("layout/activity_transaction_coins_detail_0", com.daldalor.fan_engine.R.layout.activity_transaction_coins_detail);
      // The first entry whose layout maps to internal number 51. Order does not matter in a
      // HashMap; it only mirrors the other tables.
      sKeys.put("layout/activity_transaction_history_0", com.daldalor.fan_engine.R.layout.activity_transaction_history);
      sKeys.put("layout/activity_transaction_history_detail_0", com.daldalor.fan_engine.R.layout.activity_transaction_history_detail);
      sKeys.put("layout/activity_transaction_rewards_code_redemption_detail_0", com.daldalor.fan_engine.R.layout.activity_transaction_rewards_code_redemption_detail);
      sKeys.put("layout/activity_tutorial_0", com.daldalor.fan_engine.R.layout.activity_tutorial);
      sKeys.put("layout/activity_verify_account_0", com.daldalor.fan_engine.R.layout.activity_verify_account);
      sKeys.put("layout/activity_web_view_0", com.daldalor.fan_engine.R.layout.activity_web_view);
      sKeys.put("layout/activity_welcome_0", com.daldalor.fan_engine.R.layout.activity_welcome);
      sKeys.put("layout/activity_youtube_player_0", com.daldalor.fan_engine.R.layout.activity_youtube_player);
      // The keys here follow the layout names, not the differently named internal constants, since
      // getLayoutId works only with tag strings and layout ids.
      sKeys.put("layout/daldalor_video_player_controller_0", com.daldalor.fan_engine.R.layout.daldalor_video_player_controller);
      sKeys.put("layout/daldalor_video_player_layout_0", com.daldalor.fan_engine.R.layout.daldalor_video_player_layout);
      sKeys.put("layout/cell_app_page_element_0", com.daldalor.fan_engine.R.layout.cell_app_page_element);
      sKeys.put("layout/cell_challenge_0", com.daldalor.fan_engine.R.layout.cell_challenge);
      sKeys.put("layout/cell_comment_0", com.daldalor.fan_engine.R.layout.cell_comment);
      sKeys.put("layout/cell_country_code_0", com.daldalor.fan_engine.R.layout.cell_country_code);
      sKeys.put("layout/cell_event_0", com.daldalor.fan_engine.R.layout.cell_event);
      sKeys.put("layout/cell_event_simple_0", com.daldalor.fan_engine.R.layout.cell_event_simple);
      sKeys.put("layout/cell_filter_item_0", com.daldalor.fan_engine.R.layout.cell_filter_item);
      sKeys.put("layout/cell_friend_0", com.daldalor.fan_engine.R.layout.cell_friend);
      sKeys.put("layout/cell_image_grid_0", com.daldalor.fan_engine.R.layout.cell_image_grid);
      sKeys.put("layout/cell_in_seat_order_header_0", com.daldalor.fan_engine.R.layout.cell_in_seat_order_header);
      sKeys.put("layout/cell_in_seat_order_item_0", com.daldalor.fan_engine.R.layout.cell_in_seat_order_item);
      sKeys.put("layout/cell_messaging_block_user_0", com.daldalor.fan_engine.R.layout.cell_messaging_block_user);
      sKeys.put("layout/cell_messaging_chat_mine_0", com.daldalor.fan_engine.R.layout.cell_messaging_chat_mine);
      sKeys.put("layout/cell_messaging_chat_theirs_0", com.daldalor.fan_engine.R.layout.cell_messaging_chat_theirs);
      sKeys.put("layout/cell_messaging_conversation_0", com.daldalor.fan_engine.R.layout.cell_messaging_conversation);
      sKeys.put("layout/cell_messaging_invitation_0", com.daldalor.fan_engine.R.layout.cell_messaging_invitation);
      sKeys.put("layout/cell_messaging_loading_more_0", com.daldalor.fan_engine.R.layout.cell_messaging_loading_more);
      sKeys.put("layout/cell_messaging_select_user_0", com.daldalor.fan_engine.R.layout.cell_messaging_select_user);
      sKeys.put("layout/cell_messaging_typing_0", com.daldalor.fan_engine.R.layout.cell_messaging_typing);
      sKeys.put("layout/cell_nav_drawer_beacon_0", com.daldalor.fan_engine.R.layout.cell_nav_drawer_beacon);
      // Round trip: "layout/cell_news_0" gives this layout id, which INTERNAL_LAYOUT_ID_LOOKUP
      // maps to 81, and its case in internalGetViewDataBinding1 checks the same string.
      sKeys.put("layout/cell_news_0", com.daldalor.fan_engine.R.layout.cell_news);
      sKeys.put("layout/cell_notification_message_0", com.daldalor.fan_engine.R.layout.cell_notification_message);
      sKeys.put("layout/cell_push_notification_setting_0", com.daldalor.fan_engine.R.layout.cell_push_notification_setting);
      sKeys.put("layout/cell_ranking_0", com.daldalor.fan_engine.R.layout.cell_ranking);
      sKeys.put("layout/cell_rewards_confirmation_item_0", com.daldalor.fan_engine.R.layout.cell_rewards_confirmation_item);
      sKeys.put("layout/cell_rewards_detail_item_0", com.daldalor.fan_engine.R.layout.cell_rewards_detail_item);
      sKeys.put("layout/cell_rewards_item_0", com.daldalor.fan_engine.R.layout.cell_rewards_item);
      sKeys.put("layout/cell_sponsor_0", com.daldalor.fan_engine.R.layout.cell_sponsor);
      sKeys.put("layout/cell_sponsor_streak_0", com.daldalor.fan_engine.R.layout.cell_sponsor_streak);
      sKeys.put("layout/cell_ticketing_browse_0", com.daldalor.fan_engine.R.layout.cell_ticketing_browse);
      sKeys.put("layout/cell_ticketing_event_0", com.daldalor.fan_engine.R.layout.cell_ticketing_event);
      sKeys.put("layout/cell_ticketing_my_ticket_0", com.daldalor.fan_engine.R.layout.cell_ticketing_my_ticket);
      sKeys.put("layout/cell_ticketing_select_contact_0", com.daldalor.fan_engine.R.layout.cell_ticketing_select_contact);
      sKeys.put("layout/cell_transaction_detail_item_0", com.daldalor.fan_engine.R.layout.cell_transaction_detail_item);
      sKeys.put("layout/cell_transaction_item_0", com.daldalor.fan_engine.R.layout.cell_transaction_item);
      sKeys.put("layout/cell_trivia_challenge_0", com.daldalor.fan_engine.R.layout.cell_trivia_challenge);
      sKeys.put("layout/content_edit_post_image_0", com.daldalor.fan_engine.R.layout.content_edit_post_image);
      sKeys.put("layout/dialog_change_email_0", com.daldalor.fan_engine.R.layout.dialog_change_email);
      sKeys.put("layout/dialog_create_issue_0", com.daldalor.fan_engine.R.layout.dialog_create_issue);
      sKeys.put("layout/dialog_enter_number_0", com.daldalor.fan_engine.R.layout.dialog_enter_number);
      // This entry's layout maps to internal number 101, the start of bucket 2, but the bucket
      // plays no part in this reverse map.
      sKeys.put("layout/dialog_filter_0", com.daldalor.fan_engine.R.layout.dialog_filter);
      sKeys.put("layout/dialog_login_0", com.daldalor.fan_engine.R.layout.dialog_login);
      sKeys.put("layout/dialog_login_email_0", com.daldalor.fan_engine.R.layout.dialog_login_email);
      sKeys.put("layout/dialog_order_status_0", com.daldalor.fan_engine.R.layout.dialog_order_status);
      sKeys.put("layout/dialog_rewards_more_information_0", com.daldalor.fan_engine.R.layout.dialog_rewards_more_information);
      sKeys.put("layout/dialog_select_country_code_0", com.daldalor.fan_engine.R.layout.dialog_select_country_code);
      sKeys.put("layout/dialog_select_seat_0", com.daldalor.fan_engine.R.layout.dialog_select_seat);
      sKeys.put("layout/dialog_status_success_0", com.daldalor.fan_engine.R.layout.dialog_status_success);
      sKeys.put("layout/dialog_ticketing_filter_0", com.daldalor.fan_engine.R.layout.dialog_ticketing_filter);
      sKeys.put("layout/dialog_ticketing_quantity_0", com.daldalor.fan_engine.R.layout.dialog_ticketing_quantity);
      sKeys.put("layout/dialog_ticketing_smsreminder_status_0", com.daldalor.fan_engine.R.layout.dialog_ticketing_smsreminder_status);
      sKeys.put("layout/dialog_ticketing_takeback_status_0", com.daldalor.fan_engine.R.layout.dialog_ticketing_takeback_status);
      sKeys.put("layout/dialog_zoomable_image_0", com.daldalor.fan_engine.R.layout.dialog_zoomable_image);
      sKeys.put("layout/fragment_alert_box_0", com.daldalor.fan_engine.R.layout.fragment_alert_box);
      sKeys.put("layout/fragment_app_pages_0", com.daldalor.fan_engine.R.layout.fragment_app_pages);
      sKeys.put("layout/fragment_balance_0", com.daldalor.fan_engine.R.layout.fragment_balance);
      sKeys.put("layout/fragment_bucks_details_0", com.daldalor.fan_engine.R.layout.fragment_bucks_details);
      sKeys.put("layout/fragment_challenge_detail_0", com.daldalor.fan_engine.R.layout.fragment_challenge_detail);
      sKeys.put("layout/fragment_challenges_0", com.daldalor.fan_engine.R.layout.fragment_challenges);
      sKeys.put("layout/fragment_fan_stream_0", com.daldalor.fan_engine.R.layout.fragment_fan_stream);
      sKeys.put("layout/fragment_featured_news_0", com.daldalor.fan_engine.R.layout.fragment_featured_news);
      sKeys.put("layout/fragment_in_the_stadium_0", com.daldalor.fan_engine.R.layout.fragment_in_the_stadium);
      sKeys.put("layout/fragment_news_article_dialog_0", com.daldalor.fan_engine.R.layout.fragment_news_article_dialog);
      sKeys.put("layout/fragment_popular_posts_0", com.daldalor.fan_engine.R.layout.fragment_popular_posts);
      sKeys.put("layout/fragment_profile_dialog_0", com.daldalor.fan_engine.R.layout.fragment_profile_dialog);
      sKeys.put("layout/fragment_profile_points_0", com.daldalor.fan_engine.R.layout.fragment_profile_points);
      sKeys.put("layout/fragment_ranking_0", com.daldalor.fan_engine.R.layout.fragment_ranking);
      sKeys.put("layout/fragment_recent_messages_0", com.daldalor.fan_engine.R.layout.fragment_recent_messages);
      sKeys.put("layout/fragment_rewards_dialog_0", com.daldalor.fan_engine.R.layout.fragment_rewards_dialog);
      sKeys.put("layout/fragment_rewards_store_0", com.daldalor.fan_engine.R.layout.fragment_rewards_store);
      sKeys.put("layout/fragment_social_0", com.daldalor.fan_engine.R.layout.fragment_social);
      sKeys.put("layout/fragment_tabs_view_pager_0", com.daldalor.fan_engine.R.layout.fragment_tabs_view_pager);
      sKeys.put("layout/fragment_ticketing_0", com.daldalor.fan_engine.R.layout.fragment_ticketing);
      sKeys.put("layout/fragment_ticketing_browse_0", com.daldalor.fan_engine.R.layout.fragment_ticketing_browse);
      sKeys.put("layout/fragment_ticketing_my_tickets_0", com.daldalor.fan_engine.R.layout.fragment_ticketing_my_tickets);
      sKeys.put("layout/fragment_trivia_0", com.daldalor.fan_engine.R.layout.fragment_trivia);
      sKeys.put("layout/fragment_tutorial_0", com.daldalor.fan_engine.R.layout.fragment_tutorial);
      sKeys.put("layout/fragment_view_ticket_0", com.daldalor.fan_engine.R.layout.fragment_view_ticket);
      sKeys.put("layout/fragment_web_view_0", com.daldalor.fan_engine.R.layout.fragment_web_view);
      sKeys.put("layout/fullscreen_video_view_0", com.daldalor.fan_engine.R.layout.fullscreen_video_view);
      sKeys.put("layout/include_action_bar_0", com.daldalor.fan_engine.R.layout.include_action_bar);
      sKeys.put("layout/include_checkout_email_address_0", com.daldalor.fan_engine.R.layout.include_checkout_email_address);
      sKeys.put("layout/include_checkout_phone_number_0", com.daldalor.fan_engine.R.layout.include_checkout_phone_number);
      sKeys.put("layout/include_checkout_shipping_address_0", com.daldalor.fan_engine.R.layout.include_checkout_shipping_address);
      sKeys.put("layout/include_checkout_username_description_0", com.daldalor.fan_engine.R.layout.include_checkout_username_description);
      sKeys.put("layout/include_dialog_buttons_0", com.daldalor.fan_engine.R.layout.include_dialog_buttons);
      sKeys.put("layout/include_dialog_title_0", com.daldalor.fan_engine.R.layout.include_dialog_title);
      sKeys.put("layout/include_dropdown_options_0", com.daldalor.fan_engine.R.layout.include_dropdown_options);
      sKeys.put("layout/include_dropdown_options_gray_0", com.daldalor.fan_engine.R.layout.include_dropdown_options_gray);
      sKeys.put("layout/include_edit_field_0", com.daldalor.fan_engine.R.layout.include_edit_field);
      // This entry's layout maps to internal number 151, the start of bucket 3.
      sKeys.put("layout/include_express_pickup_footer_0", com.daldalor.fan_engine.R.layout.include_express_pickup_footer);
      sKeys.put("layout/include_facebook_login_button_0", com.daldalor.fan_engine.R.layout.include_facebook_login_button);
      sKeys.put("layout/include_in_seat_footer_0", com.daldalor.fan_engine.R.layout.include_in_seat_footer);
      sKeys.put("layout/include_in_seat_selection_0", com.daldalor.fan_engine.R.layout.include_in_seat_selection);
      sKeys.put("layout/include_in_seat_tip_0", com.daldalor.fan_engine.R.layout.include_in_seat_tip);
      sKeys.put("layout/include_in_seat_tip_option_0", com.daldalor.fan_engine.R.layout.include_in_seat_tip_option);
      sKeys.put("layout/include_light_gray_button_0", com.daldalor.fan_engine.R.layout.include_light_gray_button);
      sKeys.put("layout/include_marketing_optin_sheet_0", com.daldalor.fan_engine.R.layout.include_marketing_optin_sheet);
      sKeys.put("layout/include_messaging_chat_0", com.daldalor.fan_engine.R.layout.include_messaging_chat);
      sKeys.put("layout/include_messaging_datetime_0", com.daldalor.fan_engine.R.layout.include_messaging_datetime);
      sKeys.put("layout/include_messaging_settings_0", com.daldalor.fan_engine.R.layout.include_messaging_settings);
      sKeys.put("layout/include_messaging_status_0", com.daldalor.fan_engine.R.layout.include_messaging_status);
      sKeys.put("layout/include_navigation_drawer_0", com.daldalor.fan_engine.R.layout.include_navigation_drawer);
      sKeys.put("layout/include_new_post_banner_0", com.daldalor.fan_engine.R.layout.include_new_post_banner);
      sKeys.put("layout/include_order_status_icon_0", com.daldalor.fan_engine.R.layout.include_order_status_icon);
      sKeys.put("layout/include_overlay_frame_0", com.daldalor.fan_engine.R.layout.include_overlay_frame);
      sKeys.put("layout/include_payment_method_0", com.daldalor.fan_engine.R.layout.include_payment_method);
      sKeys.put("layout/include_primary_color_button_0", com.daldalor.fan_engine.R.layout.include_primary_color_button);
      sKeys.put("layout/include_profile_0", com.daldalor.fan_engine.R.layout.include_profile);
      sKeys.put("layout/include_ranking_top3_0", com.daldalor.fan_engine.R.layout.include_ranking_top3);
      sKeys.put("layout/include_seat_selector_0", com.daldalor.fan_engine.R.layout.include_seat_selector);
      sKeys.put("layout/include_social_share_0", com.daldalor.fan_engine.R.layout.include_social_share);
      sKeys.put("layout/include_tab_layout1_0", com.daldalor.fan_engine.R.layout.include_tab_layout1);
      sKeys.put("layout/include_tab_layout2_0", com.daldalor.fan_engine.R.layout.include_tab_layout2);
      sKeys.put("layout/include_table_and_name_set_0", com.daldalor.fan_engine.R.layout.include_table_and_name_set);
      sKeys.put("layout/include_table_service_table_selection_0", com.daldalor.fan_engine.R.layout.include_table_service_table_selection);
      sKeys.put("layout/include_three_option_radio_buttons_0", com.daldalor.fan_engine.R.layout.include_three_option_radio_buttons);
      sKeys.put("layout/include_ticketing_event_details_0", com.daldalor.fan_engine.R.layout.include_ticketing_event_details);
      sKeys.put("layout/include_toolbar_0", com.daldalor.fan_engine.R.layout.include_toolbar);
      sKeys.put("layout/include_toolbar_tabs_0", com.daldalor.fan_engine.R.layout.include_toolbar_tabs);
      sKeys.put("layout/include_toolbar_ticketing_0", com.daldalor.fan_engine.R.layout.include_toolbar_ticketing);
      sKeys.put("layout/include_toolbar_white_0", com.daldalor.fan_engine.R.layout.include_toolbar_white);
      sKeys.put("layout/include_transparent_button_0", com.daldalor.fan_engine.R.layout.include_transparent_button);
      // The key keeps the underscores around the digit, so
      // getLayoutId("layout/include_trivia2choices_0") would miss and return 0.
      sKeys.put("layout/include_trivia_2_choices_0", com.daldalor.fan_engine.R.layout.include_trivia_2_choices);
      sKeys.put("layout/include_trivia_3plus_choices_0", com.daldalor.fan_engine.R.layout.include_trivia_3plus_choices);
      sKeys.put("layout/include_trivia_choice_detail_0", com.daldalor.fan_engine.R.layout.include_trivia_choice_detail);
      sKeys.put("layout/include_trivia_choice_large_0", com.daldalor.fan_engine.R.layout.include_trivia_choice_large);
      sKeys.put("layout/include_trivia_header_0", com.daldalor.fan_engine.R.layout.include_trivia_header);
      sKeys.put("layout/include_two_option_radio_buttons_0", com.daldalor.fan_engine.R.layout.include_two_option_radio_buttons);
      sKeys.put("layout/layout_alert_cell_view_0", com.daldalor.fan_engine.R.layout.layout_alert_cell_view);
      sKeys.put("layout/layout_app_page_element_0", com.daldalor.fan_engine.R.layout.layout_app_page_element);
      sKeys.put("layout/layout_beacon_0", com.daldalor.fan_engine.R.layout.layout_beacon);
      sKeys.put("layout/layout_bottom_bar_0", com.daldalor.fan_engine.R.layout.layout_bottom_bar);
      sKeys.put("layout/layout_certify_age_0", com.daldalor.fan_engine.R.layout.layout_certify_age);
      sKeys.put("layout/layout_challenge_entry_0", com.daldalor.fan_engine.R.layout.layout_challenge_entry);
      sKeys.put("layout/layout_challenge_entry_post_0", com.daldalor.fan_engine.R.layout.layout_challenge_entry_post);
      sKeys.put("layout/layout_empty_view_0", com.daldalor.fan_engine.R.layout.layout_empty_view);
      sKeys.put("layout/layout_fullscreen_image_display_0", com.daldalor.fan_engine.R.layout.layout_fullscreen_image_display);
      sKeys.put("layout/layout_link_0", com.daldalor.fan_engine.R.layout.layout_link);
      sKeys.put("layout/layout_message_0", com.daldalor.fan_engine.R.layout.layout_message);
      // This entry's layout maps to internal number 201, the start of bucket 4.
      sKeys.put("layout/layout_message_media_0", com.daldalor.fan_engine.R.layout.layout_message_media);
      sKeys.put("layout/layout_message_repost_0", com.daldalor.fan_engine.R.layout.layout_message_repost);
      sKeys.put("layout/layout_new_post_options_0", com.daldalor.fan_engine.R.layout.layout_new_post_options);
      sKeys.put("layout/layout_profile_view_0", com.daldalor.fan_engine.R.layout.layout_profile_view);
      sKeys.put("layout/layout_recycle_profile_view_0", com.daldalor.fan_engine.R.layout.layout_recycle_profile_view);
      sKeys.put("layout/layout_rewards_store_order_btn_0", com.daldalor.fan_engine.R.layout.layout_rewards_store_order_btn);
      sKeys.put("layout/layout_scrollable_frames_0", com.daldalor.fan_engine.R.layout.layout_scrollable_frames);
      sKeys.put("layout/layout_text_box_share_view_0", com.daldalor.fan_engine.R.layout.layout_text_box_share_view);
      sKeys.put("layout/spoiler_layout_0", com.daldalor.fan_engine.R.layout.spoiler_layout);
      sKeys.put("layout/sponsor_web_view_0", com.daldalor.fan_engine.R.layout.sponsor_web_view);
      sKeys.put("layout/stickers_layout_0", com.daldalor.fan_engine.R.layout.stickers_layout);
      // The last of 212 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP. A tag not listed
      // here makes getLayoutId return 0.
      sKeys.put("layout/toolbar_tabbar_0", com.daldalor.fan_engine.R.layout.toolbar_tabbar);
    }
  }
}
