/*
 * Holds the image resource, title, title colour id and message for one tutorial item, all set once
 * by the constructor and only read through getters.
 */
package com.daldalor.fan_engine.api.models;

public class TutorialData {
    private int imageResource;
    private String title;
    private int titleColorId;
    private String message;

    /**
     * There are no setters, so changing a value means building a new TutorialData.
     */
    public TutorialData(int imageResource, String title, int titleColorId, String message) {
        this.imageResource = imageResource;
        this.title = title;
        this.titleColorId = titleColorId;
        this.message = message;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColorId() {
        return titleColorId;
    }

    public String getMessage() {
        return message;
    }

}
