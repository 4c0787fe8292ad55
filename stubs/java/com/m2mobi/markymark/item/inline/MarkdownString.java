/* Stand-in for MarkyMark's MarkdownString (not served): a piece of inline text, which may hold inline markdown itself. */
package com.m2mobi.markymark.item.inline;

public abstract class MarkdownString {

    private final String content;
    private final boolean canHaveChildItems;

    public MarkdownString(String content, boolean canHaveChildItems) {
        this.content = content;
        this.canHaveChildItems = canHaveChildItems;
    }

    public String getContent() {
        return content;
    }

    public boolean hasChildItems() {
        return canHaveChildItems;
    }
}
