/*
 * MessageView variant for reposted entries. It inflates a repost layout that wraps a normal
 * message layout and passes the inner entry (repostDetails) to the inherited message logic. It
 * fills a header with the team name, logo, relative time and a localized title built from the
 * submitter's name and the challenge title. The view type is always forced to REPOST, for itself
 * and its media view. Fetched-entry events from the bus rebuild the header when the repost entry
 * arrives again.
 */
package com.daldalor.fan_engine.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import daldalor.core.org.apache.commons.ObjectUtils;
import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.events.EntriesEvent;
import com.daldalor.fan_engine.api.models.entry.Challenge;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.databinding.LayoutMessageRepostBinding;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EntryManager;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.fan_engine.utilities.MainBus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageRepostView extends MessageView {
    private static final Logger log = LoggerFactory.getLogger(MessageRepostView.class);

    private LayoutMessageRepostBinding repostLayout;
    private Entry repostEntry;

    public MessageRepostView(Context context) {
        super(context);
    }

    public MessageRepostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageRepostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the superclass init without calling it. It reuses the nested message binding as
     * layout, so inherited code drives the inner message, and it sets the bus and attach-state
     * listener here itself.
     */
    @Override
    protected void init(AttributeSet attrs) {
        repostLayout = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_message_repost, this, true);
        layout = repostLayout.layoutMessage;
        bus = MainBus.getBus();
        addOnAttachStateChangeListener(this);
    }

    @Override
    public void setEntry(Entry repostEntry) {
        // ObjectUtils.equals treats two nulls as equal; the same entry returns early without
        // rebinding.
        if (ObjectUtils.equals(repostEntry, this.repostEntry)) {
            log.trace("setEntry: no change: {}", repostEntry);
            return;
        }
        this.repostEntry = repostEntry;
        // The inherited entry field ends up holding the inner reposted entry, which
        // refreshRepostHeader reads below.
        super.setEntry(this.repostEntry.repostDetails);
        refreshRepostHeader();
    }

    @Override
    public void setMessageViewType(MessageViewType messageViewType) {
        // The requested type is ignored.
        super.setMessageViewType(MessageViewType.REPOST);
        layout.messageMediaView.setMessageViewType(MessageViewType.REPOST);
    }

    private void refreshRepostHeader() {
        repostLayout.repostTimeTextView.setText(DateUtils.getRelativeTimeAgo(repostEntry.createdAt));
        repostLayout.repostNameTextView.setText(FanEngine.getFanEngineStrings().getTeamNameFull());
        ImageHelper.loadRoundImage(getContext(),
                FanEngine.getFanEngineImages().getSmallLogoUrl(),
                repostLayout.repostProfileImageView, R.drawable.icon_profile);

        // Name and title stay empty unless the entry is a challenge submission and the fan and
        // challenge lookups succeed.
        String name = "";
        String challengeTitle = null;

        if (entry.entryType == Entry.EntryType.CHALLENGE_SUBMISSION && entry.submissionDetails != null) {
            Fan fan = getFan();
            if (fan != null) {
                name = fan.getFullName();
            }
            Challenge challenge = EntryManager.getInstance().getChallenge(entry.submissionDetails.challengeId);
            if (challenge != null) {
                challengeTitle = challenge.title;
            }
        }

        challengeTitle = StringUtils.defaultString(challengeTitle);
        // Cuts the title at its last "challenge", case-insensitively, so "Summer Photo Challenge"
        // becomes "Summer Photo " with the trailing space kept. A title that starts with the word
        // is left whole because the index must be above 0.
        int lastIndexOfChallenge = challengeTitle.toLowerCase(Locale.US).lastIndexOf("challenge");
        if (lastIndexOfChallenge > 0) {
            challengeTitle = challengeTitle.substring(0, lastIndexOfChallenge);
        }

        String repostText = AppStringManager.INSTANCE.getString("fanstream.challenge.winner.card.title",
                name, challengeTitle);
        // The localized string is parsed as HTML, so markup in it is rendered.
        repostLayout.repostContentTextView.setText(Html.fromHtml(repostText));
    }

    @Override
    @Subscribe
    public void onEntryFetched(EntriesEvent.EntryFetched entryFetched) {
        // Only an event for the repost entry's own id, with a non-null entry, replaces repostEntry
        // and rebuilds the header.
        if (entryFetched.entryId == repostEntry.id && entryFetched.entry != null && !entryFetched.entry.equals(entry)) {
            this.repostEntry = entryFetched.entry;
            refreshRepostHeader();
        }
    }
}
