/*
 * Robolectric tests that inflate layouts through DataBindingUtil and use assertSame to check that
 * each binding field is the very view object findViewById returns. This covers a plain layout and
 * one whose toolbar comes from an included layout with its own nested binding.
 */
package com.daldalor.tennis_app.databinding;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.databinding.IncludeLightGrayButtonBinding;
import com.daldalor.tennis_app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Layouts inflated through the app's data-binding mappers give bindings whose fields are the layouts' views. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void includedLayoutIsBoundToo() {
        // A throwaway FrameLayout parent, with attach set to false, supplies layout parameters
        // without adding the view to the parent.
        ActivityTennisFollowingPlayerBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.activity_tennis_following_player, new FrameLayout(RuntimeEnvironment.getApplication()), false);
        assertSame(binding.getRoot().findViewById(R.id.recyclerView), binding.recyclerView);
        // The toolbar field is itself a binding for the included layout, so its text view is
        // reached through it.
        assertSame(binding.getRoot().findViewById(R.id.toolbarTextView), binding.toolbar.toolbarTextView);
    }

    @Test
    public void idsBecomeFields() {
        // A null parent is allowed here because the view is not attached.
        IncludeLightGrayButtonBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.include_light_gray_button, null, false);
        assertSame(binding.getRoot().findViewById(R.id.buttonView), binding.buttonView);
        assertSame(binding.getRoot().findViewById(R.id.textView), binding.textView);
    }
}
