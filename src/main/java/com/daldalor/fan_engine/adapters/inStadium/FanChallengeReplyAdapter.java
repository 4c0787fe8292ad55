/*
 * Pages through challenge entries, creating one ChallengeResponsesFragment per entry on demand and
 * handing it that entry; FanStreamAdapter uses it for the submission pager inside each challenge
 * row.
 */
package com.daldalor.fan_engine.adapters.inStadium;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.fragments.in_stadium.ChallengeResponsesFragment;

import java.util.ArrayList;
import java.util.List;

public class FanChallengeReplyAdapter extends FragmentStatePagerAdapter {

    List<Entry> entryList = new ArrayList<>();

    public FanChallengeReplyAdapter(FragmentManager fm) {
        super(fm);
    }


    /**
     * Keeps the caller's list by reference and does not notify, so it must be set before the
     * adapter is attached, as FanStreamAdapter does.
     */
    public void setEntryList(List<Entry> entries) {
        entryList = entries;
    }


    @Override
    public Fragment getItem(int position) {
        ChallengeResponsesFragment challengeResponsesFragment = new ChallengeResponsesFragment();
        challengeResponsesFragment.setEntry(entryList.get(position));
        return challengeResponsesFragment;

    }

    @Override
    public int getCount() {
        // A null list reads as zero pages.
        return entryList != null ? entryList.size() : 0;
    }


}
