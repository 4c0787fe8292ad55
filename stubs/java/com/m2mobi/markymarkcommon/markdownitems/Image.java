/* Part of the MarkyMark stand-in (not served): a "![alt](url)" image. */
package com.m2mobi.markymarkcommon.markdownitems;

import com.m2mobi.markymark.item.MarkdownItem;

public class Image implements MarkdownItem {

    private final String altText;
    private final String url;

    public Image(String altText, String url) {
        this.altText = altText;
        this.url = url;
    }

    public String getAltText() {
        return altText;
    }

    public String getUrl() {
        return url;
    }
}
