/*
 * Pages through a fixed set of three tour pages in a ViewPager, each built from an image plus a
 * title and message looked up by key prefix. Page changes call refreshUi, which turns Next into
 * Done and hides Skip on the last page. Next on the last page, Skip and back all go through
 * finishTutorial, which stores the seen flag that isTutorialRequired reads and returns RESULT_OK.
 */
package com.daldalor.fan_engine.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.TutorialData;
import com.daldalor.fan_engine.databinding.ActivityTutorialBinding;
import com.daldalor.fan_engine.fragments.TutorialFragment;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;

/**
 * The feature tour shown once after the terms are accepted on the splash screen. Done (or back)
 * marks it seen and returns to the splash, which then opens the app.
 */
public class TutorialActivity extends BaseActivity {

    /**
     * Written only by finishTutorial, always with true.
     */
    private static final String PREF_IS_TUTORIAL_SEEN = "PREF_IS_TUTORIAL_SEEN";

    private ActivityTutorialBinding binding;
    /**
     * Built in onCreate before the adapter and refreshUi use it, since both index into it.
     */
    private TutorialData[] pages;

    /**
     * The tour is shown until it has been seen or skipped once.
     */
    public static boolean isTutorialRequired() {
        return !PreferenceUtils.getPreferenceBool(PREF_IS_TUTORIAL_SEEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial);

        // Page order follows this array. A new page needs both "<key>.title" and "<key>.message"
        // strings.
        pages = new TutorialData[]{
                newPage(R.drawable.empty_state_fan_stream, "tutorial.fanstream"),
                newPage(R.drawable.empty_state_challenges, "tutorial.challenges"),
                newPage(R.drawable.rewards_account_main, "tutorial.rewards")
        };

        // The state pager adapter creates each page's fragment on demand from pages[position].
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return TutorialFragment.newInstance(pages[position]);
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshUi();
            }
        });

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page, index 2 of 3, next is 3, which is not below 3, so the tour
                // finishes instead of paging.
                int next = binding.viewPager.getCurrentItem() + 1;
                if (next < pages.length) {
                    binding.viewPager.setCurrentItem(next);
                } else {
                    finishTutorial();
                }
            }
        });
        binding.skipButton.setText(AppStringManager.INSTANCE.getString("terms.skiponboard.label"));
        binding.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishTutorial();
            }
        });
        // The page listener fires only on changes, so this direct call sets the button text and
        // Skip visibility for the first page.
        refreshUi();
    }

    private TutorialData newPage(int imageResource, String key) {
        // For the key "tutorial.rewards" the strings are "tutorial.rewards.title" and
        // "tutorial.rewards.message"; every page uses colorPrimary.
        return new TutorialData(imageResource, AppStringManager.INSTANCE.getString(key + ".title"),
                R.color.colorPrimary, AppStringManager.INSTANCE.getString(key + ".message"));
    }

    @Override
    protected void refreshUi() {
        boolean isLastPage = binding.viewPager.getCurrentItem() == pages.length - 1;
        binding.nextButton.setText(AppStringManager.INSTANCE.getString(isLastPage ? "tutorial.done" : "tutorial.next"));
        // INVISIBLE keeps Skip's space in the layout, so the other views do not shift on the last
        // page.
        binding.skipButton.setVisibility(isLastPage ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // super is not called; finishTutorial ends the screen and also marks the tour as seen.
        finishTutorial();
    }

    private void finishTutorial() {
        // The flag is saved before finish, so isTutorialRequired returns false as soon as the tour
        // ends.
        PreferenceUtils.setPreference(PREF_IS_TUTORIAL_SEEN, true);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected ScreenType getScreenType() {
        return ScreenType.SCREEN_TYPE_NO_TRANSITION;
    }

    @Override
    protected String getAnalyticsKey() {
        return "Tutorial";
    }
}
