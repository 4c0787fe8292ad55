package com.daldalor.fan_engine.interfaces;

/**
 * The outcome of one download: the object fetched, or the error.
 */
public interface DownloadFinishListener {

    void onSuccess(Object object);

    void onFailure(Object object);
}
