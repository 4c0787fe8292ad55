/*
 * Drives a feed of entries with a fixed banner header at adapter position 0 and the entries below
 * it, kept sorted by creation date in a SortedList. The SortedList callback turns its own indices
 * into adapter positions by adding one for the header and forwards each change as a fine-grained
 * notify call. Entries become message, repost or condensed challenge rows by type; challenge rows
 * nest a ViewPager of their best submissions through FanChallengeReplyAdapter. Clicks leave
 * through listeners set from outside, and the banner's alpha lives in a shared HeaderData so
 * rebinding keeps it.
 */
package com.daldalor.fan_engine.adapters.inStadium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;
import androidx.viewpager.widget.ViewPager;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.adapters.BaseVideoAdapter;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.databinding.IncludeNewPostBannerBinding;
import com.daldalor.fan_engine.databinding.LayoutChallengeEntryBinding;
import com.daldalor.fan_engine.interfaces.RecyclerViewClickListener;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.EntryManager;
import com.daldalor.fan_engine.utilities.AnalyticsHelper;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.views.BaseViewHolder;
import com.daldalor.fan_engine.views.FanStreamCell;
import com.daldalor.fan_engine.views.MessageRepostView;
import com.daldalor.fan_engine.views.MessageVideoViewHolder;
import com.daldalor.fan_engine.views.MessageView;
import com.daldalor.fan_engine.views.MessageViewHolder;

import im.ene.toro.ToroAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FanStreamAdapter extends BaseVideoAdapter {


    /**
     * TYPE_FIXED_HEADER is only ever position 0, and both challenge types share one layout and
     * holder.
     */
    private static final int TYPE_POST = 0;
    private static final int TYPE_POST_VIDEO = 1;
    private static final int TYPE_REPOST = 3;
    private static final int TYPE_REPOST_VIDEO = 4;
    private static final int TYPE_FIXED_HEADER = 5;
    private static final int TYPE_CHALLENGE_REPLY = 6;
    private static final int TYPE_CHALLENGE_CONDENSED = 7;

    /**
     * Ordered by DateUtils.compareByDate on createdAt and matched by id; its indices are always
     * one less than adapter positions because of the header.
     */
    private SortedList<Entry> entryList;

    private EnterChallengeButtonClicked enterChallengeButtonClicked;
    public void setEnterChallengeButtonClicked(EnterChallengeButtonClicked enterChallengeButtonClicked) {

        this.enterChallengeButtonClicked = enterChallengeButtonClicked;
    }

    private RecyclerViewClickListener recyclerViewClickListener;
    public void setRecyclerViewClickListener(RecyclerViewClickListener recyclerViewClickListener) {

        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    public SortedList<Entry> getEntryList() {
        return entryList;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {

        this.fragmentManager = fragmentManager;
    }

    private FragmentManager fragmentManager;

    private EntryClickListener entryClickListener;

    public void setEntryClickListener(EntryClickListener entryClickListener) {
        this.entryClickListener = entryClickListener;
    }

    public void setMessageClickListener(MessageView.MessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    private MessageView.MessageClickListener messageClickListener;

    /**
     * SortedList index, not adapter position, of the first item in the latest insert batch; add
     * one to get the row.
     */
    private int lastIndexInserted;

    public interface EntryClickListener {
        void onEntryClick(Entry entry);

        void onNewPostClicked();

        void onEnterChallengeClicked();
    }

    public int getLastIndexInserted() {
        return lastIndexInserted;
    }

    public FanStreamAdapter(Context context) {
        super(context);
        // Stable ids are forced on here and again by the setHasStableIds override, so getItemId
        // must stay unique per row.
        FanStreamAdapter.this.setHasStableIds(true);
        entryList = new SortedList<Entry>(Entry.class, new SortedListAdapterCallback<Entry>(this) {
            @Override
            public int compare(Entry entry, Entry t1) {
                return DateUtils.compareByDate(entry.createdAt, t1.createdAt);
            }

            @Override
            public boolean areContentsTheSame(Entry entry, Entry t1) {
                // Content uses Entry.equals, so an entry with the same id but changed fields is
                // reported through onChanged rather than inserted again.
                return entry.equals(t1);
            }

            @Override
            public boolean areItemsTheSame(Entry entry, Entry t1) {
                return entry.id.equals(t1.id);
            }

            @Override
            public void onRemoved(int position, int count) {
                // Shifts by one for the header: removing SortedList index 0 notifies adapter
                // position 1.
                FanStreamAdapter.this.notifyItemRangeRemoved(position + 1, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                FanStreamAdapter.this.notifyItemMoved(fromPosition + 1, toPosition + 1);
            }

            @Override
            public void onChanged(int position, int count) {
                FanStreamAdapter.this.notifyItemRangeChanged(position + 1, count);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                FanStreamAdapter.this.notifyItemRangeChanged(position + 1, count, payload);
            }

            @Override
            public void onInserted(int position, int count) {
                FanStreamAdapter.this.notifyItemRangeInserted(position + 1, count);
                // Stores the batch start, e.g. inserting 3 items at index 5 notifies rows 6 to 8
                // and records 5.
                lastIndexInserted = position;
            }
        });
    }


    /**
     * Goes through filterEntries, which edits the passed list in place and adds to the current
     * contents without clearing them.
     */
    public void setEntryList(List<Entry> entries) {
        filterEntries(entries);
    }

    /**
     * Entries not found are skipped; the SortedList callbacks already notify each removal, and the
     * full refresh afterwards rebinds every row as well.
     */
    public void removeEntries(List<Entry> entries) {
        for (Entry child : entries) {
            int pos = entryList.indexOf(child);
            if (pos >= 0) {
                entryList.removeItemAt(pos);
            }
        }
        notifyDataSetChanged();
    }

    private void filterEntries(List<Entry> entries) {
        // First pass: for each index i, removes entries at other indices whose id equals that
        // entry's id; this changes the caller's list and needs non-null ids.
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            for (int j = 0; j < entries.size(); j++) {
                Entry entry2 = entries.get(j);
                if (j != i) {
                    if (entry.id.equals(entry2.id)) {
                        entries.remove(j);
                    }
                }
            }
        }

        // Second pass drops challenges with no best-of submissions; the i-- re-checks the same
        // index, since the next element shifts into it after a removal.
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry.entryType == Entry.EntryType.CHALLENGE) {
                if (entry.bestOfSubmissions == null || entry.bestOfSubmissions.size() == 0) {
                    entries.remove(i);
                    i--;
                }
            }

        }
        // SortedList places each entry by date and uses areItemsTheSame to match entries already
        // present.
        entryList.addAll(entries);
    }

    public void clearAllEntries() {
        entryList.clear();
    }


    /**
     * The header row always exists, so a count of 1 means no entries.
     */
    public boolean isEmpty() {
        return getItemCount() <= 1;
    }

    private class HeaderData {
        private boolean hasSponsor;
        /**
         * Kept outside the view so the value from setBannerVisibility survives header recycling
         * and is reapplied in HeaderViewHolder.bind.
         */
        private float headerAlpha = 1f;
    }

    private HeaderData headerData = new HeaderData();


    /**
     * Clamps to the range 0 to 1, e.g. -0.2 becomes 0 and 1.3 becomes 1, stores it for later binds
     * and applies it at once if a header exists.
     */
    public void setBannerVisibility(float opacity) {
        if (opacity < 0) {
            opacity = 0f;
        } else if (opacity > 1) {
            opacity = 1f;
        }
        headerData.headerAlpha = opacity;
        if (headerView != null) {
            headerView.newPostBanner.setAlpha(opacity);
        }
    }

    public boolean isBannerVisible() {

        if (headerView == null) return false;

        // Only full opacity counts; a partial fade such as 0.99 reports false.
        return headerView.newPostBanner.getAlpha() == 1;
    }

    /**
     * Binding of the most recently created header, used to change the banner without rebinding.
     */
    private IncludeNewPostBannerBinding headerView;

    private static final Logger log = LoggerFactory.getLogger(FanStreamAdapter.class);

    /**
     * Rebinds row 0 so the new-challenge badge shows EntryManager's current count; the header row
     * means this check always passes.
     */
    public void updateFanChallengeHeader() {
        if (getItemCount() > 0) {
            notifyItemChanged(0);
        }
    }

    private static class HeaderViewHolder extends BaseViewHolder {
        IncludeNewPostBannerBinding layout;
        Context context;

        public HeaderViewHolder(Context context, IncludeNewPostBannerBinding view) {
            super(view.getRoot());
            layout = view;

        }

        @Override
        public void bind(RecyclerView.Adapter adapter, Object object) {
            int newChallengeCount = EntryManager.getInstance().getNewChallengeCount();
            // The badge is hidden at zero and otherwise shows the count as text, e.g. 3 shows "3".
            layout.enterChallengeAlertTextView.setVisibility(newChallengeCount > 0  ? View.VISIBLE : View.GONE);
            if (newChallengeCount > 0) {
                layout.enterChallengeAlertTextView.setText(String.valueOf(newChallengeCount));
            }
            HeaderData headerData = (HeaderData) object;
            layout.newPostBanner.setAlpha(headerData.headerAlpha);

        }
    }


    @Override
    public int getItemCount() {
        return entryList.size() + 1; // + 1 for add new post banner
    }

    @Override
    public int getItemViewType(int position) {
        lastPosition = position;
        if (position == 0) {
            return TYPE_FIXED_HEADER;
        }

        // Subtracts the header to reach the SortedList index.
        Entry entry = entryList.get(position - 1);

        switch (entry.entryType) {
            case POST:
            case LOCAL_RECENT_POST:
            case PREMIUM_ANNOUNCEMENT:
            case ANNOUNCEMENT:
            case SPONSORED_POST:
            case LOCAL_MESSAGING_MESSAGE:
                // Post-like types pick the video row only when videoUrl is non-empty.
                return StringUtils.isNotEmpty(entry.videoUrl) ? TYPE_POST_VIDEO : TYPE_POST;
            case REPOST:
                // A repost takes its video flag from the reposted details; missing details give a
                // plain repost row.
                return entry.repostDetails != null && StringUtils.isNotEmpty(entry.repostDetails.videoUrl) ?
                        TYPE_REPOST_VIDEO : TYPE_REPOST;
            case CHALLENGE:
                return TYPE_CHALLENGE_CONDENSED;
            default:
                // Any type not listed above, such as a challenge submission, is logged and drawn
                // as a plain post.
                log.warn("getItemViewType: UNKNOWN TYPE: {}", entry);
                return TYPE_POST;
        }
    }

    @Override
    protected Object getItem(int position) {
        if (position == 0) {
            return headerData;
        }
        return entryList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {

        // The header id is fixed at 1; an entry with a null id uses position + 1, which changes
        // whenever that entry moves.
        if (position == 0) {
            return 1;
        }
        Entry entry = entryList.get(position - 1);
        return entry.id != null ? entry.id.hashCode() : position + 1;

    }

    public SortedList<Entry> getList() {
        return entryList;
    }

    /**
     * SortedList index, not adapter position; add one for the row, and -1 means the entry is not
     * in the list.
     */
    public int getItemPosition(Entry entry) {
        return entryList.indexOf(entry);
    }

    private int lastPosition;

    @Override
    public ToroAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_REPOST:
            case TYPE_REPOST_VIDEO:
                return setupMessageViewHolder(new MessageRepostView(context), viewType == TYPE_REPOST_VIDEO);
            case TYPE_POST:
            case TYPE_POST_VIDEO:
                return setupMessageViewHolder(new MessageView(context), viewType == TYPE_POST_VIDEO);
            case TYPE_FIXED_HEADER:
                // Kept in headerView so setBannerVisibility and isBannerVisible can reach the
                // banner directly.
                headerView = (IncludeNewPostBannerBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.include_new_post_banner, parent, false);
                HeaderViewHolder headerViewHolder = new HeaderViewHolder(context, headerView);
                headerView.addPostButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // entryClickListener is used without a null check, so it must be set
                        // before the header buttons are tapped.
                        entryClickListener.onNewPostClicked();
                    }
                });
                headerView.enterChallengeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        entryClickListener.onEnterChallengeClicked();
                    }
                });
                return headerViewHolder;
            case TYPE_CHALLENGE_REPLY:
            case TYPE_CHALLENGE_CONDENSED:
                LayoutChallengeEntryBinding challengeEntryBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_challenge_entry, parent, false);

                // The holder reads its challenge from the SortedList by its own adapter position
                // rather than from the object passed to bind.
                ChallengeEntryViewHolder challengeEntryViewHolder =
                        new ChallengeEntryViewHolder(context, challengeEntryBinding, getList());

                return challengeEntryViewHolder;
            default:
                log.error("onCreateViewHolder: unknown type:" + viewType);
                return null;
        }

    }

    /**
     * Shared setup for post and repost rows: fan-stream mode, a video or plain holder, the message
     * listener, and a row click that reports the entry.
     */
    private ToroAdapter.ViewHolder setupMessageViewHolder(MessageView messageView, boolean isVideo) {

        messageView.setMessageViewType(FanStreamCell.MessageViewType.FAN_STREAM);
        ToroAdapter.ViewHolder messageViewHolder = isVideo ?
                new MessageVideoViewHolder(messageView) : new MessageViewHolder(messageView);
        messageView.setMessageClickListener(messageClickListener);
        messageViewHolder.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click source is taken to be the MessageView itself, the holder's item view.
                MessageView source = (MessageView) v;
                // Challenge submissions also log an analytics event with the screen name and
                // whether the post is sponsored, before the entry click is reported.
                if (source.getEntry().entryType.equals(Entry.EntryType.CHALLENGE_SUBMISSION)) {
                    Map<String, Object> parameters = new HashMap<>();

                    parameters.put("Screen name", "Fan stream");
                    parameters.put("Sponsored", ((MessageView) v).isSponsored());
                    AnalyticsHelper.getInstance().logEvent("Challenge submission selected", parameters);
                }

                entryClickListener.onEntryClick(source.getEntry());
            }
        });
        return messageViewHolder;
    }

    /**
     * Ignores the argument and always enables stable ids.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(true);
    }

    public interface EnterChallengeButtonClicked {
        void acceptChallenge(View view, int position);
    }

    /**
     * Non-static so its click handlers and bind can reach the adapter's listeners and
     * fragmentManager.
     */
    private class ChallengeEntryViewHolder extends BaseViewHolder {

        LayoutChallengeEntryBinding layout;
        SortedList<Entry> entrySortedList;
        List<Entry> submissions = null;
        ViewPager.OnPageChangeListener pageChangeListener;
        Context context;

        protected ChallengeEntryViewHolder(Context context, LayoutChallengeEntryBinding view, SortedList<Entry> entrySortedList) {
            super(view.getRoot());
            layout = view;
            this.context = context;
            this.entrySortedList = entrySortedList;
            try {
                ((View) layout.challengeName.getParent().getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recyclerViewClickListener != null) {
                            recyclerViewClickListener.onItemClicked(getAdapterPosition());
                        }
                    }
                });
            } catch (IndexOutOfBoundsException e) {

                e.printStackTrace();
            }

            // View all reuses the card's click handler, so both report the same position.
            layout.viewAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((View) layout.challengeName.getParent().getParent()).callOnClick();
                }
            });

            layout.enterChallengeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enterChallengeButtonClicked != null) {
                        enterChallengeButtonClicked.acceptChallenge(v, getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void bind(RecyclerView.Adapter adapter, Object object) {
            // A new pager adapter is built on every bind from the challenge's bestOfSubmissions;
            // fragmentManager must be set before challenge rows bind.
            FanChallengeReplyAdapter fanChallengeReplyAdapter = new FanChallengeReplyAdapter(fragmentManager);
            fanChallengeReplyAdapter.setEntryList(entrySortedList.get(getAdapterPosition() - 1).bestOfSubmissions);
            layout.challengeEntries.setAdapter(fanChallengeReplyAdapter);
            // Removing the previous listener first keeps one counter listener per pager across
            // rebinds; on the first bind there is none to remove.
            layout.challengeEntries.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // The counter is one-based over the submission count, e.g. page index 1 of 5
                    // shows "2/5".
                    layout.positionCount.setText((position + 1) + "/" + layout.challengeEntries.getAdapter().getCount());
                }

                @Override
                public void onPageSelected(int position) {

                    layout.positionCount.setText((position + 1) + "/" + layout.challengeEntries.getAdapter().getCount());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            layout.challengeEntries.addOnPageChangeListener(pageChangeListener);
            layout.challengeName.setText(entrySortedList.get(getAdapterPosition() - 1).title);

            layout.viewAllButton.setText(AppStringManager.INSTANCE.getString("challenge.list.view.button"));
            layout.enterChallengeButton.setText(AppStringManager.INSTANCE.getString("challenge.list.accept.button"));

            // The dots are rebuilt against the new pager adapter on each bind.
            UiUtils.setupViewPagerDots(context, layout.challengeEntries, layout.pagerDotsLayout);

        }
    }


}
