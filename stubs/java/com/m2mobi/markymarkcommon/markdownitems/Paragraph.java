/* Part of the MarkyMark stand-in (not served): a paragraph of text. */
package com.m2mobi.markymarkcommon.markdownitems;

import com.m2mobi.markymark.item.MarkdownItem;

public class Paragraph implements MarkdownItem {

    private final String content;

    public Paragraph(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
