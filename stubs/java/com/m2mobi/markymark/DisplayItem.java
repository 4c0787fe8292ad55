/* Stand-in for MarkyMark's DisplayItem (not served): shows one kind of markdown item, e.g. as a View. */
package com.m2mobi.markymark;

import com.m2mobi.markymark.item.MarkdownItem;

public interface DisplayItem<T, O extends MarkdownItem, INLINE> {

    T create(O markdownItem, InlineConverter<INLINE> inlineConverter);
}
