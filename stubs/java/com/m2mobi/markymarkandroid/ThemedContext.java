/* Stand-in for MarkyMark-Android's ThemedContext (MarkyMark-Android is not served): the context the markdown views are made in. */
package com.m2mobi.markymarkandroid;

import android.content.Context;
import android.content.ContextWrapper;

public class ThemedContext extends ContextWrapper {

    public ThemedContext(Context base) {
        super(base);
    }
}
