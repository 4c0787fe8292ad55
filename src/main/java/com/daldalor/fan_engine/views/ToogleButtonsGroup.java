package com.daldalor.fan_engine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A row of toggle buttons of which at most one is on: turning one on turns the others off.
 */
public class ToogleButtonsGroup extends LinearLayout {

    public ToogleButtonsGroup(Context context) {
        super(context);
    }

    public ToogleButtonsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToogleButtonsGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every addView, including inflation from the layout, ends here.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof CompoundButton) {
            ((CompoundButton) child).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        uncheckOthers(buttonView);
                    }
                }
            });
        }
    }

    private void uncheckOthers(CompoundButton checkedButton) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != checkedButton && child instanceof CompoundButton) {
                ((CompoundButton) child).setChecked(false);
            }
        }
    }

    /**
     * The id of the one button that is on, or -1 when none is on (or, should it happen, more than
     * one).
     */
    public int uniqueCheckedId() {
        int checkedId = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CompoundButton && ((CompoundButton) child).isChecked()) {
                if (checkedId != -1) {
                    return -1;
                }
                checkedId = child.getId();
            }
        }
        return checkedId;
    }
}
