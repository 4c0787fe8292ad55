/* Part of the MarkyMark stand-in (not served): **bold** or *italic* text. */
package com.m2mobi.markymarkcommon.markdownitems.inline;

import com.m2mobi.markymark.item.inline.MarkdownString;

public class EmphasisString extends MarkdownString {

    private final boolean bold;

    public EmphasisString(String content, boolean bold) {
        super(content, true);
        this.bold = bold;
    }

    public boolean isBold() {
        return bold;
    }
}
