/* Stand-in for MarkyMark-Contentful's LinkRule (MarkyMark-Android is not served): "[text](url)" links. */
package com.m2mobi.markymarkcontentful.rules.inline;

import com.m2mobi.markymark.item.inline.MarkdownString;
import com.m2mobi.markymark.rules.InlineRule;
import com.m2mobi.markymarkcommon.markdownitems.inline.LinkString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkRule implements InlineRule {

    private static final Pattern LINK_PATTERN = Pattern.compile("\\[(.+?)\\]\\((.+?)\\)");

    @Override
    public Pattern getRegex() {
        return LINK_PATTERN;
    }

    @Override
    public MarkdownString toMarkdownString(String content) {
        Matcher matcher = LINK_PATTERN.matcher(content);
        matcher.find();
        return new LinkString(matcher.group(1), matcher.group(2), true);
    }

    /** All link rules are alike, so a flavor's list can drop its link rule with remove(new LinkRule()). */
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == LinkRule.class;
    }

    @Override
    public int hashCode() {
        return LinkRule.class.hashCode();
    }
}
