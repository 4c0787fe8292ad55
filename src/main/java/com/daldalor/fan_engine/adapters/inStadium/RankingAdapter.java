/*
 * Shows a list of Superfan rankings in a RecyclerView, one data-bound cell per fan with rank,
 * name, points and profile picture. setFans replaces the adapter's own list and redraws every row.
 * Each bind fills the cell through RankingViewHolder.load and points the card's click at the
 * listener given to the constructor. The row whose id UserManager.isFanMe accepts is drawn bold,
 * and every other row is drawn in normal weight.
 */
package com.daldalor.fan_engine.adapters.inStadium;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.user.Superfan;
import com.daldalor.fan_engine.databinding.CellRankingBinding;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.utilities.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.RankingViewHolder>{

    private Context context;
    /**
     * Owned by the adapter and filled only by copying in setFans, so later changes to the caller's
     * list do not reach the cells.
     */
    private List<Superfan> rankingList;
    private SuperfanClickListener listener;

    /**
     * Replaces every row at once. fans must not be null, because ArrayList.addAll throws on a null
     * collection; an empty list clears the view.
     */
    public void setFans(List<Superfan> fans) {
        rankingList.clear();
        rankingList.addAll(fans);
        notifyDataSetChanged();
    }

    public interface SuperfanClickListener {
        void onSuperfanClicked(Superfan superfan);
    }

    public RankingAdapter(final Context context, final SuperfanClickListener listener) {
        this.context = context;
        this.listener = listener;
        rankingList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return rankingList != null ? rankingList.size() : 0;
    }

    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CellRankingBinding layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cell_ranking, parent, false);
        return new RankingViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RankingViewHolder holder, int position) {
        final Superfan superfan = rankingList.get(position);
        holder.load(superfan);
        // The click listener is set again on each bind so that it captures the fan now shown; a
        // recycled card would otherwise report the fan it showed before. The listener is called
        // without a null check, so the constructor must receive one.
        holder.layout.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                listener.onSuperfanClicked(superfan);
            }
        });
    }

    public static class RankingViewHolder extends RecyclerView.ViewHolder {

        private CellRankingBinding layout;

        RankingViewHolder(final CellRankingBinding layout) {
            super(layout.getRoot());
            this.layout = layout;
        }

        public void load(final Superfan superfan) {
            layout.rankingTextView.setText(String.valueOf(superfan.rank));
            // Name is the fan's first name then last name, as Superfan.toFan joins them.
            layout.nameTextView.setText(superfan.toFan().name);
            layout.pointsTextView.setText(String.valueOf(superfan.total));

            // Both branches set the typeface because holders are recycled: a cell bolded for the
            // current user would stay bold for the next fan without the reset to NORMAL.
            if (UserManager.getInstance().isFanMe(superfan.id)) {
                layout.rankingTextView.setTypeface(layout.rankingTextView.getTypeface(), Typeface.BOLD);
                layout.nameTextView.setTypeface(layout.rankingTextView.getTypeface(), Typeface.BOLD);
                layout.pointsTextView.setTypeface(layout.rankingTextView.getTypeface(), Typeface.BOLD);
            } else {
                layout.rankingTextView.setTypeface(Typeface.create(layout.rankingTextView.getTypeface(), Typeface.NORMAL));
                layout.nameTextView.setTypeface(Typeface.create(layout.nameTextView.getTypeface(), Typeface.NORMAL));
                layout.pointsTextView.setTypeface(Typeface.create(layout.pointsTextView.getTypeface(), Typeface.NORMAL));
            }

            // The profile view is built from the same Fan conversion that supplies the displayed
            // name.
            UiUtils.setupProfileView(layout.profileView, superfan.toFan());
        }
    }
}
