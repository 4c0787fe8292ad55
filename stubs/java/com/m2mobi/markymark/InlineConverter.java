/*
 * Stand-in for MarkyMark's InlineConverter (not served): splits text into inline strings with the flavor's
 * inline rules and shows each with the display item made for its class.
 */
package com.m2mobi.markymark;

import com.m2mobi.markymark.item.inline.MarkdownString;
import com.m2mobi.markymark.item.inline.TextString;
import com.m2mobi.markymark.rules.InlineRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class InlineConverter<T> {

    private final List<InlineRule> rules;
    private final Map<Class<?>, InlineDisplayItem> displayItems = new HashMap<>();

    /** A later display item for the same string class replaces an earlier one. */
    public InlineConverter(List<InlineRule> rules, List<InlineDisplayItem> displayItems) {
        this.rules = rules;
        for (InlineDisplayItem displayItem : displayItems) {
            this.displayItems.put(MarkyMark.itemClass(displayItem, InlineDisplayItem.class, 1), displayItem);
        }
    }

    public List<MarkdownString> parseContent(String content) {
        List<MarkdownString> strings = new ArrayList<>();
        int position = 0;
        while (position < content.length()) {
            // The match that starts first wins; on a tie, the earlier rule.
            InlineRule first = null;
            Matcher firstMatch = null;
            for (InlineRule rule : rules) {
                Matcher matcher = rule.getRegex().matcher(content);
                if (matcher.find(position) && matcher.end() > matcher.start()
                        && (firstMatch == null || matcher.start() < firstMatch.start())) {
                    first = rule;
                    firstMatch = matcher;
                }
            }
            if (first == null) break;
            if (firstMatch.start() > position) {
                strings.add(new TextString(content.substring(position, firstMatch.start())));
            }
            strings.add(first.toMarkdownString(firstMatch.group()));
            position = firstMatch.end();
        }
        if (position < content.length()) strings.add(new TextString(content.substring(position)));
        return strings;
    }

    @SuppressWarnings("unchecked")
    public T convert(MarkdownString markdownString) {
        return (T) displayItems.get(markdownString.getClass()).create(this, markdownString);
    }
}
