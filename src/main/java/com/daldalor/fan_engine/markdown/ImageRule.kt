/*
 * Parses "!" image markdown into an ImageView of alt text and URL, using the first match.
 */
package com.daldalor.fan_engine.markdown

import com.m2mobi.markymark.item.MarkdownItem
import com.m2mobi.markymark.rules.RegexRule

import java.util.regex.Pattern

class ImageRule: RegexRule() {
    companion object {
        val IMAGE_VIEW_PATTERN = Pattern.compile("(\\x20)*(!\\p{Z}?)\\[(.+?)?\\]\\((.+?)\\)(\\x20+?)?")
    }

    override fun toMarkdownItem(strings: List<String>?): MarkdownItem = with(IMAGE_VIEW_PATTERN.matcher(strings!![0])) {
        if (find()) {
            com.daldalor.fan_engine.markdown.ImageView(this.group(3), this.group(4))
        } else {
            com.daldalor.fan_engine.markdown.ImageView("","")
        }
    }

    override fun getRegex(): Pattern {
        return IMAGE_VIEW_PATTERN
    }
}
