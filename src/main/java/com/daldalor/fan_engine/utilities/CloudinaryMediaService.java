/*
 * Uploads device images and videos to Cloudinary, turns the upload response into a small JSON
 * summary, and maps media URLs back to Cloudinary public IDs. One lazily created instance reads
 * the credentials for the current server from string resources. It builds the Cloudinary client
 * and initializes MediaManager with the same settings. upload, createOverlayUrl and
 * getPublicIdFromUrl first call isInitialized and return null when the client has no API secret.
 * getPublicIdFromUrl can fall back to uploadUrl, which imports a remote URL and gets a fresh
 * public ID.
 */
package com.daldalor.fan_engine.utilities;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import daldalor.core.GsonFactory;
import daldalor.core.org.apache.commons.FilenameUtils;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.cloudinary.Cloudinary;
import com.cloudinary.Transformation;
import com.cloudinary.android.MediaManager;
import com.cloudinary.utils.ObjectUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloudinaryMediaService {

    private static final Logger log = LoggerFactory.getLogger(CloudinaryMediaService.class);

    /**
     * Keys of the JSON object returned by upload; KEY_APPROVED carries the "needs_approval" flag,
     * which is set true only when moderation reports "rejected".
     */
    public static final String KEY_APPROVED = "needs_approval";
    public static final String KEY_PUBLIC_URL = "url";
    public static final String KEY_TAGS = "tags";
    public static final String KEY_CELEBRITIES = "celebrities";

    // we are telling Cloudinary to send back tag information only if probability > 0.80
    public static final String KEY_AUTO_TAGGING = "auto_tagging";
    /**
     * The categorization value is sent as a request option and is also the response key under
     * info.categorization where the tag data is read.
     */
    public static final String VALUE_CATEGORIZATION = "aws_rek_tagging";
    public static final String KEY_CATEGORIZATION = "categorization";
    private static final String KEY_MODERATION = "moderation";
    private static final String KEY_PUBLIC_ID = "public_id";
    private static final String KEY_TRANSFORMATION = "transformation";
    private static final String KEY_RESOURCE_TYPE = "resource_type";
    private static final String VALUE_IMAGE = "image";
    private static final String VALUE_VIDEO = "video";
    private static final String KEY_DETECTION = "detection";
    /**
     * Like the categorization value, the detection value is also the response key under
     * info.detection that holds the celebrity face data.
     */
    private static final String VALUE_DETECTION = "aws_rek_face";
    private static final String KEY_STATUS = "status";
    private static final String KEY_INFO = "info";

    /**
     * Bounds for the image "limit" crop: an image larger than 900x1200 is scaled down to fit while
     * keeping its aspect ratio, and a smaller one is left as is.
     */
    private static final int MAX_IMAGE_WIDTH = 900;
    private static final int MAX_IMAGE_HEIGHT = 1200;
    /**
     * Used for both width and height, so every uploaded video is cut to a 480x480 square.
     */
    private static final int DESIRED_VIDEO_SIZE = 480;

    /**
     * Set once in config() from the constructor; while it is null, isInitialized reports the
     * service as not initialized.
     */
    private Cloudinary cloudinary;

    private static final AtomicReference<Object> instance = new AtomicReference<>();

    /**
     * Double-checked lazy creation: the unlocked read skips the lock once the instance exists, and
     * the second read under the lock lets only one thread construct the service, whose constructor
     * runs the whole Cloudinary setup.
     */
    public static CloudinaryMediaService getInstance() {
        Object value = instance.get();
        if (value == null) {
            synchronized (instance) {
                value = instance.get();
                if (value == null) {
                    final Object initializedValue = new CloudinaryMediaService();
                    instance.set(initializedValue);
                    value = initializedValue;
                }
            }
        }
        return (CloudinaryMediaService)(value == instance ? null: value);
    }

    private CloudinaryMediaService() {
        config();
    }

    /**
     * Production credentials are used only when AccountManager reports PRODUCTION, and any other
     * server gets the dev set. Only the cloud name is logged. One map configures both the
     * Cloudinary client used for uploads and URLs and the Android MediaManager.
     */
    private void config() {
        String cloudName;
        String apiKey;
        String apiSecret;
        Context context = FanEngine.getContext();

        switch (AccountManager.getInstance().getServer()) {
            case PRODUCTION:
                cloudName = context.getString(R.string.cloudinary_prod_name);
                apiKey = context.getString(R.string.cloudinary_prod_key);
                apiSecret = context.getString(R.string.cloudinary_prod_secret);
                break;

            default:
                cloudName = context.getString(R.string.cloudinary_dev_name);
                apiKey = context.getString(R.string.cloudinary_dev_key);
                apiSecret = context.getString(R.string.cloudinary_dev_secret);
                break;
        }
        log.debug("config: cloudName:{}", cloudName);

        Map<String, String> config = new HashMap<>();
        config.put("cloud_name", cloudName);
        config.put("api_key", apiKey);
        config.put("api_secret", apiSecret);

        cloudinary = new Cloudinary(config);

        // initialize media manager
        MediaManager.init(context, config);
    }

    /**
     * Uploads a local file path synchronously and returns {url, needs_approval, tags,
     * celebrities}. It returns null when the service is not initialized, no fan is logged in, both
     * upload attempts fail, the results are null, or the response has no url.
     */
    public JSONObject upload(String file, boolean isVideo) {

        if (!isInitialized("upload")) {
            return null;
        }

        Map options;
        Map results = null;
        Fan fan = UserManager.getInstance().getFan();
        // The public ID is built from the fan id, so nothing is uploaded without one.
        if (fan == null || fan.id == null) {
            log.debug("upload: no logged-in user");
            return null;
        }

        // public ID: account/<account id>/a<fan id>_<timestamp>
        String accountId = AccountManager.getInstance().getAccountId();
        // The timestamp has millisecond resolution, so uploads by the same fan in different
        // milliseconds get distinct public IDs, "account/<account id>/a<fan id>_yyyyMMddHHmmssSSS".
        String timestamp = DateUtils.getDateString(new Date(), "yyyyMMddHHmmssSSS");
        // Example: account id "5" and fan id "7" give "account/5/a7_" followed by the 17-digit
        // timestamp.
        String publicID = String.format("account/%s/a%s_%s", accountId, fan.id, timestamp);

        String resourceType = isVideo? VALUE_VIDEO : VALUE_IMAGE;
        options = new HashMap();
        options.put(KEY_RESOURCE_TYPE, resourceType);
        options.put(KEY_PUBLIC_ID, publicID);

        // enable moderation: aws rekognition
        options.put(KEY_MODERATION, "aws_rek");

        // enable aws rekognition auto tagging
        options.put(KEY_CATEGORIZATION, VALUE_CATEGORIZATION);
        // we are telling Cloudinary to send back tag information only if probability > 0.80
        options.put(KEY_AUTO_TAGGING, "0.8");
        // facial detection (for celebrity detection)
        options.put(KEY_DETECTION, VALUE_DETECTION);

        // Videos are cut to a centered 480x480 square with automatic codec choice. Images keep
        // their aspect ratio and are only shrunk to fit within 900x1200.
        Transformation transformation;
        if (isVideo) {
            transformation = new Transformation()
                    .width(DESIRED_VIDEO_SIZE).height(DESIRED_VIDEO_SIZE)
                    .crop("crop").gravity("center").videoCodec("auto");
        } else {
            transformation = new Transformation()
                    .width(MAX_IMAGE_WIDTH)
                    .height(MAX_IMAGE_HEIGHT)
                    .crop("limit");
        }
        options.put(KEY_TRANSFORMATION, transformation);

        // Created before the upload so that the trace line below can log it next to the results.
        LogTimer logTimer = new LogTimer();
        try {
            File media = new File(file);
            results = cloudinary.uploader().upload(media, options);

        } catch (Exception | Error e) {

            // upload again without the configured rules and options
            try {
                e.printStackTrace();
                // The retry keeps the resource type and public ID but drops moderation, tagging,
                // detection and the transformation, so a failure tied to those options can still
                // end in a stored file. Whatever sections its response lacks take the defaults set
                // below.
                Map fallbackOptions = new HashMap();
                fallbackOptions.put(KEY_RESOURCE_TYPE, resourceType);
                fallbackOptions.put(KEY_PUBLIC_ID, publicID);
                File media = new File(file);
                results = cloudinary.uploader().upload(media, fallbackOptions);

            } catch (Exception ex) {
                // Only a second failure gives up; the first exception is only printed.
                log.error("upload: Exception: " + file, ex);
                return null;
            }
        }

        JSONObject mediaObject;
        try {
            log.trace("upload: {}, file:{}, publicId:{}, options:{}, results:{}",
                    logTimer, file, publicID,
                    GsonFactory.getInstance().toJson(options),
                    GsonFactory.getInstance().toJson(results));
            if (results == null) {
                return null;
            }
            // The SDK returns a plain Map, so it is serialized with Gson and parsed again, which
            // lets org.json accessors walk the nested fields.
            JSONObject resultsObject = new JSONObject(GsonFactory.getInstance().toJson(results));
            Log.v("moderation", GsonFactory.getInstance().toJson(results));

            mediaObject =  new JSONObject ();
            mediaObject.put(KEY_PUBLIC_URL, resultsObject.getString("url"));

            // Only the first moderation entry is read. Example: status "rejected" gives
            // needs_approval true, while "approved" or any other status gives false.
            if (resultsObject.has(KEY_MODERATION)) {
                JSONObject moderationJson = resultsObject.getJSONArray(KEY_MODERATION).getJSONObject(0);
                String status = moderationJson.getString(KEY_STATUS);
                if (status.equals("rejected")) {
                    mediaObject.put(KEY_APPROVED, true);

                } else {
                    mediaObject.put(KEY_APPROVED, false);
                }

            } else {
                // A response without a moderation section, as after the fallback upload, is
                // treated as not needing approval.
                mediaObject.put(KEY_APPROVED, false);
            }

            // handle auto categorization
            if (resultsObject.has(KEY_INFO)) {
                // Tags and celebrities are read in separate tries. A missing level throws
                // JSONException, which skips only the part it belongs to.
                try {
                    // info.categorization.aws_rek_tagging.data is an array of objects, each with a
                    // "tag" string, and only the strings are kept; [{"tag":"dog",...}] becomes
                    // ["dog"].
                    JSONArray tagsJson = resultsObject.getJSONObject(KEY_INFO).
                            getJSONObject(KEY_CATEGORIZATION).
                            getJSONObject(VALUE_CATEGORIZATION).
                            getJSONArray("data");
                    if (tagsJson != null) {
                        JSONArray tags = new JSONArray();
                        for (int i = 0; i < tagsJson.length(); i++) {
                            JSONObject singleTag = tagsJson.getJSONObject(i);
                            String tag = singleTag.getString("tag");
                            tags.put(tag);
                        }
                        mediaObject.put(KEY_TAGS, tags);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // Celebrity names come from info.detection.aws_rek_face.data.celebrity_faces,
                // keeping only each entry's "name".
                try {
                    // celebrities
                    JSONArray famousPeople = resultsObject.getJSONObject(KEY_INFO).
                            getJSONObject(KEY_DETECTION).
                            getJSONObject(VALUE_DETECTION).
                            getJSONObject("data").getJSONArray("celebrity_faces");
                    if (famousPeople != null) {
                        JSONArray tags = new JSONArray();
                        for (int i = 0; i < famousPeople.length(); i++) {
                            JSONObject person = famousPeople.getJSONObject(i);
                            String name = person.getString("name");
                            tags.put(name);
                        }
                        mediaObject.put(KEY_CELEBRITIES, tags);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            } else {
                // JSONObject.put with a null value removes the key, so without an info section the
                // result holds only url and needs_approval.
                mediaObject.put(KEY_TAGS, null);
                mediaObject.put(KEY_CELEBRITIES, null);
            }

        } catch (Exception e) {
            // Any failure while reading the response, such as a missing url, discards the partly
            // built object and returns null.
            log.error("upload: Exception: " + file, e);
            mediaObject = null;
        }

        return mediaObject;
    }

    /**
     * Has Cloudinary fetch a remote URL with no options and returns the public ID it assigns, or
     * null on IOException. getPublicIdFromUrl calls it when it does not recognize a URL.
     */
    public String uploadUrl(String url) {

        String publicID = null;
        try {
            Map results = cloudinary.uploader().upload(url, ObjectUtils.emptyMap());
            log.trace("uploadUrl: url:{} -> {}", url, GsonFactory.getInstance().toJson(results));
            publicID = (String)results.get("public_id");
        } catch (IOException e) {
            log.error("uploadUrl: IOException: " + url, e);
        }
        return publicID;
    }

    /**
     * Builds a delivery URL locally, without a network call, for an existing asset with
     * overlayImage layered on it as the overlay public ID.
     */
    public String createOverlayUrl(String mediaId, String overlayImage, boolean isVideo) {

        if (!isInitialized("createOverlayUrl")) {
            return null;
        }

        String resourceType = isVideo ? VALUE_VIDEO : VALUE_IMAGE;
        String publicID = mediaId;

        Transformation transformation = createOverlayTransformation(overlayImage, isVideo);

        return this.cloudinary.url().resourceType(resourceType).transformation(transformation).generate(publicID);
    }

    /**
     * Video overlays are fitted to 96 pixels high and placed 24 pixels above the bottom. Image
     * overlays use the "relative" flag, so 0.2 and 0.05 are fractions of the base image: a fifth
     * of its height, placed 5% above the bottom edge.
     */
    private Transformation createOverlayTransformation(String overlayImage, boolean isVideo) {

        Transformation transformation;
        if (isVideo) {
            transformation = new Transformation().overlay(overlayImage).crop("fit").gravity("south").y(24).height(96);

        } else {
            transformation = new Transformation().overlay(overlayImage).crop("lfill").gravity("south").y(0.05).flags("relative").height(0.2);
        }
        return transformation;
    }

    /**
     * Requires both a client and an API secret; caller only names the calling method in the debug
     * log.
     */
    public boolean isInitialized(String caller) {

        if (cloudinary != null && cloudinary.config.apiSecret != null) {
            return true;

        } else {
            log.debug("{}: not initialized", caller);
            return false;
        }
    }

    /**
     * Delivery host that separates Cloudinary URLs from other hosts in the checks below.
     */
    private static String CLOUDINARY_HOST = "res.cloudinary.com";

    /**
     * Checks run in order and the first match wins. A URL containing "/account/" exactly once
     * yields "account/" plus everything after it, extension kept; for example
     * ".../upload/v12/account/5/a7_x.mp4" becomes "account/5/a7_x.mp4". A URL containing the cloud
     * name on a host other than res.cloudinary.com, or "facebook", yields its last path segment,
     * extension kept.
     */
    public String getPublicIdFromUrl(String url, boolean uploadIfInvalid) {

        String publicId = null;

        if (!isInitialized("getPublicIdFromUrl")) {
            return null;
        }

        if (url == null) {
            return null;
        }
        // Parsed up front for the host and path-segment checks, while the "/account/" rule works
        // on the raw string.
        Uri uri = Uri.parse(url);

        // account/account_id/video.mp4
        if(url.contains("account")) {
            // A URL containing "account" without exactly one "/account/" falls through to the
            // later checks.
            String[] treeParts = url.split("/account/");
            if (treeParts.length == 2) {
                return "account/" + treeParts[1];
            }
        }

        if (url.contains(cloudinary.config.cloudName)
                && !StringUtils.equalsIgnoreCase(CLOUDINARY_HOST, uri.getHost())) {
            return uri.getLastPathSegment();
        }

        if(url.contains("facebook")) {
            return uri.getLastPathSegment();
        }

        // For res.cloudinary.com URLs whose first segment is the configured cloud name, segments
        // are collected from the end backwards until "upload" or a segment starting with "v", and
        // then the extension is stripped. Example: /<cloud name>/image/upload/v123/folder/pic.jpg
        // collects pic.jpg and folder, stops at v123 and yields "folder/pic".
        String host = uri.getHost();
        if (StringUtils.equalsIgnoreCase(CLOUDINARY_HOST, host)) {
            StringBuilder sb = new StringBuilder();
            List<String> treeParts = uri.getPathSegments();
            // At least two segments are needed, and the loop stops before index 0, so the cloud
            // name itself is never part of the ID.
            if (treeParts != null && treeParts.size() >= 2) {
                if (StringUtils.equalsIgnoreCase(cloudinary.config.cloudName, treeParts.get(0))) {
                    for (int i = treeParts.size() - 1; i > 0; i--) {
                        String pathPart = treeParts.get(i);
                        if (StringUtils.equalsIgnoreCase(pathPart, "upload") ||
                                StringUtils.startsWith(pathPart, "v")) {
                            break;
                        }
                        if (sb.length() > 0) {
                            // add a divider if not first entry
                            sb.insert(0, '/');
                        }
                        sb.insert(0, pathPart);
                    }
                    publicId = sb.toString();
                    int index = FilenameUtils.indexOfExtension(publicId);
                    // indexOfExtension returns -1 when there is no extension, which leaves the ID
                    // unchanged.
                    if (index > 0) {
                        publicId = publicId.substring(0, index);
                    }
                    log.trace("getPublicIdFromUrl: public ID:{} from: {}", publicId, url);
                }
            }
        }
        // Reached when no rule matched or the first segment was a different cloud name. Uploading
        // the URL then gives it a new public ID instead of returning null.
        if (publicId == null) {
            log.trace("getPublicIdFromUrl: not valid cloudinary URL: {}, host:{}", url, host);

            // try uploading the url if not valid
            if (uploadIfInvalid) {
                publicId = uploadUrl(url);
            }
        }
        return publicId;
    }
}
