package com.daldalor.fan_engine.activities;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import daldalor.core.GsonFactory;
import daldalor.core.org.apache.commons.ArrayUtils;

import com.daldalor.fan_engine.activities.posting.RecordVideoActivity;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.BitmapUtils;
import com.daldalor.fan_engine.utilities.FacebookHelper;
import com.daldalor.fan_engine.utilities.MediaContentInfo;
import com.daldalor.fan_engine.utilities.MediaUploadClient;
import com.daldalor.fan_engine.utilities.TwitterHelper;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.utilities.Utils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for screens related to media posting.
 * Defines routines for selecting/capturing new image/video as well as auxiliary methods for uploading that media to the
 * server and sharing it on Facebook and Twitter.
 */
public abstract class BasePostActivity extends BaseActivity {
    /**
     * All request codes here share one switch in onActivityResult, so each must stay distinct. Any
     * code not listed there falls to the default branch and is passed on to the Facebook callback
     * manager.
     */
    private static final int CAPTURE_IMAGE_CAMERA_REQUEST = 1001;
    private static final int CAPTURE_IMAGE_GALLERY_REQUEST = 2001;

    private static final int CAPTURE_VIDEO_CAMERA_REQUEST = 3001;
    private static final int CAPTURE_VIDEO_GALLERY_REQUEST = 4001;

    private static final int TWITTER_LOGIN_REQUEST = 5001;
    public static final int EDIT_IMAGE = 6001;

    /**
     * This key is used in three places: the saved-state bundle, the launching intent (as a Uri)
     * and the EDIT_IMAGE result, where it holds a path string.
     */
    public static final String EXTRA_NEW_IMAGE_URI = "EXTRA_NEW_IMAGE_URI";
    /**
     * Despite the name, the extra under this key is a Bundle carrying "EXTRA_IMAGE_PATH" and
     * "EXTRA_VIDEO_PATH", not a Uri.
     */
    public static final String EXTRA_VIDEO_URI = "VIDEO_URI";

    private static final Logger log = LoggerFactory.getLogger(BasePostActivity.class);

    /**
     * Facebook sdk SSO callback manager.
     */
    private CallbackManager callbackManager;

    /**
     * Uri used for capturing new photo with internal camera app.
     */
    protected Uri newImageUri;

    /**
     * Information about captured/selected media. This is the main data object used during the entire flow of creating
     * new post.
     *
     * Both image and video have almost the same representation - we may have bitmap/filePath, but we may not, depending
     * on how media was captured/selected. The flag {@link MediaContentInfo#isVideo} tracks session media type.
     */
    protected MediaContentInfo mediaInfo;

    /**
     * Pending request for media capture while the permission is being requested.
     */
    private int pendingRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over intent extras, so a recreated activity keeps the media picked
        // after launch. An image Uri extra wins over a video extra.
        if (savedInstanceState != null) {
            // The camera app writes into newImageUri while this activity may be destroyed.
            // Restoring it here is what lets CAPTURE_IMAGE_CAMERA_REQUEST find the photo.
            newImageUri = savedInstanceState.getParcelable(EXTRA_NEW_IMAGE_URI);
            mediaInfo = MediaContentInfo.restoreFromBundle(savedInstanceState, this);
            log.debug("onCreate: restoring: uri:{}, media:{}", newImageUri, mediaInfo);
        } else if (getIntent() != null && getIntent().hasExtra(EXTRA_NEW_IMAGE_URI)) {
            newImageUri = getIntent().getExtras().getParcelable(EXTRA_NEW_IMAGE_URI);
            mediaInfo = BitmapUtils.getContentInfo(this, newImageUri);
        } else if (getIntent() != null && getIntent().hasExtra(EXTRA_VIDEO_URI)) { //video
            try {
                if (getIntent().getParcelableExtra(EXTRA_VIDEO_URI) != null) {
                    // mediaInfo is assigned before the decode calls. If one of them throws, the
                    // catch below leaves a partly filled video mediaInfo.
                    mediaInfo = new MediaContentInfo();
                    mediaInfo.isVideo = true;
                    final Bundle videoBundle = getIntent().getParcelableExtra(EXTRA_VIDEO_URI);
                    // The thumbnail is decoded from this path; a missing path or file leaves
                    // bitmap null without failing.
                    final String imagePath = videoBundle.getString("EXTRA_IMAGE_PATH");
                    mediaInfo.bitmap = BitmapFactory.decodeFile(imagePath);
                    mediaInfo.filePath = videoBundle.getString("EXTRA_VIDEO_PATH");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause keeps the progress dialog from staying attached to a window that is
        // going away.
        dismissProgressDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_NEW_IMAGE_URI, newImageUri);
        MediaContentInfo.saveToBundle(mediaInfo, outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean loggedIn;
        switch (requestCode) {
            case CAPTURE_IMAGE_CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    mediaInfo = BitmapUtils.getContentInfo(this, newImageUri);
                    log.debug("onActivityResult: GOT: {} from URI:{}", mediaInfo, newImageUri);
                    // Cleared once consumed, so later saves and captures don't reuse the old
                    // camera target.
                    newImageUri = null;
                    handleMediaSelected(false);
                }
                break;

            case CAPTURE_IMAGE_GALLERY_REQUEST:
                if (resultCode == RESULT_OK) {
                    mediaInfo = BitmapUtils.getContentInfo(this, data.getData());
                    handleMediaSelected(false);
                }
                break;

            case CAPTURE_VIDEO_CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    try {
                        // RecordVideoActivity returns the same two keys as the video extra read in
                        // onCreate: a thumbnail path and the video path.
                        final Bundle extras = data.getExtras();
                        if (extras != null) {
                            mediaInfo = new MediaContentInfo();
                            mediaInfo.isVideo = true;
                            final String imagePath = extras.getString("EXTRA_IMAGE_PATH");
                            mediaInfo.bitmap = BitmapFactory.decodeFile(imagePath);
                            mediaInfo.filePath = extras.getString("EXTRA_VIDEO_PATH");
                            handleMediaSelected(true);
                        }
                    } catch (Exception e) {
                        log.error("onActivityResult", e);
                    }
                }
                break;

            case CAPTURE_VIDEO_GALLERY_REQUEST:
                if (resultCode == RESULT_OK) {
                    mediaInfo = BitmapUtils.getContentInfo(this, data.getData());
                    handleMediaSelected(true);
                }
                break;


            case EDIT_IMAGE:
                if (resultCode == RESULT_OK) {
                    mediaInfo = new MediaContentInfo();
                    // The result extra is a file path. It is parsed into newImageUri only for the
                    // log line and cleared right after. mediaInfo gets the path and the decoded
                    // bitmap but isVideo stays false.
                    newImageUri = Uri.parse(data.getStringExtra(EXTRA_NEW_IMAGE_URI));
                    mediaInfo.filePath = data.getStringExtra(EXTRA_NEW_IMAGE_URI);
                    mediaInfo.bitmap = BitmapFactory.decodeFile(data.getStringExtra(EXTRA_NEW_IMAGE_URI));
                    log.debug("onActivityResult: GOT: {} from URI:{}", mediaInfo, newImageUri);
                    newImageUri = null;
                    handleMediaSelected(false);
                }
                break;

            case TWITTER_LOGIN_REQUEST:
                log.debug("onActivityResult: TWITTER_LOGIN_REQUEST: {}", resultCode);
                // Only RESULT_OK counts as a successful sign-in; any other result, including
                // cancel, reports false.
                loggedIn = resultCode == RESULT_OK;
                handleTwitterLogin(loggedIn);
                break;

            default:
                // callbackManager exists only after requestFacebookPostPermission has run. Results
                // arriving before that are dropped.
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * Used by child classes to handle selection of the media.
     *
     * @param isVideo flag set if the media captured/selected is video
     */
    protected abstract void handleMediaSelected(boolean isVideo);

    /**
     * We loop through the provided elementIds and create a dialog that allows the user to choose a given method of
     * capturing a new image.
     *
     * @param isVideo flag set to true if this is a video post. With this flag set to true we add video related options
     *                to the capture dialog (take video, and in debug mode select video).
     */
    protected void showImageChooserAlert(final boolean isVideo, DialogInterface.OnCancelListener cancelListener) {
        String[] elementIds = {
                AppStringManager.INSTANCE.getString("fanstream.create.media.take.photo"),
                AppStringManager.INSTANCE.getString("fanstream.create.media.library.photo"),
                };
        if (isVideo) {
            elementIds = ArrayUtils.add(elementIds, elementIds.length,
                    AppStringManager.INSTANCE.getString("fanstream.create.media.take.video"));
            // The gallery video option is offered only in debug mode; release builds get camera
            // video only.
            if (Utils.isDebugMode()) {
                elementIds = ArrayUtils.add(elementIds, elementIds.length,
                        AppStringManager.INSTANCE.getString("fanstream.create.media.library.video"));
            }
        }
        // elems and arrayElems keep the order of elementIds, so the dialog index `which` addresses
        // the same label in finalArrElements.
        List<String> elems = new ArrayList<>();
        for (String elementId : elementIds) {
            elems.add(elementId);
        }
        String[] arrayElems = elems.toArray(new String[elems.size()]);
        final String[] finalArrElements = elementIds;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(arrayElems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dispatch compares label text, not position. If two labels resolve to the same
                // string, the first matching branch wins.
                String itemName = finalArrElements[which];
                if (itemName.equals(AppStringManager.INSTANCE.getString("fanstream.create.media.take.photo"))) {
                    takePhoto();
                } else if (itemName.equals(AppStringManager.INSTANCE.getString("fanstream.create.media.library.photo"))) {
                    chooseImageFromPhotoGallery();
                } else if (itemName.equals(AppStringManager.INSTANCE.getString("fanstream.create.media.take.video"))) {
                    takeVideo();
                } else if (itemName.equals(AppStringManager.INSTANCE.getString("fanstream.create.media.library.video"))) {
                    chooseVideoFromPhotoGallery();
                }
            }
        });
        AlertDialog dialog = builder.create();
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        dialog.show();
    }

    /**
     * Creates new uri/file path and starts the activity for capturing the photo from internal camera app.
     */
    protected void takePhoto() {
        // When this returns true, permission is being requested. The action is remembered and
        // rerun from onPermissionResult, which calls this method again.
        if (UiUtils.requestPermission(BasePostActivity.this, 5003)) {
            pendingRequest = CAPTURE_IMAGE_CAMERA_REQUEST;
            return;
        }

        ContentValues values = new ContentValues();
        // Inserting an empty MediaStore row yields the Uri the camera app writes the full-size
        // photo to via EXTRA_OUTPUT.
        newImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        log.debug("takePhoto: {}", newImageUri);

        final Intent callCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        callCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, newImageUri);
        startActivityForResult(callCameraIntent, CAPTURE_IMAGE_CAMERA_REQUEST);
    }

    /**
     * Opens Android image gallery for picking the image for post.
     */
    private void chooseImageFromPhotoGallery() {
        // Both gallery pickers pass the same code. pendingRequest, not the code, decides which one
        // is resumed.
        if (UiUtils.requestPermission(BasePostActivity.this, 5002)) {
            pendingRequest = CAPTURE_IMAGE_GALLERY_REQUEST;
            return;
        }

        final Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, CAPTURE_IMAGE_GALLERY_REQUEST);
    }

    /**
     * Opens Android video gallery for picking the video for post.
     */
    private void chooseVideoFromPhotoGallery() {
        if (UiUtils.requestPermission(BasePostActivity.this, 5002)) {
            pendingRequest = CAPTURE_VIDEO_GALLERY_REQUEST;
            return;
        }

        final Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, CAPTURE_VIDEO_GALLERY_REQUEST);
    }

    /**
     * Opens our custom video capture view for capturing cam record.
     */
    private void takeVideo() {
        if (UiUtils.requestPermission(BasePostActivity.this, 5004)) {
            pendingRequest = CAPTURE_VIDEO_CAMERA_REQUEST;
            return;
        }

        final Intent recordIntent = new Intent(BasePostActivity.this, RecordVideoActivity.class);
        startActivityForResult(recordIntent, CAPTURE_VIDEO_CAMERA_REQUEST);
    }

    @Override
    protected void onPermissionResult(int requestCode, boolean permissionGranted) {
        super.onPermissionResult(requestCode, permissionGranted);
        if (permissionGranted) {
            // Dispatch uses only pendingRequest; requestCode is passed to super but not checked
            // here.
            switch (pendingRequest) {
                case CAPTURE_IMAGE_CAMERA_REQUEST:
                    takePhoto();
                    break;
                case CAPTURE_IMAGE_GALLERY_REQUEST:
                    chooseImageFromPhotoGallery();
                    break;
                case CAPTURE_VIDEO_CAMERA_REQUEST:
                    takeVideo();
                    break;
                case CAPTURE_VIDEO_GALLERY_REQUEST:
                    chooseVideoFromPhotoGallery();
                    break;
                default:
                    break;
            }
        }
        // Reset whether or not permission was granted, so a denied action is never replayed by a
        // later grant.
        pendingRequest = 0;
    }

    /*
     Upload related methods for handling new post media
     */

    public ProgressDialog dialog;

    /**
     * Uploads the current active post media: either bitmap or video to the server and returns in called back
     * {@link #handleMediaUploaded(boolean, String, String, boolean, List, List)} along with all other information
     * regarding the upload.
     *
     * @return false if there was a problem with starting upload (no mediaInfo attached)
     */
    protected boolean uploadAttachment() {

        // Returns before any dialog is shown, so callers can react to false without cleanup.
        if(mediaInfo == null){
            return false;
        }
        log.trace("uploadAttachment: {}", mediaInfo);
        dialog = showProgressDialog(AppStringManager.INSTANCE.getString("challenge.submission.uploading"));

        //if user cancels the progress, the activity is finished
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                BasePostActivity.this.finish();
            }
        });

        MediaUploadClient uploadClient = new MediaUploadClient(new MediaUploadClient.UploadListener() {
            @Override
            public void handleUploadComplete(boolean isUploadSuccessful, String errorMessage, String imageUrl,
                    boolean isVideo, List<String> smallImageUrl, List<String> filePaths) {
                BasePostActivity.this.handleMediaUploaded(isUploadSuccessful, errorMessage, imageUrl, isVideo, smallImageUrl,filePaths);
                // Cleared after the subclass handler runs, so that handler still sees the uploaded
                // mediaInfo. Another uploadAttachment call then returns false until new media is
                // selected.
                mediaInfo = null;
            }
        });
        uploadClient.uploadContent(mediaInfo, BasePostActivity.this);
        return true;
    }

    /**
     * Cancels the attachment fields, normally after the post has been submitted. Sets the internal media info to null.
     */
    protected void clearAttachmentFields() {
        mediaInfo = null;
    }

    /**
     * Called when the upload started in {@link #uploadAttachment()} completes.
     *
     * @param isUploadSuccessful true if the upload was successful
     * @param errorMessage if isUploadSuccessful was false this will hold the error message
     * @param imageUrl URL of the uploaded data
     * @param isVideo true if video was uploaded
     * @param smallImageURL URLs of smaller versions of the uploaded image
     * @param filePaths file paths reported by the upload
     */
    protected abstract void handleMediaUploaded(boolean isUploadSuccessful, String errorMessage, String imageUrl,
            boolean isVideo, List<String> smallImageURL, List<String> filePaths);

    /*
     Sharing related methods
     */

    /**
     * Returns true if the Facebook post permission has been granted.
     */
    protected boolean isFacebookPostPermissionGranted() {
        return FacebookHelper.hasPostPermission();
    }

    /**
     * Requests the Facebook "publish_actions" permission through the Facebook login flow, unless it is already granted.
     */
    protected void requestFacebookPostPermission() {
        // Already-granted permission is reported synchronously, before this method returns.
        if (isFacebookPostPermissionGranted()) {
            log.debug("requestFacebookPostPermission: already have permission");
            handleFacebookPermisionGranted(true);
            return;
        }

        // A new manager is created and registered for each request; its results reach it through
        // the default branch of onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        final Set<String> grantedPerms = loginResult.getRecentlyGrantedPermissions();
                        final Set<String> deniedPerms = loginResult.getRecentlyDeniedPermissions();
                        log.debug("onSuccess: granted:{}, denied:{}", GsonFactory.toJson(grantedPerms), GsonFactory.toJson(deniedPerms));

                        // Only permissions granted in this login are checked, so a login that
                        // grants something else reports false.
                        final boolean writePermissionGranted = grantedPerms.contains("publish_actions");
                        handleFacebookPermisionGranted(writePermissionGranted);
                    }

                    @Override
                    public void onCancel() {
                        log.debug("onCancel: ");
                        handleFacebookPermisionGranted(false);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        log.error("onError", exception);
                        handleFacebookPermisionGranted(false);
                    }
                });
        List<String> permissions = new ArrayList<String>();
        permissions.add("publish_actions");
        log.debug("requestFacebookPostPermission: requesting..");
        LoginManager.getInstance().logInWithPublishPermissions(this, permissions);
    }

    /**
     * Subclasses that are interested in posting need to implement this. Called with the result of the Facebook post
     * permission request.
     *
     * @param granted true if the post permission was granted
     */
    protected abstract void handleFacebookPermisionGranted(boolean granted);

    /**
     * Sends a new message to Facebook with optional media and text.
     */
    protected void shareViaFacebook(final String message, final MediaContentInfo info) {
        AccessToken token = FacebookHelper.getFacebookToken();
        if (token == null) {
            log.debug("shareViaFacebook: not logged in!");
            return;
        }

        if (info == null) {
            log.debug("shareViaFacebook: mediaInfo is null");
            return;
        }

        log.debug("shareViaFacebook: {}, text:{}", info, message);

        ShareContent shareContent = null;
        // Null when there is no file path. A video share then gets a null local URL.
        Uri uri = info.filePath != null ? Uri.fromFile(new File(info.filePath)): null;
        // Video is checked first, so a video's thumbnail bitmap is never shared as a photo. For
        // photos, an in-memory bitmap is preferred over the file path.
        if (info.isVideo) {
            ShareVideo sharedVideo = new ShareVideo.Builder()
                    .setLocalUrl(uri)
                    .build();
            shareContent = new ShareVideoContent.Builder()
                    .setVideo(sharedVideo)
                    .build();
        } else if (info.bitmap != null) {
            SharePhoto sharedPhoto = new SharePhoto.Builder()
                    .setBitmap(info.bitmap)
                    .setCaption(message)
                    .build();
            shareContent = new SharePhotoContent.Builder()
                    .addPhoto(sharedPhoto)
                    .build();
        } else if (info.filePath != null) {
            SharePhoto sharedPhoto = new SharePhoto.Builder()
                    .setImageUrl(uri)
                    .setCaption(message)
                    .build();
            shareContent = new SharePhotoContent.Builder()
                    .addPhoto(sharedPhoto)
                    .build();
        } else {
            //message share
            GraphRequest request = GraphRequest.newPostRequest(token, "me/feed", null, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    log.debug("onCompleted: {}", response);
                }
            });
            // The parameters bundle is read, extended and set back so any defaults from
            // newPostRequest are kept.
            Bundle params = request.getParameters();
            params.putString("message", message);
            request.setParameters(params);
            request.executeAsync();
            return;
        }

        ShareApi.share(shareContent, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                log.debug("shareViaFacebook: onSuccess: {}", result.getPostId());
            }

            @Override
            public void onCancel() {
                log.debug("shareViaFacebook: onCancel: ");
            }

            @Override
            public void onError(FacebookException e) {
                log.error("shareViaFacebook: onError: ", e);
            }
        });
    }

    /**
     * Returns true if there is an active Twitter session.
     */
    protected boolean isTwitterLoggedIn() {
        return TwitterHelper.getInstance().getSession() != null;
    }

    /**
     * Opens the Twitter sign-in activity.
     */
    protected void requestTwitterLogin() {
        final Intent intent = new Intent(BasePostActivity.this, TwitterSignInActivity.class);
        startActivityForResult(intent, TWITTER_LOGIN_REQUEST);
    }

    /**
     * Sends a new message to Twitter with optional media and text.
     */
    protected void shareViaTwitter(final String message, final MediaContentInfo info) {

        // info must not be null here, unlike in shareViaFacebook. A video also needs a non-null
        // filePath, since File rejects a null path.
        if (info.isVideo) {
            File file = new File(info.filePath);
            log.debug("shareViaTwitter: VIDEO: {}, size:{}, text:{}", file.getAbsolutePath(), Utils.sizeDesc(file.length()), message);
            if (file.exists()) {
                TwitterHelper.getInstance().uploadVideo(file, message);
            } else {
                log.debug("shareViaTwitter: video doesn't exist!! {}", info.filePath);
            }
        } else if (info.filePath != null) {
            File file = new File(info.filePath);
            log.debug("shareViaTwitter: IMAGE: {}, size:{}, text:{}", file.getAbsolutePath(), Utils.sizeDesc(file.length()), message);
            // A missing image file posts nothing and logs nothing, unlike the video branch.
            if (file.exists()) {
            TwitterHelper.getInstance().uploadPicture(file, message);
            }
        } else {
            // message must be non-null on this branch because its length is logged.
            log.debug("shareViaTwitter: TEXT: {}, size:{}", message, message.length());
            TwitterHelper.getInstance().postMessage(message);
        }
    }

    /**
     * Subclasses that are interested in login into Twitter from our app need to implement this. Called with the result
     * of the Twitter sign-in.
     *
     * @param granted true if the sign-in succeeded
     */
    protected abstract void handleTwitterLogin(boolean granted);
}
