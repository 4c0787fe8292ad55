/* Stand-in for MarkyMark's Flavor (not served): the rules of one markdown dialect. */
package com.m2mobi.markymark;

import com.m2mobi.markymark.rules.InlineRule;
import com.m2mobi.markymark.rules.Rule;

import java.util.List;

public interface Flavor {

    /** Tried in order on each block; the first that conforms makes it. */
    List<Rule> getRules();

    List<InlineRule> getInlineRules();

    /** Makes the lines no other rule takes (paragraphs). */
    Rule getDefaultRule();
}
