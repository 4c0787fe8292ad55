/* Stand-in for MarkyMark-Android's HeaderDisplayItem (MarkyMark-Android is not served): a header as bold text sized by its level. */
package com.m2mobi.markymarkandroid;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.m2mobi.markymark.DisplayItem;
import com.m2mobi.markymark.InlineConverter;
import com.m2mobi.markymarkcommon.markdownitems.Header;

public class HeaderDisplayItem implements DisplayItem<View, Header, Spanned> {

    /** Text size in sp for header levels 1 to 6. */
    private static final int[] SIZES = {28, 24, 20, 18, 16, 14};

    private final Context context;

    public HeaderDisplayItem(Context context) {
        this.context = context;
    }

    @Override
    public View create(Header header, InlineConverter<Spanned> inlineConverter) {
        TextView textView = MarkyMarkAndroid.textView(context, MarkyMarkAndroid.toSpanned(inlineConverter, header.getContent()));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZES[header.getLevel() - 1]);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        return textView;
    }
}
