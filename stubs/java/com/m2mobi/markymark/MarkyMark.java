/*
 * Stand-in for MarkyMark (MarkyMark-Android is not served): parses markdown line by line, the first of the
 * flavor's rules that conforms making each block and the default rule the paragraphs, and shows each item
 * with the display item made for its class.
 */
package com.m2mobi.markymark;

import com.m2mobi.markymark.item.MarkdownItem;
import com.m2mobi.markymark.rules.Rule;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkyMark<T> {

    private final List<Rule> rules;
    private final Rule defaultRule;
    private final Map<Class<?>, DisplayItem> displayItems = new HashMap<>();
    private final InlineConverter<?> inlineConverter;

    /** A later display item for the same item class replaces an earlier one. */
    public MarkyMark(Flavor flavor, List<DisplayItem> displayItems, InlineConverter<?> inlineConverter) {
        rules = flavor.getRules();
        defaultRule = flavor.getDefaultRule();
        for (DisplayItem displayItem : displayItems) {
            this.displayItems.put(itemClass(displayItem, DisplayItem.class, 1), displayItem);
        }
        this.inlineConverter = inlineConverter;
    }

    @SuppressWarnings("unchecked")
    public List<T> parseMarkdown(String markdown) {
        List<String> lines = Arrays.asList(markdown.split("\\r?\\n"));
        List<T> results = new ArrayList<>();
        int start = 0;
        while (start < lines.size()) {
            if (lines.get(start).trim().isEmpty()) {
                start++;
                continue;
            }
            Rule rule = findRule(lines.subList(start, lines.size()));
            int end;
            if (rule != null) {
                end = Math.min(lines.size(), start + Math.max(1, rule.getLinesConsumed()));
            } else {
                // Lines that no rule takes, up to a blank line, make one paragraph.
                rule = defaultRule;
                end = start + 1;
                while (end < lines.size() && !lines.get(end).trim().isEmpty()
                        && findRule(lines.subList(end, lines.size())) == null) {
                    end++;
                }
            }
            MarkdownItem item = rule.toMarkdownItem(lines.subList(start, end));
            DisplayItem displayItem = displayItems.get(item.getClass());
            if (displayItem != null) results.add((T) displayItem.create(item, inlineConverter));
            start = end;
        }
        return results;
    }

    private Rule findRule(List<String> lines) {
        for (Rule rule : rules) {
            if (rule.conforms(lines)) return rule;
        }
        return null;
    }

    /** The class a display item names as its type argument number {@code index} of {@code type}. */
    static Class<?> itemClass(Object displayItem, Class<?> type, int index) {
        for (Class<?> c = displayItem.getClass(); c != null; c = c.getSuperclass()) {
            for (Type implemented : c.getGenericInterfaces()) {
                if (implemented instanceof ParameterizedType
                        && ((ParameterizedType) implemented).getRawType() == type) {
                    Type argument = ((ParameterizedType) implemented).getActualTypeArguments()[index];
                    if (argument instanceof Class) return (Class<?>) argument;
                }
            }
        }
        throw new IllegalArgumentException(displayItem.getClass() + " names no item class");
    }
}
