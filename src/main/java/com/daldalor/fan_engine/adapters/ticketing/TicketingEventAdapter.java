/*
 * Lists the ticket groups for one event as cards. Each card shows a color strip for the seating
 * section, the section name, the price in US dollars, and the available count with the row. The
 * constructor builds a fixed table of section lists and colors; getSectionColor scans that table
 * in order and falls back to a default color when no entry matches. The card texts come from
 * AppStringManager format strings filled with the group's values. setGroupList replaces the rows,
 * and taps go to the listener from setClickListener when one is set.
 */
package com.daldalor.fan_engine.adapters.ticketing;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.ticketing.TicketGroup;
import com.daldalor.fan_engine.databinding.CellTicketingEventBinding;
import com.daldalor.fan_engine.managers.AppStringManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TicketingEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private static final int TYPE_TICKET_GROUP = 0;

    private Context context;
    private GroupClickListener clickListener;
    /**
     * Each entry pairs a color with a comma-joined string of section numbers. Order matters,
     * because the first entry that matches wins.
     */
    private List<SectionColor> sectionColorList;

    private ArrayList<TicketGroup> groupList = new ArrayList<>();

    public TicketingEventAdapter(final Context context) {
        this.context = context;

        sectionColorList = new ArrayList<>();
        sectionColorList.add(new SectionColor(Color.parseColor("#8C8CAE"),  "101,102,103,115,116,117,118"));
        sectionColorList.add(new SectionColor(Color.parseColor("#BE3734"),  "104,105,106,112,113,114"));
        sectionColorList.add(new SectionColor(Color.parseColor("#F4BF45"),  "107,108,109,110,111"));
        sectionColorList.add(new SectionColor(Color.parseColor("#673F89"),  "119,120"));
        sectionColorList.add(new SectionColor(Color.parseColor("#367289"),  "201,202,203,204,205,206,207"));
    }

    class SectionColor {
        public int color;
        public String sectionString;

        public SectionColor(int color, String sectionString) {
            this.color = color;
            this.sectionString = sectionString;
        }

        @Override
        public String toString() {
            return "TicketingEventAdapter.SectionColor(color=" + this.color + ", sectionString=" + this.sectionString + ")";
        }

        public boolean containsSection(final String otherSection) {
            // A leading "CLUB" in any case is removed and the rest is trimmed, so "Club 105"
            // becomes "105" and matches the second entry. The match is a substring test on the
            // joined string, so a partial number such as "10" is found inside "101" in the first
            // entry.
            final String otherSectionClean = StringUtils.trim(StringUtils.removeStartIgnoreCase(otherSection, "CLUB"));
            return StringUtils.containsIgnoreCase(sectionString, otherSectionClean);
        }
    }

    public void setClickListener(final GroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface GroupClickListener {
        void onGroupClicked(TicketGroup group);
    }

    /**
     * A null list is treated as empty. Otherwise the groups are copied into the adapter's own list
     * before a full redraw.
     */
    public void setGroupList(final List<TicketGroup> groups) {
        groupList.clear();

        if (groups != null) {
            groupList.addAll(groups);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return TYPE_TICKET_GROUP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        EventViewHolder vh = null;
        View view;
        switch (viewType) {
            case TYPE_TICKET_GROUP:
                // Inflates from the parent's context rather than from the stored one.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_ticketing_event, parent, false);
                vh = new EventViewHolder(view);
                break;
        }
        return vh;
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TicketGroup group = groupList.get(position);
        switch (holder.getItemViewType()) {
            case TYPE_TICKET_GROUP:
                setupEvent((EventViewHolder) holder, group, position);
                break;
        }
    }

    private void setupEvent(final EventViewHolder holder, final TicketGroup group, final int position) {
        // The color is chosen from the raw section string, before the localized prefix is stripped
        // for display.
        holder.layout.sectionColorView.setBackgroundColor(getSectionColor(group.section));

        // Strips a leading localized section word, ignoring case, so only the rest of the section
        // is passed to the ticket.purchase.group.section format.
        final String section = StringUtils.removeStartIgnoreCase(group.section, AppStringManager.INSTANCE.getString("inseat.seat.selection.section"));
        final String sectionText = AppStringManager.INSTANCE.getString("ticket.purchase.group.section", new Object[]{section});
        holder.layout.sectionTextView.setText(sectionText);

        // Formatted with Locale.US whatever the device locale, so a price of 25.5 shows as $25.50.
        final String currencyString = NumberFormat.getCurrencyInstance(Locale.US).format(group.getPrice());
        final String costText = AppStringManager.INSTANCE.getString("ticket.purchase.group.cost", new Object[]{currencyString});
        holder.layout.ticketPriceTextView.setText(costText);

        // The plural count string takes availableQty as its first argument and row as its second.
        final String numberString = AppStringManager.INSTANCE.getString("ticket.purchase.group.count.row.plural", new Object[]{group.availableQty, group.row});
        holder.layout.numberTicketsTextView.setText(numberString);

        holder.layout.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A tap with no listener set does nothing.
                if (clickListener != null) {
                    clickListener.onGroupClicked(group);
                }
            }
        });
    }

    private int getSectionColor(final String group) {
        for (final SectionColor sectionColor : sectionColorList) {
            if (sectionColor.containsSection(group)) {
                return sectionColor.color;
            }
        }
        // Reached when no table entry matches. This includes a null section, for which the commons
        // trim returns null and containsIgnoreCase returns false.
        return Color.parseColor("#6E6E6E");
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {
        public CellTicketingEventBinding layout;

        public EventViewHolder(final View itemView) {
            super(itemView);
            layout = DataBindingUtil.bind(itemView);
        }
    }
}
