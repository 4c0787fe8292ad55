/*
 * Drives the launch splash screen: it counts app launches, asks the server whether this app
 * version must or may be updated, and shows either a looping asset video or a panning image behind
 * a disclaimer with tappable terms and privacy links, then hands off to the next screen.
 * Subclasses supply the normal launch intent and an optional push-notification intent, and a push
 * intent skips the splash entirely. Readiness rests on checkedAppVersion, set from the version
 * event or its dialogs, and on the string manager's proceed flag, both polled every three seconds
 * after onResume. The video player is created on each resume and released on each pause, while
 * startScreenAnimations runs a toolbar collapse, logo scale and fade-in chain that unlocks touch
 * input when it ends.
 */
package com.daldalor.fan_engine.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.marketing.MarketingOptinActivity;
import com.daldalor.fan_engine.activities.ticketing.TicketingReceiveSharedTicketsActivity;
import com.daldalor.fan_engine.api.events.appversion.AppVersionEvent;
import com.daldalor.fan_engine.api.models.appversion.AppVersionRequest;
import com.daldalor.fan_engine.api.models.ticketing.TicketType;
import com.daldalor.fan_engine.databinding.ActivitySplashBinding;
import com.daldalor.fan_engine.managers.AppManager;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.fan_engine.utilities.ScaleUpAnimator;
import com.daldalor.fan_engine.utilities.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses must implement getLaunchIntent and getPushNotificationIntent, and may override
 * isVideoSplashScreen (false here) and call setAssetStartupVideo before onResume so the video path
 * has an asset to open.
 */
public abstract class BaseSplashActivity extends BasePanningActivity {

    private static final Logger log = LoggerFactory.getLogger(BaseSplashActivity.class);

    /**
     * Request code for the tutorial; onActivityResult finishes the splash on it whatever result
     * code the tutorial returns.
     */
    protected static final int FINISH_TUTORIAL_ACTIVITY = 2001;

    protected ActivitySplashBinding layout_2;

    /**
     * Becomes true once the version check can no longer block: a null event, no update flagged, a
     * dialog string that is null, a cancelled optional update, or a failed package lookup.
     */
    protected boolean checkedAppVersion = false;
    /**
     * Counts delayed re-checks in checkForSplashCompletion; it is never reset, so it caps the
     * polling across all resumes of this instance.
     */
    private int numberOfRetries = 0;

    /**
     * Set only when the toolbar collapse animation ends; until then onResume keeps the window
     * untouchable.
     */
    private boolean hasShownAnimation;
    /**
     * Asset path handed to getAssets().openFd in playVideoOnSurface; set it before onResume on a
     * video splash.
     */
    private String assetStartupVideo;
    /**
     * Recreated in every onResume of a video splash and released and nulled in onPause; callbacks
     * check it for null because a release can land before preparation finishes.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Told the loop count whenever the intro counts as done: 1 for an image splash or a video
     * error, 2 and up after each natural end of the video.
     */
    protected IntroVideoCompletionListener listener;
    private ScaleUpAnimator teamImageLogoAnimator;

    public void setAssetStartupVideo(final String assetStartupVideoParam) {
        this.assetStartupVideo = assetStartupVideoParam;
    }

    public static interface IntroVideoCompletionListener{
        public void onIntoVideoCompleted(int numberOfTimesLooped);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout_2 = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        // Called before the text setup below, which reads its strings from the same manager.
        AppStringManager.INSTANCE.loadStrings(this);
        // Each start of the launcher is an app launch; the marketing opt-in pops up by this count.
        if (savedInstanceState == null) {
            // A null bundle means a fresh start, so recreation after rotation or process restore
            // does not raise the count.
            PreferenceUtils.setPreference(MarketingOptinActivity.PREF_COUNT_APP_LAUNCH, PreferenceUtils.getPreferenceInt(MarketingOptinActivity.PREF_COUNT_APP_LAUNCH, 0) + 1);
        }

        // Starts the asynchronous version check; its answer arrives as an AppVersionFetched event
        // in onAppVersionFetched.
        fetchAppVersion();
        setUpTermsAndConditions();
        setUpSkipOnboardingButtonLabel();

        // With a push intent the splash finishes before any background setup, so the accept button
        // is never wired.
        if(getPushNotificationIntent() != null){
            finishSplashScreen();
        } else {
            // Only one background is made visible: the video view with its spinner, hidden once
            // the player is prepared, or the panning image.
            if(isVideoSplashScreen()){
                layout_2.videoView.setVisibility(View.VISIBLE);
                layout_2.loadingSpinner.setVisibility(View.VISIBLE);
            } else {
                layout_2.movingImageView.setVisibility(View.VISIBLE);
            }

            layout_2.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAcceptClicked();
                }
            });

        }

        // Requested on every creation, whichever branch ran above, including the push-notification
        // shortcut.
        NetworkManager.getAppPageService().getAppPages();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(isVideoSplashScreen()){
            // A new MediaPlayer is built here because onPause released the previous one.
            setupVideo();

            // A TextureView whose surface already exists can play at once; otherwise this is null
            // and playback waits for the availability callback.
            SurfaceTexture surfaceTexture = layout_2.videoView.getSurfaceTexture();
            if (surfaceTexture != null) {
                playVideoOnSurface(surfaceTexture);
            } else {
                layout_2.videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                        playVideoOnSurface(surfaceTexture);
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        // Returning false leaves releasing the SurfaceTexture to the caller
                        // instead of the TextureView.
                        return false;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                    }
                });
            }
        } else {
            // With no video, the intro counts as watched at once and the listener sees a single
            // pass.
            AppManager.getInstance().setHasCompletedIntroVideo(true);
            if(listener != null){
                listener.onIntoVideoCompleted(1);
            }
        }

        // Touches stay blocked until the collapse animation from startScreenAnimations has
        // finished once.
        if(hasShownAnimation){
            enableUserInput(true);
        } else {
            enableUserInput(false);
        }

        // The first readiness check fires three seconds after each resume;
        // checkForSplashCompletion schedules any follow-ups.
        Utils.runOnMainThread(3000, new Runnable() {
            @Override
            public void run() {
                checkForSplashCompletion();
            }
        });
    }

    @Override
    protected String getAnalyticsKey() {
        return "Splash Screen";
    }

    protected float specificOverlay() {
        return 0.6f;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here pairs with the new player built in onResume, so a paused splash holds no
        // player.
        if(isVideoSplashScreen()){
            stopVideoPlayback();
        }
    }

    protected void setupWelcomeText(){
        // The full team name fills the header string's placeholder.
        String welcomeText = AppStringManager.INSTANCE.getString("terms.header.label", FanEngine.getFanEngineStrings().getTeamNameFull());
        layout_2.welcomeText.setText(welcomeText);
    }

    private void setUpTermsAndConditions() {
        String teamName = FanEngine.getFanEngineStrings().getTeamNameFull();
        String termsLabel = AppStringManager.INSTANCE.getString("terms.terms.label");
        String privacyLabel = AppStringManager.INSTANCE.getString("terms.privacy.label");
        String disclaimer = AppStringManager.INSTANCE.getString("terms.accept.text");
        // Each replaceFirst fills the next placeholder, whatever its form, in order: team name,
        // terms label, privacy label. Example: "Accept %s %@ and %@" becomes "Accept Team Terms
        // and Privacy".
        disclaimer = disclaimer.replaceFirst("(%s|%@|%lu|%d)", teamName).replaceFirst("(%s|%@|%lu|%d)", termsLabel).replaceFirst("(%s|%@|%lu|%d)", privacyLabel);
        // indexOf finds the first occurrence, so if the team name already contains a label's text
        // the link lands on that earlier spot; a label absent from the text gives -1.
        int termsIndex = disclaimer.indexOf(termsLabel);
        int privacyIndex = disclaimer.indexOf(privacyLabel);
        SpannableStringBuilder spannableString = SpannableStringBuilder.valueOf(disclaimer);

        // A -1 index makes setSpan throw; the catch prints it, the text shows without that link,
        // and the privacy link below is still tried.
        try {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    String title = AppStringManager.INSTANCE.getString("terms.terms.title");
                    // Both links open PrivacyTermsActivity, told apart only by the title string
                    // passed in.
                    Intent intent = PrivacyTermsActivity.getIntent(getApplicationContext(), title);
                    startActivity(intent);
                }
            }, termsIndex, termsIndex + termsLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e){
            e.printStackTrace();
        } catch (Error e){
            e.printStackTrace();
        }

        try {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    String title = AppStringManager.INSTANCE.getString("terms.privacy.title");
                    Intent intent = PrivacyTermsActivity.getIntent(getApplicationContext(), title);
                    startActivity(intent);
                }
            }, privacyIndex, privacyIndex +  privacyLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e){
            e.printStackTrace();
        } catch (Error e){
            e.printStackTrace();
        }

        layout_2.introNoteTextView.setText(spannableString);
        // LinkMovementMethod makes the ClickableSpans respond to taps; without it the spans are
        // only styled.
        layout_2.introNoteTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setUpSkipOnboardingButtonLabel() {
        String skipTourLabel = AppStringManager.INSTANCE.getString("terms.skiponboard.label");
        SpannableStringBuilder styledText = new SpannableStringBuilder();
        styledText.append(skipTourLabel);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Skipping records the onboarding, follow-player onboarding and tutorial flags as
                // seen, then leaves through finishSplashScreen without showing the tutorial.
                PreferenceUtils.setPreference("PREF_IS_ONBOARDING_SEEN", true);
                PreferenceUtils.setPreference("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN", true);
                PreferenceUtils.setPreference("PREF_IS_TUTORIAL_SEEN", true);
                finishSplashScreen();
            }
        };
        styledText.setSpan(clickableSpan, /*startIndex=*/0, skipTourLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Black covers the whole label, laid over the clickable span's link styling.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
        styledText.setSpan(foregroundColorSpan, 0, styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        layout_2.skipOnboarding.setText(styledText);
        layout_2.skipOnboarding.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Polls until the strings say the app can proceed and the version check is done. Trace with
     * neither ready: the check from onResume at 3 s schedules one at 6 s (retries becomes 1),
     * which schedules one at 9 s (retries becomes 2), which returns. When both are ready this
     * method returns without acting; subclasses may override it.
     */
    protected void checkForSplashCompletion() {
        if (!AppStringManager.INSTANCE.getCanProceed() || !checkedAppVersion) {
            if (numberOfRetries >= 2) {
                return;
            }
            Utils.runOnMainThread(3000, new Runnable() {
                @Override
                public void run() {
                    numberOfRetries++;
                    checkForSplashCompletion();
                }
            });

        }
    }

    /**
     * Used after the tutorial, the skip link and a push launch; the push intent wins over the
     * normal launch intent.
     */
    protected void finishSplashScreen(){
        // prefer the push notification intent when there is one
        Intent notificationIntent = getPushNotificationIntent();
        launchNextActivity(notificationIntent != null ? notificationIntent : getLaunchIntent());
    }

    protected void handleAcceptClicked(){
        // Accept either runs the tutorial first, which comes back through onActivityResult, or
        // goes straight to the launch intent, passing over any push intent.
        if (TutorialActivity.isTutorialRequired()) {
            Intent intent = new Intent(BaseSplashActivity.this, TutorialActivity.class);
            startActivityForResult(intent, FINISH_TUTORIAL_ACTIVITY);
        } else {
            launchNextActivity(getLaunchIntent());
        }
    }

    protected void launchNextActivity(Intent intent) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task and
        // clears activities above it, and finish removes the splash so back does not return here.
        // The intent must be non-null.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    protected abstract Intent getLaunchIntent();

    protected abstract Intent getPushNotificationIntent();

    /**
     * Only a VIEW intent with data and a scheme starting with "daldalor" becomes a deep link. If
     * the "branch_data" extra is missing or not JSON with a string "share_id", branchCode stays
     * null and the shared-tickets screen still opens.
     */
    protected Intent getDeepLinkIntent() {
        Intent intent = getIntent();

        if (null == intent || intent.getData() == null) {
            return null;
        }

        String action = intent.getAction();

        if (!StringUtils.startsWith(intent.getScheme(), "daldalor") ||
                !StringUtils.equals(action, Intent.ACTION_VIEW)) {
            return null;
        }

        log.debug("getDeepLinkIntent: opening ticket receive screen: {}", Utils.intentToString(intent));

        String branchCode = null;
        try {
            // Extras or a "branch_data" value that is null throw NullPointerException, and a
            // non-object value or non-string share_id throws a cast error; the catch below logs
            // all of these.
            JSONObject branchData = (JSONObject) new JSONTokener(intent.getExtras().get("branch_data").toString()).nextValue();
            branchCode = (String) branchData.get("share_id");
        } catch (Exception e) {
            log.error("Error parsing branch data Json: {}", e.getMessage());
        }

        // TicketType.REGULAR is always requested, with branchCode possibly null.
        return TicketingReceiveSharedTicketsActivity.getIntent(this, branchCode, TicketType.REGULAR);
    }

    /**
     * Subclasses return true to take the video path in onCreate, onResume and onPause.
     */
    protected boolean isVideoSplashScreen(){
        return false;
    }

    private void playVideoOnSurface(SurfaceTexture surfaceTexture) {
        // Null means onPause released the player before the surface arrived, so there is nothing
        // to play.
        if (mediaPlayer == null) {
            log.warn("playVideoOnSurface: mediaPlayer is null");
            return;
        }
        Surface surface = new Surface(surfaceTexture);
        try {
            // reset returns the player to its idle state, so setDataSource is legal even if this
            // runs again on the same player.
            mediaPlayer.reset();
            log.debug("playVideoOnSurface: loading {}", assetStartupVideo);

            AssetFileDescriptor descriptor = getAssets().openFd(assetStartupVideo);
            // The start offset and declared length pick the video's slice of the packaged asset
            // file, and the platform allows closing the descriptor as soon as setDataSource
            // returns.
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(),
                    descriptor.getDeclaredLength());
            descriptor.close();
            mediaPlayer.setSurface(surface);
            // Preparation runs in the background; playback starts in the onPrepared listener set
            // up in setupVideo.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            log.error("playVideoOnSurface: Exception", e);
        } finally {
            surface.release();
        }
    }

    /**
     * Builds the player and its three listeners; it must run before playVideoOnSurface, which is
     * why onResume calls it first.
     */
    private void setupVideo() {
        log.debug("setupVideo: ");

        layout_2.loadingSpinner.setVisibility(View.VISIBLE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                log.debug("setupVideo:onPrepared: {}", BaseSplashActivity.this.mediaPlayer);

                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                // Landscape video is center-cropped to fill the view's height. Example: a
                // 1920x1080 video in a 1080x1920 view gives toffset 1920/1080*1920 = 3413.3, a
                // 3413-wide view, and margins of -2333/2 = -1166 on each side. Portrait and square
                // videos keep their layout size.
                if (videoWidth > videoHeight) {
                    int vidviewWidth = layout_2.videoView.getWidth();
                    int vidviewHeight = layout_2.videoView.getHeight();
                    float toffset = (float) vidviewHeight / videoHeight * videoWidth;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) toffset, vidviewHeight);
                    lp.setMargins((-(int) (toffset - vidviewWidth) / 2), 0, (-(int) (toffset - vidviewWidth) / 2), 0);
                    layout_2.videoView.setLayoutParams(lp);
                }

                layout_2.loadingSpinner.setVisibility(View.GONE);
                // The field, not the callback argument, is checked, since onPause may have
                // released and nulled it meanwhile.
                if (BaseSplashActivity.this.mediaPlayer != null) {
                    BaseSplashActivity.this.mediaPlayer.seekTo(0);
                    BaseSplashActivity.this.mediaPlayer.start();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                log.warn("setupVideo:onError: what:{}, extra:{}", what, extra);

                // On error the video view gives way to the panning image, as on a non-video
                // splash.
                layout_2.videoView.setVisibility(View.GONE);
                layout_2.movingImageView.setVisibility(View.VISIBLE);
                startPanningView();
                // Returning true keeps MediaPlayer from also invoking the completion listener, so
                // the intro is marked completed here.
                AppManager.getInstance().setHasCompletedIntroVideo(true);
                if (listener != null) {
                    listener.onIntoVideoCompleted(1);
                }
                return true;
            }
        });

        // A one-element array lets the anonymous listener change the count; it starts at 1, so the
        // first natural end reports 2.
        final int[] count = {1};

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                count[0]++;
                // set video as viewed
                AppManager.getInstance().setHasCompletedIntroVideo(true);

                if (listener != null) {
                    listener.onIntoVideoCompleted(count[0]);
                }
                // Restarting from zero loops the video for as long as the splash is shown.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
            }
        });
    }

    private void stopVideoPlayback() {
        if (mediaPlayer != null) {
            log.debug("stopVideoPlayback: ");

            // Nulling after release makes playVideoOnSurface and onPrepared skip the released
            // player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void startScreenAnimations() {
        // Returns at once after the animation chain has finished; a second call before then
        // schedules another run.
        if(hasShownAnimation){
            return;
        }

        // The 100 ms delay gives the views time to be laid out before expandToolbar reads their
        // positions and heights, which are zero before layout.
        Utils.runOnMainThread(100, new Runnable() {
            @Override
            public void run() {
                expandToolbar();
            }
        });
    }

    private void expandToolbar() {

        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) layout_2.appBarLayout.getLayoutParams()).getBehavior();
        // Without a behavior nothing animates, hasShownAnimation stays false and touch input stays
        // blocked.
        if (behavior != null) {
            // Dragging the app bar is refused so the user cannot move it during or after the
            // scripted collapse.
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return false;
                }
            });

            // Values are set below; each update moves the app bar by the animated offset and lays
            // it out again.
            ValueAnimator valueAnimator = ValueAnimator.ofInt();
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    behavior.setTopAndBottomOffset((Integer) animation.getAnimatedValue());
                    layout_2.appBarLayout.requestLayout();
                }
            });

            int welcomeLocations[] = new int[2];
            int daldalorLogoLocations[] = new int[2];

            layout_2.welcomeText.getLocationOnScreen(welcomeLocations);
            layout_2.teamLogoImageView.getLocationOnScreen(daldalorLogoLocations);

            // A single-line welcome text is counted at double height.
            int welcomeTextHeight = layout_2.welcomeText.getLineCount() > 1 ? layout_2.welcomeText.getHeight() : layout_2.welcomeText.getHeight() * 2;

            // Example: welcome top at y 1400, logo top at y 300, welcome layout height 500 and a
            // one-line text 60 high (counted as 120) give 1400 - 300 - 500 - 120 = 480; that is
            // not below 350, so 180 is taken off and 300 goes to the logo animator.
            int scaleDifference = ((welcomeLocations[1] - daldalorLogoLocations[1]) - (layout_2.welcomeLayout.getHeight()) - (welcomeTextHeight));

            if (scaleDifference < 350) {
                scaleDifference = scaleDifference - 100;
                // Both branches pass the same 1.3 scales and 900 ms duration; only the amount
                // subtracted differs.
                teamImageLogoAnimator = new ScaleUpAnimator(layout_2.teamLogoImageView, 1.3f, 1.3f, scaleDifference, 900);
                teamImageLogoAnimator.animateTeamLogo();
            } else {
                scaleDifference = scaleDifference - 180;
                teamImageLogoAnimator = new ScaleUpAnimator(layout_2.teamLogoImageView, 1.3f, 1.3f, scaleDifference, 900);
                teamImageLogoAnimator.animateTeamLogo();
            }

            // The app bar slides up by the welcome layout's height plus 80 pixels over 900 ms,
            // alongside the logo animation.
            valueAnimator.setIntValues(0, -1 * (layout_2.welcomeLayout.getHeight() + 80));
            valueAnimator.setDuration(900);
            valueAnimator.start();
            // The listener is added after start, which still works because the end callback comes
            // later on the main thread.
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Animation end unlocks input and starts the fade chain: welcome layout over
                    // 800 ms, then the powered-by image over 1000 ms.
                    layout_2.daldalorLogo.setVisibility(View.INVISIBLE);
                    hasShownAnimation = true;
                    enableUserInput(true);
                    showWelcomeView();
                }
            });
        }
    }

    private void showWelcomeView() {
        // Alpha is zeroed before the view is made visible so it does not flash at full opacity.
        layout_2.welcomeLayout.setAlpha(0f);
        layout_2.welcomeLayout.setVisibility(View.VISIBLE);

        layout_2.welcomeLayout.animate().alpha(1f)
                .setDuration(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        showDaldalorLogo();
                    }
                });
    }

    private void showDaldalorLogo() {
        layout_2.poweredByImageView.setAlpha(0f);
        layout_2.poweredByImageView.setVisibility(View.VISIBLE);

        // setListener(null) clears any listener left on this view's animator, so no callback
        // follows the last fade.
        layout_2.poweredByImageView.animate().alpha(1f)
                .setDuration(1000)
                .setListener(null);
    }

    private void enableUserInput(boolean canEnable) {
        if (canEnable) {
            // FLAG_NOT_TOUCHABLE makes the whole window ignore touches; clearing it restores
            // input.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The tutorial's result code is ignored; returning from it in any way ends the splash.
            case FINISH_TUTORIAL_ACTIVITY:
                finishSplashScreen();
                break;

            default:
                break;
        }
    }


    //*****************************************
    // APP VERSION STUFF
    //*****************************************

    @Subscribe
    public void onAppVersionFetched(AppVersionEvent.AppVersionFetched event) {
        // A null event ends the version check without a prompt.
        if (event == null) {
            checkedAppVersion = true;
            return;
        }
        // The Boolean fields are null-checked before unboxing, and "required" wins over
        // "available" when both are set.
        if (event.getAppVersion().getUpdateRequired() != null && event.getAppVersion().getUpdateRequired()) {
            // checkedAppVersion stays false on this path: the required dialog cannot be cancelled
            // and its only button exits the process.
            showUpdateRequiredDialog(event.getAppVersion().getUrl());
        } else if (event.getAppVersion().getUpdateAvailable() != null && event.getAppVersion().getUpdateAvailable()) {
            showUpdateAvailableDialog(event.getAppVersion().getUrl());
        } else {
            checkedAppVersion = true;
        }
    }

    private void showUpdateRequiredDialog(String url) {
        String title = AppStringManager.INSTANCE.getString("version.update.title");
        String body = AppStringManager.INSTANCE.getString("version.required.body");
        String update = AppStringManager.INSTANCE.getString("update.prompt.button");

        if (title == null || body == null || update == null) {
            //cannot show update required alert, continue on
            checkedAppVersion = true;
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(body)
                .setCancelable(false)
                .setPositiveButton(update, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A server URL is opened as given; without one, the store page for this
                        // package is opened.
                        if (url != null) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } else {
                            openPlayStorePage();
                        }
                        // The process exits right after starting the URL or store activity, so the
                        // current version does not go on running.
                        System.exit(0);
                    }
                }).show();

    }

    private void showUpdateAvailableDialog(String url) {
        String title = AppStringManager.INSTANCE.getString("version.update.title");
        String body = AppStringManager.INSTANCE.getString("version.update.body");
        String update = AppStringManager.INSTANCE.getString("update.prompt.button");
        String cancel = AppStringManager.INSTANCE.getString("version.button.cancel");

        if (title == null || body == null || update == null || cancel == null) {
            //cannot show update available alert, continue on
            checkedAppVersion = true;
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(body)
                .setCancelable(false)
                .setPositiveButton(update, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (url != null) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } else {
                            openPlayStorePage();
                        }
                        System.exit(0);
                    }
                }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            // Cancel is the only path out of this dialog that lets the splash continue.
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                checkedAppVersion = true;
            }
        })
                .show();

    }

    private void openPlayStorePage() {
        try {
            // The market: URI targets an installed store app; if no activity handles it, the web
            // store page is opened instead.
            String packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
            // A failed package lookup only logs here, and the dialog button still exits the
            // process afterwards.
            log.error("updatePrompt: NameNotFoundException", nnfe);
        }
    }

    /**
     * Sends this build's versionName with the platform string "android"; the answer comes back
     * through onAppVersionFetched.
     */
    public void fetchAppVersion() {
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            AppVersionRequest appVersionRequest = new AppVersionRequest(versionName, "android");
            NetworkManager.getAppVersionService().checkAppVersion(appVersionRequest);
        } catch (PackageManager.NameNotFoundException nnfe) {
            // If this app's own package info cannot be read, the version check counts as done so
            // it cannot block the splash.
            checkedAppVersion = true;
            log.error("updatePrompt: NameNotFoundException", nnfe);
        }
    }

    private void checkAppVersion(){

    }
}
