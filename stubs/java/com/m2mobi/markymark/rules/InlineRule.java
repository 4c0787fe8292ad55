/* Stand-in for MarkyMark's InlineRule (not served): finds one kind of inline markdown in text. */
package com.m2mobi.markymark.rules;

import com.m2mobi.markymark.item.inline.MarkdownString;

import java.util.regex.Pattern;

public interface InlineRule {

    Pattern getRegex();

    /** Makes the string from the text the pattern matched. */
    MarkdownString toMarkdownString(String content);
}
