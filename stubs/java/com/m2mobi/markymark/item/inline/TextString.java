/* Part of the MarkyMark stand-in (not served): inline text that no inline rule matched. */
package com.m2mobi.markymark.item.inline;

public class TextString extends MarkdownString {

    public TextString(String content) {
        super(content, false);
    }
}
