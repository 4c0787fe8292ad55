/*
 * Turns a parsed markdown link into styled text with a DaldalorURLSpan across its whole length,
 * laid on after the link text is built so inner spans stay beneath it.
 */
package com.daldalor.fan_engine.markdown

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned

import com.m2mobi.markymark.InlineConverter
import com.m2mobi.markymark.InlineDisplayItem
import com.m2mobi.markymark.item.inline.MarkdownString
import com.m2mobi.markymarkcommon.markdownitems.inline.LinkString

class DaldalorInlineLink : InlineDisplayItem<Spanned, LinkString> {
    override fun create(inlineConverter: InlineConverter<Spanned>?, markdownString: LinkString?): Spanned {
        // Both arguments are asserted non-null; a null converter or item throws here.
        val spannable = createSpannable(inlineConverter!!, markdownString!!)
        spannable.setSpan(DaldalorURLSpan(markdownString.url), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun createSpannable(inlineConverter: InlineConverter<Spanned>, markdownString: MarkdownString): Spannable {
        val builder = SpannableStringBuilder()
        // Content with child items is parsed, and each inline item is converted and appended, so
        // nested markup keeps its styling.
        if (markdownString.hasChildItems()) {
            inlineConverter.parseContent(markdownString.content)
                    .forEach { item -> inlineConverter.convert(item).apply { builder.append(this as CharSequence) } }
        } else {
            builder.append(markdownString.content)
        }

        return builder
    }
}
