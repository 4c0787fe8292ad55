package com.daldalor.fan_engine.interfaces;

/**
 * A player that handles the device's volume keys.
 */
public interface OnVolumeKeys {

    void volumeUp();

    void volumeDown();
}
