/*
 * First onboarding step, where the user picks players to follow from a list filtered by gender and
 * by a name search. refreshUi copies mPlayers, applies the gender filter and sorts by last name
 * and then first name. It then applies the search filter and passes the result to the adapter. It
 * runs on resume, on every text change and on every gender change. With no players it jumps to the
 * tab bar. Continue stores the followed ids and Skip does not; both go to the notifications step
 * when push tags exist and onboarding is unseen, and otherwise to the tab bar.
 */
package com.daldalor.tennis_app.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.api.models.PushNotificationTag;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.PreferenceUtils;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.TennisConstants;
import com.daldalor.tennis_app.adapters.OnboardingFollowPlayersArrayAdapter;
import com.daldalor.tennis_app.api.models.GenderEnum;
import com.daldalor.tennis_app.api.models.TennisPlayer;
import com.daldalor.tennis_app.databinding.ActivityOnboardingBinding;
import com.daldalor.tennis_app.managers.TennisDataManager;
import com.daldalor.tennis_app.utils.TennisUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TennisOnboardingPlayerFollowActivity extends BaseActivity
{
    private static final Logger log = LoggerFactory.getLogger(TennisOnboardingPlayerFollowActivity.class);
    private ActivityOnboardingBinding layout;

    private List<TennisPlayer> mPlayers = new ArrayList<>();
    private OnboardingFollowPlayersArrayAdapter adapter;
    private String searchText;
    /**
     * Holds the string key of the selected gender filter; the same key is shown localized in the
     * dropdown and matched in sortPlayerList's switch, starting at "all".
     */
    private String genderEnum = "tennis.follow.player.tutorial.filter.all";

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The player list is loaded once here and never reloaded, so later data changes do not
        // reach this screen.
        this.mPlayers = TennisDataManager.getInstance().getPlayers();
        layout = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layout.playersRecyclerView.setLayoutManager(layoutManager);
        adapter = new OnboardingFollowPlayersArrayAdapter(FanEngine.getContext());
        layout.playersRecyclerView.setAdapter(adapter);

        setupDropDownVisiblity();
        setupSearchBar();
        setupContinueButton();
        setupSkipButton();

        layout.dontMissOutLabel.setText(AppStringManager.INSTANCE.getString("tennis.follow.player.tutorial.topHeader"));
        layout.followPlayerDescriptionLabel.setText(AppStringManager.INSTANCE.getString("tennis.follow.player.tutorial.detail"));
        layout.searchEditText.setHint(AppStringManager.INSTANCE.getString("tennis.follow.player.tutorial.search"));
        layout.skipButton.setText(AppStringManager.INSTANCE.getString("tennis.follow.player.tutorial.skip"));
        layout.followPlayerAnimationView.playAnimation();

    }

    @Override public void onResume()
    {
        super.onResume();
        refreshUi(searchText);
    }

    protected void refreshUi(String searchText){
        // With no players there is nothing to follow, so the screen forwards to the tab bar and
        // finishes, and the method still runs to its end. The follow-player flag is set only when
        // players exist.
        if(mPlayers == null || mPlayers.isEmpty()){
            Intent intent = TennisTabBarActivity.Companion.getIntent(this);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            this.finish();
        } else {
            PreferenceUtils.setPreference("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN", true);
        }

        List<TennisPlayer> playerList = mPlayers;
        if (playerList != null) {
            // Filtering removes elements, so it works on a copy and mPlayers keeps every player
            // across refreshes.
            playerList = new ArrayList<>(playerList);
            sortPlayerList(playerList);
        }

        // The search runs after the gender filter and the sort, and null or empty text leaves the
        // list unchanged.
        if (searchText != null && searchText.length() > 0)
            filterPlayerList(playerList, searchText);

        adapter.setPlayers(playerList);
    }

    /**
     * Matches case-insensitively as a substring of the full name; for example, the search "AN"
     * keeps a player named "Ann Lee" because "ann lee" contains "an".
     */
    private void filterPlayerList(List<TennisPlayer> list, String searchText)
    {
        Iterator<TennisPlayer> it = list.iterator();
        while (it.hasNext())
        {
            TennisPlayer player = it.next();

            if (!player.getFullName().toLowerCase().contains(searchText.toLowerCase()))
                it.remove();
        }
    }

    private void filterPlayerList(List<TennisPlayer> list, GenderEnum gender)
    {
        Iterator<TennisPlayer> it = list.iterator();
        while (it.hasNext())
        {
            TennisPlayer player = it.next();
            // Under the men or women filter, a player whose gender is null or differs is removed.
            if (player.gender != gender)
                it.remove();
        }
    }

    private void sortPlayerList(List<TennisPlayer> list)
    {
        if (list == null)
            return;

        // A key other than the three listed falls through without filtering, like "all".
        switch (genderEnum)
        {
            case "tennis.follow.player.tutorial.filter.men":
                filterPlayerList(list, GenderEnum.MALE);
                break;

            case "tennis.follow.player.tutorial.filter.women":
                filterPlayerList(list, GenderEnum.FEMALE);
                break;

            case "tennis.follow.player.tutorial.filter.all":
                // no filtering
                break;
        }

        // Example: for "smith" and "Smith" the last names compare equal ignoring case, so the
        // first names decide, and "Ann" sorts before "Bob".
        Collections.sort(list, new Comparator<TennisPlayer>()
        {
            @Override public int compare(TennisPlayer p1, TennisPlayer p2)
            {
                return compareName(p1, p2);
            }

            int compareName(TennisPlayer p1, TennisPlayer p2)
            {
                int ret;

                // compare last names first
                ret = StringUtils.compareIgnoreCase(p1.lastName, p2.lastName);

                // if equal, compare first names
                if (ret == 0)
                    ret = StringUtils.compareIgnoreCase(p1.firstName, p2.firstName);

                return ret;
            }
        });
    }

    private void setupDropDownVisiblity()
    {
        // The dropdown exists only when both men's and women's data are present; otherwise it is
        // hidden and genderEnum stays at "all", so no gender filtering happens.
        if (TennisConstants.hasMensData() && TennisConstants.hasWomensData())
        {
            layout.sortDropdownLayout.dropdownTextView.setText(AppStringManager.INSTANCE.getString(genderEnum));
            layout.sortDropdownLayout.dropdownLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    TennisUtils.showPlayersFilter(getActivity(), genderEnum, new TennisUtils.PlayerFollowTypeListener(){
                        @Override
                        public void onTypeSelected(String type)
                        {
                            // The label and the list are refreshed only when the chosen key
                            // differs from the current one, and the current search text is kept.
                            if(type != genderEnum){
                                genderEnum = type;
                                layout.sortDropdownLayout.dropdownTextView.setText(AppStringManager.INSTANCE.getString(genderEnum));
                                refreshUi(searchText);
                            }
                        }
                    });
                }
            });
        }
        else
            layout.sortDropdownLayout.dropdownLayout.setVisibility(View.GONE);
    }

    private void setupSearchBar()
    {
        // hide the keyboard when the search bar loses focus
        layout.searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override public void onFocusChange(View view, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    // Hides the keyboard using the focused view's window token, or the search
                    // field's own token when nothing has focus.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (null != imm)
                    {
                        View currentView = getCurrentFocus();
                        if (currentView != null)
                            imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                        else
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });

        layout.searchEditText.addTextChangedListener(new TextWatcher()
        {
            // Each keystroke stores the text and reruns refreshUi, which copies, filters and sorts
            // the whole list again.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                searchText = s.toString();
                refreshUi(searchText);
            }

            @Override public void afterTextChanged(Editable s)
            {
                // While there is search text, the gender dropdown is hidden and the cancel button
                // is shown. When the text is emptied, the dropdown returns only if both genders
                // have data.
                if (s.toString().length() > 0)
                {
                    layout.sortDropdownLayout.dropdownLayout.setVisibility(View.GONE);
                    layout.cancelSearchButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    layout.sortDropdownLayout.dropdownLayout.setVisibility((TennisConstants.hasMensData() && TennisConstants.hasWomensData()) ? View.VISIBLE : View.GONE);
                    layout.cancelSearchButton.setVisibility(View.GONE);
                }
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
        });

        layout.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override public boolean onEditorAction(TextView v, int action, KeyEvent event)
            {
                // The Done action is always consumed. The dropdown restore and the keyboard hide
                // happen only when both genders have data; otherwise Done changes nothing.
                if (action == EditorInfo.IME_ACTION_DONE)
                {
                    if (TennisConstants.hasMensData() && TennisConstants.hasWomensData())
                    {
                        layout.sortDropdownLayout.dropdownLayout.setVisibility(View.VISIBLE);
                        layout.cancelSearchButton.setVisibility(View.GONE);

                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        if (null != imm)
                        {
                            View currentView = getCurrentFocus();
                            if (currentView != null)
                            {
                                layout.searchEditText.clearFocus();
                                imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        layout.cancelSearchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // Setting empty text fires the text watcher, which refreshes the list and restores
                // the dropdown; clearing focus triggers the focus listener that hides the
                // keyboard.
                layout.searchEditText.setText("");
                layout.searchEditText.clearFocus();
            }
        });
    }

    private void setupContinueButton()
    {
        layout.continueButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                PreferenceUtils.setPreference("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN", true);
                PreferenceUtils.setPreference("PREF_IS_TUTORIAL_SEEN", true);

                // An empty selection makes no store call.
                if(!adapter.getFollowedPlayerIds().isEmpty()){
                    TennisDataManager.getInstance().setFollowedPlayersAndLocallyStore(adapter.getFollowedPlayerIds());
                }
                Intent intent;
                // The notifications step follows only when push tags exist and
                // PREF_IS_ONBOARDING_SEEN is unset. Otherwise the tab bar is next and onboarding
                // is marked seen here, because that step is skipped.
                if (pushTagsExist() && isOnboardingRequired())
                {
                    // no onboarding seen, display onboarding activity
                    intent = new Intent(getApplicationContext(), TennisOnboardingOtherNotificationsActivity.class);
                }
                else
                {
                    // finish up require onboarding here
                    intent = TennisTabBarActivity.Companion.getIntent(FanEngine.getContext());
                    PreferenceUtils.setPreference("PREF_IS_ONBOARDING_SEEN", true);
                }

                // launch the next screen
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                finish();
            }
        });
    }

    private void setupSkipButton()
    {
        layout.skipButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                Intent intent;
                // Same routing as Continue, with the push tag check done before the flags are
                // written; the players' follow choices are not stored.
                boolean pushTagsExist = pushTagsExist();

                // this onboarding step is now done
                PreferenceUtils.setPreference("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN", true);
                PreferenceUtils.setPreference("PREF_IS_TUTORIAL_SEEN", true);

                if (pushTagsExist && isOnboardingRequired())
                {
                    // no onboarding seen, display onboarding activity
                    intent = new Intent(getApplicationContext(), TennisOnboardingOtherNotificationsActivity.class);
                }
                else
                {
                    // finish up require onboarding here
                    intent = TennisTabBarActivity.Companion.getIntent(FanEngine.getContext());
                    PreferenceUtils.setPreference("PREF_IS_ONBOARDING_SEEN", true);
                }

                // launch the next screen
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                finish();
            }
        });
        layout.skipButton.setPaintFlags(layout.skipButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private boolean pushTagsExist()
    {
        List<PushNotificationTag> tags = UserManager.getInstance().getPushNotificationTags();
        if (tags == null)
            return false;
        return !tags.isEmpty();
    }

    /**
     * Stays true until PREF_IS_ONBOARDING_SEEN is set, which happens in this screen's tab bar
     * branch or in either button of the notifications step.
     */
    public static boolean isOnboardingRequired()
    {
        return !PreferenceUtils.getPreferenceBool("PREF_IS_ONBOARDING_SEEN");
    }

    /**
     * Stays true until PREF_ONBOARDING_FOLLOW_PLAYER_SEEN is set, which happens when refreshUi
     * runs with players or when either button is pressed.
     */
    public static boolean shouldSeeFollowPlayersOnboardingScreen()
    {
        return !PreferenceUtils.getPreferenceBool("PREF_ONBOARDING_FOLLOW_PLAYER_SEEN");
    }
}
