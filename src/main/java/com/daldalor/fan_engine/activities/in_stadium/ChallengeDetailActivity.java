/*
 * Shows one challenge's header (background image, title and text) above two tabs of responses, and
 * lets a logged-in fan start a gallery, camera or video post for it. The challenge id arrives in
 * the launch intent, and onResume looks the challenge up in EntryManager, finishing when it is
 * absent. A runnable on the base class handler then asks the entry service for fresh details at
 * once and every 30 seconds, until onPause removes it. Each post button stores pendingRequest
 * before branching to login, a permission request or the ImageHelper capture call. When login or
 * permissions come back granted, createNewPost replays that button, and capture results are
 * forwarded to FanChallengePostActivity in a bundle that carries the challenge id.
 */
package com.daldalor.fan_engine.activities.in_stadium;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.activities.posting.FanChallengePostActivity;
import com.daldalor.fan_engine.api.models.entry.Challenge;
import com.daldalor.fan_engine.databinding.ActivityChallengeDetailBinding;
import com.daldalor.fan_engine.databinding.LayoutNewPostOptionsBinding;
import com.daldalor.fan_engine.fragments.in_stadium.ChallengeDetailFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EntryManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChallengeDetailActivity extends BaseActivity {
    private static final Logger log = LoggerFactory.getLogger(ChallengeDetailActivity.class);

    private ActivityChallengeDetailBinding binding;
    private ChallengeTabAdapter adapter;

    /**
     * Extra key under which getIntent stores the challenge id and onCreate reads it back.
     */
    private static final String EXTRA_CHALLENGE_ID = "EXTRA_CHALLENGE_ID";
    private static final int REQUEST_CODE_CREATE_POST = 1014;
    /**
     * Request code for the login screen that a post button opens when the user is logged out; a
     * RESULT_OK with a logged-in user replays the pending button.
     */
    private static final int REQUEST_CODE_LOGIN_NEW_POST = 1013;

    private String challengeId;
    /**
     * Looked up again on every onResume, and read by refreshUi and the refresh runnable.
     */
    private Challenge challenge;

    /**
     * Builds the launch intent; onCreate takes challengeId only from this intent's extras, not
     * from savedInstanceState.
     */
    public static Intent getIntent(Context context, String challengeId) {
        Intent intent = new Intent(context, ChallengeDetailActivity.class);
        intent.putExtra(EXTRA_CHALLENGE_ID, challengeId);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the launch extras into the saved state as well, so the saved bundle also holds
        // the challenge id under the same key.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
            outState.putAll(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_challenge_detail);

        // getItem reads the challengeId field at the moment a fragment is built rather than taking
        // it here, so creating the adapter before the id is read is harmless only while no page
        // has been built yet.
        adapter = new ChallengeTabAdapter(getSupportFragmentManager());
        binding.tabViewPager.setAdapter(adapter);
        // Links the tabs to the pager so each tab takes its label from getPageTitle.
        binding.tabLayout.tabLayout.setupWithViewPager(binding.tabViewPager);

        Intent intent = getIntent();
        if (intent != null) {
            challengeId = intent.getStringExtra(EXTRA_CHALLENGE_ID);
        }

        // In debug builds, tapping the title opens the post screen for this challenge directly,
        // skipping the options panel, the login check and the permission checks.
        if(Utils.isDebugMode()) {
            setTitleClickHandler(v -> {
                log.debug("onClick: DEBUG enter fan challenge: {}", challenge);
                Intent i = FanChallengePostActivity.getIntent(getActivity(), challengeId);
                startActivity(i);
            });
        }

        addAppBarListener(binding.appBarLayout);
        toolbar.setBackgroundColor(getColor2(R.color.colorPrimary));
        // Starts with the app bar collapsed; the second false turns off the animation.
        binding.appBarLayout.setExpanded(false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        challenge = EntryManager.getInstance().getChallenge(challengeId);
        // Finishing and returning here keeps refreshUi and the refresh runnable from reading
        // fields of a null challenge.
        if(challenge == null) {
            log.error("onResume: challenge doesn't exist! {}", challengeId);
            finish();
            return;
        }

        refreshUi();
        // A delay of 0 runs the first refresh on a later pass of the handler queue rather than
        // inline; the runnable then reposts itself. onPause removes it, so each resume starts a
        // single chain.
        handler.postDelayed(refreshChallengeRunnable, 0);
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();
        setTitle(AppStringManager.INSTANCE.getString("challenge.response.list.title"));
        ImageHelper.loadImage(this, challenge.photoUrl, binding.backgroundImageView);

        binding.challengeTitleTextView.setText(challenge.title);
        binding.challengeDescTextView.setText(challenge.challenge);

        // The same listener field is attached again on every refresh.
        binding.addPostFab.setOnClickListener(this.addPostListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshChallengeRunnable);
    }

    /**
     * The options panel and the FAB are never shown together: one is set VISIBLE and the other
     * GONE.
     */
    private void showHidePostOptions(boolean show) {
        binding.postOptions.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
        binding.addPostFab.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the panel first, then sets its labels and listeners; that setup runs again on every
     * tap.
     */
    View.OnClickListener addPostListener = v -> {
        showHidePostOptions(true);
        setupPostOptions();
    };
    
    private void setupPostOptions() {
        binding.postOptions.btnChoseAPhotoTitle.setText(AppStringManager.INSTANCE.getString("fanstream.fab.gallery"));
        binding.postOptions.btnTakePhotoTitle.setText(AppStringManager.INSTANCE.getString("fanstream.fab.camera"));
        binding.postOptions.btnVideoTitle.setText(AppStringManager.INSTANCE.getString("fanstream.fab.video"));
        // Text posts are hidden, so only gallery, camera and video are offered.
        binding.postOptions.btnText.setVisibility(View.GONE);
        
        // A touch on the panel root is passed on to the pager, then the panel closes and the FAB
        // comes back; returning true consumes the event here.
        binding.postOptions.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.tabViewPager.onTouchEvent(event);
                binding.postOptions.getRoot().setVisibility(View.GONE);
                binding.addPostFab.show();
                return true;
            }
        });
        binding.postOptions.btnClose.setOnClickListener(v -> showHidePostOptions(false));
        binding.postOptions.btnChoseAPhoto.setOnClickListener(v -> {
            // pendingRequest is set before any branch, so after a login or a permission grant
            // createNewPost knows which button to replay. A gallery pick needs only read access to
            // storage.
            pendingRequest = ImageHelper.IMAGE_HELPER_CAPTURE_IMAGE_GALLERY_REQUEST;
            if (!UserManager.getInstance().isLoggedIn()) {
                Intent intentLogin = FanEngine.getLoginIntent(getBaseContext());
                // getLoginIntent may return null, and then the tap does nothing more, though
                // pendingRequest stays set.
                if (intentLogin != null) {
                    startActivityForResult(intentLogin, REQUEST_CODE_LOGIN_NEW_POST);
                }
            } else if (ContextCompat.checkSelfPermission(
                    FanEngine.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                ImageHelper.pickPictureFromGallery(getActivity(), null);
            } else {
                // The three permission request codes are handled alike. pendingRequest, not the
                // code, decides which button is replayed.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        UiUtils.REQUEST_PERMISSION_EXTERNAL_READ);
            }
        });

        binding.postOptions.btnTakePhoto.setOnClickListener(v ->{
            // A photo needs both CAMERA and WRITE_EXTERNAL_STORAGE; if either one is missing, both
            // are requested together.
            pendingRequest = ImageHelper.IMAGE_HELPER_CAPTURE_IMAGE_CAMERA_REQUEST;
            if (!UserManager.getInstance().isLoggedIn()) {
                Intent intentLogin = FanEngine.getLoginIntent(getBaseContext());
                if (intentLogin != null) {
                    startActivityForResult(intentLogin, REQUEST_CODE_LOGIN_NEW_POST);
                }
            } else if (ContextCompat.checkSelfPermission(
                    FanEngine.getContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                    FanEngine.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                ImageHelper.takePicture(getActivity(), null);
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        UiUtils.REQUEST_PERMISSION_TAKE_PHOTO);
            }
        });

        binding.postOptions.btnVideo.setOnClickListener(v -> {
            // A video needs storage write, audio recording and camera; all three must be granted
            // before captureVideo runs.
            pendingRequest = ImageHelper.CAPTURE_VIDEO_CAMERA_REQUEST;
            if (!UserManager.getInstance().isLoggedIn()) {
                Intent intentLogin = FanEngine.getLoginIntent(getBaseContext());
                if (intentLogin != null) {
                    startActivityForResult(intentLogin, REQUEST_CODE_LOGIN_NEW_POST);
                }
            } else if (ContextCompat.checkSelfPermission(
                    FanEngine.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(FanEngine.getContext(),
                    Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                    FanEngine.getContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                ImageHelper.captureVideo(getActivity(), null);
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA},
                        UiUtils.REQUEST_PERMISSION_TAKE_VIDEO);
            }
        });
    }

    /**
     * ImageHelper request code of the last tapped post button; 0 means no button yet, and for it
     * createNewPost only hides the panel.
     */
    private int pendingRequest = 0;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denial ends the handling silently and the panel stays open; for a photo, results of
        // {GRANTED, DENIED} stop here. An empty results array passes the loop and reaches the
        // switch.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        switch (requestCode) {
            case UiUtils.REQUEST_PERMISSION_TAKE_PHOTO:
            case UiUtils.REQUEST_PERMISSION_EXTERNAL_READ:
            case UiUtils.REQUEST_PERMISSION_TAKE_VIDEO:
                createNewPost();
                break;

            default:
                break;
        }

    }

    public LayoutNewPostOptionsBinding getPostOptions() {
        return binding.postOptions;
    }

    public FloatingActionButton getAddPostFab() {
        return binding.addPostFab;
    }

    /**
     * Replays the stored button with callOnClick, which runs its login and permission checks
     * again. Example: a camera tap while logged out opens login; on OK this calls btnTakePhoto,
     * which requests permissions if they are missing; the grant calls this method again, and
     * takePicture runs. The panel is hidden whether or not a case matched.
     */
    private void createNewPost() {
        switch (pendingRequest) {
            case ImageHelper.IMAGE_HELPER_CAPTURE_IMAGE_CAMERA_REQUEST:
                binding.postOptions.btnTakePhoto.callOnClick();
                break;

            case ImageHelper.IMAGE_HELPER_CAPTURE_IMAGE_GALLERY_REQUEST:
                binding.postOptions.btnChoseAPhoto.callOnClick();
                break;

            case ImageHelper.CAPTURE_VIDEO_CAMERA_REQUEST:
                binding.postOptions.btnVideo.callOnClick();
                break;
        }
        showHidePostOptions(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extra keys for the media URI; each one is passed as the second argument of
        // FanChallengePostActivity.getIntent and used as the bundle key.
        String extraImageUri = "EXTRA_NEW_IMAGE_URI";
        String extraVideoUri = "VIDEO_URI";
        Bundle bundle = new Bundle();
        // Every forwarded bundle carries the challenge id under "CHALLENGE_ID".
        bundle.putString("CHALLENGE_ID", challengeId);
        switch (requestCode) {
            // For a camera photo the URI is taken from ImageHelper's static resourceUri, not from
            // data; it is cleared after the post screen starts, so a later result cannot reuse it.
            case ImageHelper.IMAGE_HELPER_CAPTURE_IMAGE_CAMERA_REQUEST:
                if (resultCode == RESULT_OK && UserManager.getInstance().isLoggedIn()) {
                    Intent intentNewPost = FanChallengePostActivity.getIntent(this, extraImageUri);
                    if (ImageHelper.resourceUri != null) {
                        bundle.putParcelable(extraImageUri, ImageHelper.resourceUri);
                        intentNewPost.putExtras(bundle);
                        startActivity(intentNewPost);
                        ImageHelper.resourceUri = null;
                    }
                }
                break;

            // After a successful login, createNewPost replays whichever button was pending.
            case REQUEST_CODE_LOGIN_NEW_POST:
                if (resultCode == RESULT_OK && UserManager.getInstance().isLoggedIn()) {
                    createNewPost();
                }
                break;

            // For a gallery pick the URI comes from data.getData(); a null data intent opens
            // nothing.
            case ImageHelper.IMAGE_HELPER_CAPTURE_IMAGE_GALLERY_REQUEST:
                if (resultCode == RESULT_OK && UserManager.getInstance().isLoggedIn()) {
                    Intent intentNewPost = FanChallengePostActivity.getIntent(this, extraImageUri);
                    if (data != null) {
                        bundle.putParcelable(extraImageUri, data.getData());
                        intentNewPost.putExtras(bundle);
                        startActivity(intentNewPost);
                    }
                }
                break;

            case ImageHelper.CAPTURE_VIDEO_CAMERA_REQUEST:
                if (resultCode == RESULT_OK && UserManager.getInstance().isLoggedIn()) {
                    Intent intentNewPost = FanChallengePostActivity.getIntent(this, extraVideoUri);
                    if (data != null) {
                        try {
                            // The whole extras Bundle of the result is stored under "VIDEO_URI";
                            // any exception is printed and no post screen opens.
                            bundle.putParcelable(extraVideoUri, data.getExtras());
                            intentNewPost.putExtras(bundle);
                            startActivity(intentNewPost);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Position 0 is the popular sort (the "top rated" tab), and every other position is the recent
     * sort. Each fragment is kept in a field after it is first built, so later getItem calls for a
     * position return the same instance.
     */
    public class ChallengeTabAdapter extends FragmentStatePagerAdapter {
        private ChallengeDetailFragment recentFragment;
        private ChallengeDetailFragment topRatedFragment;

        ChallengeTabAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position ==0){
                if (topRatedFragment == null) {
                    topRatedFragment = ChallengeDetailFragment.getFragment(ChallengeDetailFragment.ChallengeSortOrder.SORT_POPULAR, challengeId);
                }
                return topRatedFragment;
            }

            if (recentFragment == null) {
                recentFragment = ChallengeDetailFragment.getFragment(ChallengeDetailFragment.ChallengeSortOrder.SORT_RECENT, challengeId);
            }
            return recentFragment;

        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            String tabTitle;
            if (position == 0) {
                tabTitle = AppStringManager.INSTANCE.getString("challenge.response.list.top.rated");
            } else {
                tabTitle = AppStringManager.INSTANCE.getString("challenge.response.list.most.recent");
            }
            return tabTitle;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two branches of getItem and getPageTitle.
            return 2;
        }

    }

    /**
     * Does nothing while challenge is null; otherwise it asks the entry service for this
     * challenge's details and posts itself again after 30000 ms (30 s). The call's result is not
     * used here.
     */
    private final Runnable refreshChallengeRunnable = new Runnable() {
        @Override
        public void run() {
            if (challenge == null) {
                return;
            }
            NetworkManager.getEntryService().getChallengeDetails(challenge.id);
            handler.postDelayed(this, 30000);
        }
    };

}
