/* Stand-in for MarkyMark's InlineDisplayItem (not served): shows one kind of inline string, e.g. as a Spanned. */
package com.m2mobi.markymark;

import com.m2mobi.markymark.item.inline.MarkdownString;

public interface InlineDisplayItem<T, O extends MarkdownString> {

    T create(InlineConverter<T> inlineConverter, O markdownString);
}
