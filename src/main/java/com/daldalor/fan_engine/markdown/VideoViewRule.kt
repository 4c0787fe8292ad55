/*
 * Parses "!!" video markdown into a VideoView of bracket text and URL from the first match, or
 * empty strings when nothing matches.
 */
package com.daldalor.fan_engine.markdown

import com.m2mobi.markymark.item.MarkdownItem
import com.m2mobi.markymark.rules.RegexRule

import java.util.regex.Pattern

class VideoViewRule: RegexRule() {
    companion object {
        val VIDEO_VIEW_PATTERN = Pattern.compile("(\\x20+?|\\x0a+?|\\x0d+?)*(!!\\p{Z}?)\\[(.+?)\\]\\((.+?)\\)")
    }

    override fun toMarkdownItem(strings: List<String>?): MarkdownItem = with(VIDEO_VIEW_PATTERN.matcher(strings!![0])) {
        if (find()) {
            com.daldalor.fan_engine.markdown.VideoView(this.group(3), this.group(4))
        } else {
            com.daldalor.fan_engine.markdown.VideoView("","")
        }
    }

    override fun getRegex(): Pattern {
        return VIDEO_VIEW_PATTERN
    }
}
