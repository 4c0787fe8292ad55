/* Part of the MarkyMark stand-in (not served): a "> quote", one or more lines. */
package com.m2mobi.markymarkcommon.markdownitems;

import com.m2mobi.markymark.item.MarkdownItem;

public class QuoteBlock implements MarkdownItem {

    private final String content;

    public QuoteBlock(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
