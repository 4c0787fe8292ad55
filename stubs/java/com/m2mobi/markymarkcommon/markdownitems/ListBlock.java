/* Part of the MarkyMark stand-in (not served): a "- item" or "1. item" list. */
package com.m2mobi.markymarkcommon.markdownitems;

import com.m2mobi.markymark.item.MarkdownItem;

import java.util.List;

public class ListBlock implements MarkdownItem {

    private final boolean ordered;
    private final List<String> items;

    public ListBlock(boolean ordered, List<String> items) {
        this.ordered = ordered;
        this.items = items;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public List<String> getItems() {
        return items;
    }
}
