/* Stand-in for MarkyMark's Rule (not served): turns the markdown lines it conforms to into one item. */
package com.m2mobi.markymark.rules;

import com.m2mobi.markymark.item.MarkdownItem;

import java.util.List;

public interface Rule {

    /** Whether the first of the remaining lines starts what this rule makes. */
    boolean conforms(List<String> lines);

    /** How many lines the last conforming call found. */
    int getLinesConsumed();

    MarkdownItem toMarkdownItem(List<String> lines);
}
