/*
 * Stand-in for MarkyMark-Contentful's ContentfulFlavor (MarkyMark-Android is not served): the markdown of
 * Contentful texts. Rules in order: header, horizontal line, quote, unordered list, ordered list, image
 * (index 5); inline: emphasis and links; paragraphs by default.
 */
package com.m2mobi.markymarkcontentful;

import com.m2mobi.markymark.Flavor;
import com.m2mobi.markymark.item.MarkdownItem;
import com.m2mobi.markymark.item.inline.MarkdownString;
import com.m2mobi.markymark.rules.InlineRule;
import com.m2mobi.markymark.rules.RegexRule;
import com.m2mobi.markymark.rules.Rule;
import com.m2mobi.markymarkcommon.markdownitems.Header;
import com.m2mobi.markymarkcommon.markdownitems.HorizontalLine;
import com.m2mobi.markymarkcommon.markdownitems.Image;
import com.m2mobi.markymarkcommon.markdownitems.ListBlock;
import com.m2mobi.markymarkcommon.markdownitems.Paragraph;
import com.m2mobi.markymarkcommon.markdownitems.QuoteBlock;
import com.m2mobi.markymarkcommon.markdownitems.inline.EmphasisString;
import com.m2mobi.markymarkcontentful.rules.inline.LinkRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Supplies the block rules in the order listed, the emphasis and link inline rules, and a
 * paragraph rule that accepts any input and consumes one line. The quote and list rules share
 * LineBlockRule, which counts the leading matching lines in conforms and keeps that count in a
 * field for getLinesConsumed, so conforms must run first. Each consumed line then contributes its
 * first capture group to the item.
 */
public class ContentfulFlavor implements Flavor {

    @Override
    public List<Rule> getRules() {
        return new ArrayList<>(Arrays.asList(
                new HeaderRule(),
                new HorizontalLineRule(),
                new LineBlockRule(Pattern.compile("^\\s*>\\s?(.*)$"),
                        contents -> new QuoteBlock(String.join("\n", contents))),
                new LineBlockRule(Pattern.compile("^\\s*[-*+]\\s+(.*)$"),
                        contents -> new ListBlock(false, contents)),
                new LineBlockRule(Pattern.compile("^\\s*\\d+[.)]\\s+(.*)$"),
                        contents -> new ListBlock(true, contents)),
                new ImageRule()));
    }

    @Override
    public List<InlineRule> getInlineRules() {
        return new ArrayList<>(Arrays.asList(new EmphasisRule(), new LinkRule()));
    }

    @Override
    public Rule getDefaultRule() {
        return new ParagraphRule();
    }

    private static Matcher match(Pattern pattern, String line) {
        Matcher matcher = pattern.matcher(line);
        matcher.matches();
        return matcher;
    }

    private static class HeaderRule extends RegexRule {
        private static final Pattern PATTERN = Pattern.compile("^\\s{0,3}(#{1,6})\\s+(.+?)\\s*#*\\s*$");

        @Override
        protected Pattern getRegex() {
            return PATTERN;
        }

        @Override
        public MarkdownItem toMarkdownItem(List<String> lines) {
            Matcher matcher = match(PATTERN, lines.get(0));
            return new Header(matcher.group(1).length(), matcher.group(2));
        }
    }

    private static class HorizontalLineRule extends RegexRule {
        private static final Pattern PATTERN = Pattern.compile("^\\s{0,3}([-*_])(\\s*\\1){2,}\\s*$");

        @Override
        protected Pattern getRegex() {
            return PATTERN;
        }

        @Override
        public MarkdownItem toMarkdownItem(List<String> lines) {
            return new HorizontalLine();
        }
    }

    private static class ImageRule extends RegexRule {
        private static final Pattern PATTERN = Pattern.compile("^\\s*!\\[(.*?)\\]\\((.+?)\\)\\s*$");

        @Override
        protected Pattern getRegex() {
            return PATTERN;
        }

        @Override
        public MarkdownItem toMarkdownItem(List<String> lines) {
            Matcher matcher = match(PATTERN, lines.get(0));
            return new Image(matcher.group(1), matcher.group(2));
        }
    }

    /** Consecutive lines that each match the pattern: a quote or a list. */
    private static class LineBlockRule implements Rule {
        private final Pattern pattern;
        private final Function<List<String>, MarkdownItem> item;
        private int linesConsumed;

        LineBlockRule(Pattern pattern, Function<List<String>, MarkdownItem> item) {
            this.pattern = pattern;
            this.item = item;
        }

        @Override
        public boolean conforms(List<String> lines) {
            linesConsumed = 0;
            while (linesConsumed < lines.size() && pattern.matcher(lines.get(linesConsumed)).matches()) {
                linesConsumed++;
            }
            return linesConsumed > 0;
        }

        @Override
        public int getLinesConsumed() {
            return linesConsumed;
        }

        @Override
        public MarkdownItem toMarkdownItem(List<String> lines) {
            List<String> contents = new ArrayList<>();
            for (String line : lines) {
                contents.add(match(pattern, line).group(1));
            }
            return item.apply(contents);
        }
    }

    private static class ParagraphRule implements Rule {
        @Override
        public boolean conforms(List<String> lines) {
            return true;
        }

        @Override
        public int getLinesConsumed() {
            return 1;
        }

        @Override
        public MarkdownItem toMarkdownItem(List<String> lines) {
            List<String> trimmed = new ArrayList<>();
            for (String line : lines) {
                trimmed.add(line.trim());
            }
            return new Paragraph(String.join(" ", trimmed));
        }
    }

    /** "**bold**" or "__bold__", "*italic*" or "_italic_". */
    private static class EmphasisRule implements InlineRule {
        private static final Pattern PATTERN =
                Pattern.compile("\\*\\*(.+?)\\*\\*|__(.+?)__|\\*(.+?)\\*|(?<!\\w)_(.+?)_(?!\\w)");

        @Override
        public Pattern getRegex() {
            return PATTERN;
        }

        @Override
        public MarkdownString toMarkdownString(String content) {
            Matcher matcher = match(PATTERN, content);
            for (int group = 1; ; group++) {
                if (matcher.group(group) != null) return new EmphasisString(matcher.group(group), group <= 2);
            }
        }
    }
}
