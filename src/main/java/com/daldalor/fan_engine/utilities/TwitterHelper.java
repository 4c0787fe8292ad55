package com.daldalor.fan_engine.utilities;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Twitter sharing. The project has no Twitter SDK and no Twitter app keys, so Twitter is reported
 * as not enabled, there is never a session, and posts are only logged.
 */
public class TwitterHelper {

    private static final Logger log = LoggerFactory.getLogger(TwitterHelper.class);

    private static final TwitterHelper instance = new TwitterHelper();

    public static TwitterHelper getInstance() {
        return instance;
    }

    private TwitterHelper() {
    }

    public boolean isEnabled() {
        return false;
    }

    /**
     * The signed-in Twitter session, null when not signed in.
     */
    public Object getSession() {
        return null;
    }

    public void postMessage(String message) {
        log.warn("postMessage: Twitter is not available: {}", message);
    }

    public void uploadPicture(File file, String message) {
        log.warn("uploadPicture: Twitter is not available: {}", file);
    }

    public void uploadVideo(File file, String message) {
        log.warn("uploadVideo: Twitter is not available: {}", file);
    }
}
