/*
 * Stand-in for MarkyMark-Android's MarkyMarkAndroid (MarkyMark-Android is not served): a MarkyMark that
 * turns markdown into Views, with display items for the common markdown items and Spanned inline text;
 * the display items given replace these for the same item classes.
 */
package com.m2mobi.markymarkandroid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.QuoteSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.m2mobi.markymark.DisplayItem;
import com.m2mobi.markymark.Flavor;
import com.m2mobi.markymark.InlineConverter;
import com.m2mobi.markymark.InlineDisplayItem;
import com.m2mobi.markymark.MarkyMark;
import com.m2mobi.markymark.item.inline.MarkdownString;
import com.m2mobi.markymark.item.inline.TextString;
import com.m2mobi.markymarkcommon.markdownitems.HorizontalLine;
import com.m2mobi.markymarkcommon.markdownitems.Image;
import com.m2mobi.markymarkcommon.markdownitems.ListBlock;
import com.m2mobi.markymarkcommon.markdownitems.Paragraph;
import com.m2mobi.markymarkcommon.markdownitems.QuoteBlock;
import com.m2mobi.markymarkcommon.markdownitems.inline.EmphasisString;
import com.m2mobi.markymarkcommon.markdownitems.inline.LinkString;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a MarkyMark that renders block items as Views and inline items as Spanned text, with the
 * caller's display items appended after the built-in ones. Block display items call toSpanned,
 * which parses their content with the shared InlineConverter and appends each converted piece.
 * Emphasis and link items call toSpanned again on their own content, so nested inline markdown is
 * converted recursively.
 */
public final class MarkyMarkAndroid {

    private MarkyMarkAndroid() {
    }

    public static MarkyMark<View> getMarkyMark(Context context, Flavor flavor, List<DisplayItem> displayItems,
            List<InlineDisplayItem> inlineDisplayItems, ImageLoader imageLoader) {
        List<DisplayItem> allDisplayItems = new ArrayList<>();
        allDisplayItems.add(new HeaderDisplayItem(context));
        allDisplayItems.add(new ParagraphDisplayItem(context));
        allDisplayItems.add(new QuoteDisplayItem(context));
        allDisplayItems.add(new ListDisplayItem(context));
        allDisplayItems.add(new HorizontalLineDisplayItem(context));
        allDisplayItems.add(new ImageDisplayItem(context, imageLoader));
        allDisplayItems.addAll(displayItems);

        List<InlineDisplayItem> allInlineDisplayItems = new ArrayList<>();
        allInlineDisplayItems.add(new TextInlineDisplayItem());
        allInlineDisplayItems.add(new EmphasisInlineDisplayItem());
        allInlineDisplayItems.add(new LinkInlineDisplayItem());
        allInlineDisplayItems.addAll(inlineDisplayItems);

        return new MarkyMark<>(flavor, allDisplayItems,
                new InlineConverter<Spanned>(flavor.getInlineRules(), allInlineDisplayItems));
    }

    /** The content's inline markdown, each piece shown by its inline display item. */
    static SpannableStringBuilder toSpanned(InlineConverter<Spanned> inlineConverter, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (MarkdownString string : inlineConverter.parseContent(content)) {
            builder.append(inlineConverter.convert(string));
        }
        return builder;
    }

    /** A TextView whose links can be clicked. */
    static TextView textView(Context context, CharSequence text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }

    private static class ParagraphDisplayItem implements DisplayItem<View, Paragraph, Spanned> {
        private final Context context;

        ParagraphDisplayItem(Context context) {
            this.context = context;
        }

        @Override
        public View create(Paragraph paragraph, InlineConverter<Spanned> inlineConverter) {
            return textView(context, toSpanned(inlineConverter, paragraph.getContent()));
        }
    }

    private static class QuoteDisplayItem implements DisplayItem<View, QuoteBlock, Spanned> {
        private final Context context;

        QuoteDisplayItem(Context context) {
            this.context = context;
        }

        @Override
        public View create(QuoteBlock quote, InlineConverter<Spanned> inlineConverter) {
            SpannableStringBuilder text = toSpanned(inlineConverter, quote.getContent());
            text.setSpan(new QuoteSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return textView(context, text);
        }
    }

    private static class ListDisplayItem implements DisplayItem<View, ListBlock, Spanned> {
        private final Context context;

        ListDisplayItem(Context context) {
            this.context = context;
        }

        @Override
        public View create(ListBlock list, InlineConverter<Spanned> inlineConverter) {
            SpannableStringBuilder text = new SpannableStringBuilder();
            for (int i = 0; i < list.getItems().size(); i++) {
                if (i > 0) text.append("\n");
                text.append(list.isOrdered() ? (i + 1) + ". " : "\u2022 ");
                text.append(toSpanned(inlineConverter, list.getItems().get(i)));
            }
            return textView(context, text);
        }
    }

    private static class HorizontalLineDisplayItem implements DisplayItem<View, HorizontalLine, Spanned> {
        private final Context context;

        HorizontalLineDisplayItem(Context context) {
            this.context = context;
        }

        @Override
        public View create(HorizontalLine line, InlineConverter<Spanned> inlineConverter) {
            View view = new View(context);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    context.getResources().getDisplayMetrics());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setBackgroundColor(Color.LTGRAY);
            return view;
        }
    }

    private static class ImageDisplayItem implements DisplayItem<View, Image, Spanned> {
        private final Context context;
        private final ImageLoader imageLoader;

        ImageDisplayItem(Context context, ImageLoader imageLoader) {
            this.context = context;
            this.imageLoader = imageLoader;
        }

        @Override
        public View create(Image image, InlineConverter<Spanned> inlineConverter) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setContentDescription(image.getAltText());
            imageLoader.loadImage(imageView, image.getUrl());
            return imageView;
        }
    }

    private static class TextInlineDisplayItem implements InlineDisplayItem<Spanned, TextString> {
        @Override
        public Spanned create(InlineConverter<Spanned> inlineConverter, TextString string) {
            return new SpannableString(string.getContent());
        }
    }

    private static class EmphasisInlineDisplayItem implements InlineDisplayItem<Spanned, EmphasisString> {
        @Override
        public Spanned create(InlineConverter<Spanned> inlineConverter, EmphasisString string) {
            SpannableStringBuilder text = toSpanned(inlineConverter, string.getContent());
            text.setSpan(new StyleSpan(string.isBold() ? Typeface.BOLD : Typeface.ITALIC), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return text;
        }
    }

    private static class LinkInlineDisplayItem implements InlineDisplayItem<Spanned, LinkString> {
        @Override
        public Spanned create(InlineConverter<Spanned> inlineConverter, LinkString string) {
            SpannableStringBuilder text = string.hasChildItems()
                    ? toSpanned(inlineConverter, string.getContent())
                    : new SpannableStringBuilder(string.getContent());
            text.setSpan(new URLSpan(string.getUrl()), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return text;
        }
    }
}
