/*
 * Parses "!!!" markdown into a WebView item from the first match, or one with empty strings when
 * nothing matches.
 */
package com.daldalor.fan_engine.markdown

import com.m2mobi.markymark.item.MarkdownItem
import com.m2mobi.markymark.rules.RegexRule

import java.util.regex.Pattern

class WebViewRule : RegexRule() {
    companion object {
        // The link target may span a line break
        val WEB_VIEW_PATTERN: Pattern = Pattern.compile("(\\x20*)(!!!(\\x20*))\\[(.+?)\\]\\((.+?(\\r*\\n*).+?)\\)$")
    }

    override fun toMarkdownItem(strings: List<String>?): MarkdownItem = with(WEB_VIEW_PATTERN.matcher(strings!![0])) {
        if (find()) {
            com.daldalor.fan_engine.markdown.WebView(group(4), group(5))
        } else {
            com.daldalor.fan_engine.markdown.WebView("","")
        }
    }

    override fun getRegex(): Pattern {
        return WEB_VIEW_PATTERN
    }
}
