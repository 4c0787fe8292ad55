/*
 * Recognises inline markdown links and turns the first match into a LinkString.
 */
package com.daldalor.fan_engine.markdown

import com.m2mobi.markymark.item.inline.MarkdownString
import com.m2mobi.markymark.rules.InlineRule
import com.m2mobi.markymarkcommon.markdownitems.inline.LinkString

import java.util.regex.Pattern

class DaldalorLinkRule : InlineRule  {
    override fun getRegex(): Pattern = Pattern.compile("(?<!!\\p{Z}{0,1})\\[(.+?)\\]\\({1}(.+?)\\)")
    override fun toMarkdownString(content: String): MarkdownString = with(regex.matcher(content)){
        if (find()) {
            LinkString(group(1), group(2), false)
        } else {
            LinkString("", "", false)
        }
    }
}
