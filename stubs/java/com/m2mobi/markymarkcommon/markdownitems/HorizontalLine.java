/* Part of the MarkyMark stand-in (not served): a "---" rule. */
package com.m2mobi.markymarkcommon.markdownitems;

import com.m2mobi.markymark.item.MarkdownItem;

public class HorizontalLine implements MarkdownItem {
}
