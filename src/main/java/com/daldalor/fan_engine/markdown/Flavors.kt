/*
 * Builds the markdown flavor from Contentful's rules plus the app's own block and inline rules;
 * each call creates a fresh ContentfulFlavor and a new list.
 */
package com.daldalor.fan_engine.markdown

import com.m2mobi.markymark.Flavor
import com.m2mobi.markymark.rules.InlineRule
import com.m2mobi.markymark.rules.Rule
import com.m2mobi.markymarkcontentful.ContentfulFlavor
import com.m2mobi.markymarkcontentful.rules.inline.LinkRule

class Flavors : Flavor {
    override fun getRules(): MutableList<Rule> {
        val rules = mutableListOf<Rule>()
        // The video and web view rules come ahead of Contentful's rules, and ImageRule comes after
        // them.
        rules.add(VideoViewRule())
        rules.add(WebViewRule())
        val contentfulRules = ContentfulFlavor().rules
        // Leave out the sixth Contentful rule
        contentfulRules.removeAt(5)
        rules.addAll(contentfulRules)
        rules.add(ImageRule())
        return rules
    }

    override fun getInlineRules(): MutableList<InlineRule> {
        val inlineRules = mutableListOf<InlineRule>()
        inlineRules.add(DaldalorLinkRule())
        inlineRules.addAll(ContentfulFlavor().inlineRules)
        // Removal matches by equals against a fresh LinkRule instance.
        inlineRules.remove(LinkRule())
        return inlineRules
    }

    override fun getDefaultRule(): Rule = ContentfulFlavor().defaultRule

}
