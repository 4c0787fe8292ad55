package com.daldalor.fan_engine.managers;

/**
 * App-wide state of the current run: whether the intro video has played through.
 */
public class AppManager {

    private static AppManager instance;

    private boolean hasCompletedIntroVideo;

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    private AppManager() {
    }

    public void setHasCompletedIntroVideo(boolean hasCompletedIntroVideo) {
        this.hasCompletedIntroVideo = hasCompletedIntroVideo;
    }
}
