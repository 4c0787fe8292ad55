/*
 * Styles each tab's text view with typefaces, text size and letter spacing read from XML, and can
 * choose between fixed and scrollable tab mode by itself. Every addTab overload applies the base
 * style right after the superclass adds the tab. When a distinct selected typeface or size is
 * configured, a selection listener restyles tabs as they become selected or unselected. With
 * autoSize on, onLayout measures the tab widths once after construction and again after each
 * setupWithViewPager. If every tab fits an equal share of the width it picks fixed mode; otherwise
 * it switches to scrollable and widens the narrower tabs when the row is not yet full.
 */
package com.daldalor.fan_engine.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.daldalor.fan_engine.R;
import com.google.android.material.tabs.TabLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomTabLayout extends TabLayout {

    private static final Logger log = LoggerFactory.getLogger(CustomTabLayout.class);

    /**
     * Compile-time switch for the log calls below; while it is false they are skipped.
     */
    private static final boolean DEBUG_LOGGING = false;

    private Typeface typeface;
    private Typeface selectedTypeface;
    private float letterSpacing;
    private float textSize;
    private float selectedTextSize;
    private boolean isAutoSize;
    private boolean isTextAllCaps;
    /**
     * Set at the end of init. Until then setTabMode leaves isAutoSize alone, so mode changes made
     * during construction do not turn auto sizing off.
     */
    private boolean isInitialized;
    /**
     * True at first and after each setupWithViewPager, and cleared once onLayout has measured, so
     * auto sizing runs once per set of tabs.
     */
    private boolean needsMeasuring = true;

    public CustomTabLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.CustomTabLayout);
            try {
                isAutoSize = a.getBoolean(R.styleable.CustomTabLayout_autoSize, false);
                isTextAllCaps = a.getBoolean(R.styleable.CustomTabLayout_android_textAllCaps, false);
                textSize = a.getDimension(R.styleable.CustomTabLayout_textSize, 0);

                // Apply the style
                int index = a.getInt(R.styleable.CustomTabLayout_typeface, -1);
                typeface = CustomFont.getOrCreateTypeface(getContext(), index);

                letterSpacing = a.getFloat(R.styleable.CustomTabLayout_letterSpacing, 0);

                index = a.getInt(R.styleable.CustomTabLayout_selectedTypeface, -1);
                selectedTypeface = CustomFont.getOrCreateTypeface(getContext(), index);

                selectedTextSize = a.getDimension(R.styleable.CustomTabLayout_selectedTextSize, 0);
            } finally {
                a.recycle();
            }
        }

        // If a different selectedTypeface or selectedTextSize was defined initialize a tab listener to update selection styles
        if ((selectedTypeface == null || selectedTypeface.equals(typeface)) && (selectedTextSize <= 0 || selectedTextSize == textSize)) {
            isInitialized = true;
            return;
        }

        // Listen to tab selection events
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                handleTabSelected(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                handleTabSelected(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        isInitialized = true;
    }

    @Override
    public void setTabMode(int mode) {
        super.setTabMode(mode);

        // An explicit mode set from outside turns auto sizing off for good. onLayout calls
        // super.setTabMode directly, so its own choices do not trigger this.
        if (isInitialized) {
            // Override auto size if tab mode is changed
            isAutoSize = false;

            if (DEBUG_LOGGING)
                log.info("Auto size turned off due to tab mode change");
        }

    }

    // region Instantiate Tabs

    @Override
    public void addTab(@NonNull Tab tab, int position) {
        super.addTab(tab, position);
        // Each overload styles the tab after super.addTab, because the text view is found through
        // the tab's position in the strip.
        setTypeface(tab);
    }

    @Override
    public void addTab(@NonNull Tab tab, boolean setSelected) {
        super.addTab(tab, setSelected);
        setTypeface(tab);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        setTypeface(tab);
    }

    @Override
    public void addTab(@NonNull Tab tab) {
        super.addTab(tab);
        setTypeface(tab);
    }

    // endregion

    // region View Pager

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);

        // A new pager repopulates the tabs, so the next layout measures them again.
        needsMeasuring = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Measure the tabs when auto size is turned on
        if (isAutoSize && needsMeasuring && getTabCount() > 0) {
            // Example: r - l = 1080 with no padding and 4 tabs gives an ideal width of 270. If any
            // tab measures wider than that, scrollable mode is used.
            int width = r - l - getPaddingLeft() - getPaddingRight();

            if (doTabsFit(width / getTabCount())) {
                super.setTabMode(TabLayout.MODE_FIXED);

                if (DEBUG_LOGGING)
                    log.info("Tabs fit");
            } else {
                super.setTabMode(TabLayout.MODE_SCROLLABLE);

                if (DEBUG_LOGGING)
                    log.info("Tabs don't fit");

                ensureTabsFilled(width);
            }

            // Reset flag
            needsMeasuring = false;
        }
    }

    // endregion

    // region Text View Styling

    private void handleTabSelected(Tab tab, boolean selected) {
        TextView tabTextView = getTextViewFromTab(tab);
        if (tabTextView == null)
            return;
        tabTextView.setSelected(selected);
        // Falls back to the base typeface and size when the selected ones are unset. A resulting
        // size of 0 or less leaves the text view's current size.
        Typeface typeface = selected && selectedTypeface != null ? selectedTypeface : this.typeface;
        float textSize = selected && selectedTextSize != 0 ? selectedTextSize : this.textSize;
        tabTextView.setTypeface(typeface);
        if (textSize > 0)
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void setTypeface(Tab tab) {
        TextView tabTextView = getTextViewFromTab(tab);
        if (tabTextView == null)
            return;
        if (typeface != null)
            tabTextView.setTypeface(typeface);
        if (textSize > 0)
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && letterSpacing != 0)
            tabTextView.setLetterSpacing(letterSpacing);

        // These run in this order, so setLines(1) after setMaxLines(2) sets the final line limit.
        // The bold style is then applied on top of whatever typeface was just set.
        tabTextView.setMaxLines(2);
        tabTextView.setLines(1);
        tabTextView.setSingleLine(false);
        tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
        // The base styling above overwrites any selected style applied while super.addTab selected
        // the tab, so that style is restored here when a distinct one exists.
        if (tab.isSelected() && ((selectedTypeface != null && !selectedTypeface.equals(typeface)) || (selectedTextSize > 0 && selectedTextSize != textSize)))
            handleTabSelected(tab, true);
    }

    private TextView getTextViewAtIndex(int idx) {
        return getTextViewFromTab(getTabAt(idx));
    }

    private TextView getTextViewFromTab(Tab tab) {
        // Relies on child 0 being the tab strip, with each tab's view at its position in that
        // strip. Returns the first TextView child, or null when the tab view has none.
        ViewGroup tabStrip = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) tabStrip.getChildAt(tab.getPosition());
        int tabChildCount = tabView.getChildCount();
        for (int j = 0; j < tabChildCount; j++) {
            View tabViewChild = tabView.getChildAt(j);
            if (tabViewChild instanceof TextView) {
                return (TextView) tabViewChild;
            }
        }

        return null;
    }

    // endregion

    // region Tab Auto Sizing

    /**
     * Determines if the tabs fit
     */
    private boolean doTabsFit(int idealTabWidth) {
        // Check to make sure that all the tabs can fit in the assigned space
        for (int i = 0; i < getTabCount(); i++) {
            // A single tab wider than the equal share is enough to reject fixed mode.
            if (getTabWidth(i) > idealTabWidth) {
                return false;
            }
        }
        return true;
    }

    /**
     * Get the width of the specified tab
     */
    private int getTabWidth(int tabIndex) {
        TextView tabView = getTextViewAtIndex(tabIndex);
        if (tabView == null)
            return 0;
        int width = tabView.getWidth();

        ViewParent parent = tabView.getParent();
        // Adds the tab view's horizontal padding, so the width compared is text plus padding. A
        // tab without a text view counts as 0.
        int parentSpread = parent instanceof View ? ((View) parent).getPaddingLeft() + ((View) parent).getPaddingRight() : 0;

        return width + parentSpread;
    }

    /**
     * Spreads tabs out to fill the screen
     */
    private void ensureTabsFilled(int containerWidth) {
        if (DEBUG_LOGGING)
            log.info("Auto fitting tabs to width {}", containerWidth);

        int totalTabWidth = 0;
        int[] tabWidths = new int[getTabCount()];

        int maxWidth = 0;
        for (int i = 0; i < getTabCount(); i++) {
            int width = getTabWidth(i);
            if (width > maxWidth) {
                maxWidth = width;
            }
            totalTabWidth += width;
            tabWidths[i] = width;
        }

        if (DEBUG_LOGGING)
            log.info("Total tab width: {}", totalTabWidth);

        // Tabs that already fill or overflow the container keep their widths.
        if (totalTabWidth >= containerWidth) {
            return;
        }

        // Example: a container of 1080 with widths 300, 200, 250 and 150 (total 900) gives spread
        // = 180 / 3 = 60. The three narrower tabs get minimum widths of 260, 310 and 210, and the
        // 300 tab stays as it is. Integer division drops any remainder.
        int spread = (containerWidth - totalTabWidth) / (getTabCount() - 1);
        for (int i = 0; i < tabWidths.length; i++) {
            int width = tabWidths[i];
            // Every tab equal to the widest keeps its size, so with ties fewer than tabCount - 1
            // tabs grow.
            if (maxWidth != width) {
                TextView tabView = getTextViewAtIndex(i);
                if (tabView == null)
                    continue;

                ViewParent parent = tabView.getParent();
                if (parent instanceof View) {
                    ((View) parent).setMinimumWidth(width + spread);
                }
            }
        }
    }

    // endregion

}
