package com.daldalor.fan_engine.interfaces;

/**
 * Told by AppStringManager whether the app strings are there, so the app can go on.
 */
public interface AppStringDownloadListener {

    void canProceedStatusChange(boolean canProceed);
}
