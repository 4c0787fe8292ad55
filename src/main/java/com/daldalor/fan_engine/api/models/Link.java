/*
 * Link model carrying either a numeric text id or literal text, together with a url.
 */
package com.daldalor.fan_engine.api.models;

import lombok.ToString;

@ToString
public class Link {
    public int id;
    public int textId;
    public String text;
    public String url;

    public Link(int textId, String url) {
        this.textId = textId;
        this.url = url;
    }

    /**
     * Text-only link; it delegates with a null url.
     */
    public Link(String text) {
        this(text, null);
    }

    public Link(String text, String url) {
        this.text = text;
        this.url = url;
    }
}
