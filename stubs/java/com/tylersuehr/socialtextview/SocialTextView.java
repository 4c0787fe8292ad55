/*
 * Stand-in for SocialTextView (not served): a TextView whose link text gets clickable #hashtags, @mentions
 * and web URLs, each click telling the listener the link's mode and matched text.
 */
package com.tylersuehr.socialtextview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocialTextView extends TextView {

    private static final int HASHTAG = 1;
    private static final int MENTION = 2;
    private static final int URL = 16;

    // A match takes the whitespace (or, for a mention, the dot) before it, and the listener is told that
    // text, e.g. " #tag": the app's listeners cut two characters.
    private static final Pattern HASHTAG_PATTERN = Pattern.compile("(?:^|\\s)#\\w+", Pattern.UNICODE_CHARACTER_CLASS);
    private static final Pattern MENTION_PATTERN = Pattern.compile("(?:^|[\\s.])@\\w+", Pattern.UNICODE_CHARACTER_CLASS);

    private OnLinkClickListener linkClickListener;

    public SocialTextView(Context context) {
        super(context);
    }

    public SocialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinkText(String text) {
        SpannableString spannable = new SpannableString(text);
        // URLs first, so a '#' or '@' inside a URL stays part of it.
        addLinks(spannable, Patterns.WEB_URL, URL);
        addLinks(spannable, HASHTAG_PATTERN, HASHTAG);
        addLinks(spannable, MENTION_PATTERN, MENTION);
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        linkClickListener = listener;
    }

    private void addLinks(SpannableString spannable, Pattern pattern, final int mode) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            if (spannable.getSpans(matcher.start(), matcher.end(), LinkSpan.class).length > 0) continue;
            spannable.setSpan(new LinkSpan(mode, matcher.group()), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class LinkSpan extends ClickableSpan {

        private final int mode;
        private final String matchedText;

        LinkSpan(int mode, String matchedText) {
            this.mode = mode;
            this.matchedText = matchedText;
        }

        @Override
        public void onClick(View widget) {
            if (linkClickListener != null) linkClickListener.onLinkClicked(mode, matchedText);
        }
    }

    public interface OnLinkClickListener {
        void onLinkClicked(int linkMode, String matchedText);
    }
}
