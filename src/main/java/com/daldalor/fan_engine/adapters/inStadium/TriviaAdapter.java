/*
 * Shows trivia questions as TriviaChallengeCell rows, kept in a SortedList ordered by creation
 * date. setTrivia drops questions whose answer count is not between 2 and 5. It wraps each
 * remaining question in an Entry whose id comes from the hash code of the question id, then loads
 * the entries into the SortedList. The list's callback turns inserts and removals into adapter
 * notifications. A click in any cell is forwarded, together with that cell, to the listener set
 * through setTriviaClickListener.
 */
package com.daldalor.fan_engine.adapters.inStadium;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.entry.TriviaQuestion;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.views.BaseViewHolder;
import com.daldalor.fan_engine.views.TriviaChallengeCell;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TriviaAdapter extends RecyclerView.Adapter<TriviaAdapter.TriviaQuestionViewHolder> {
    private static final Logger log = LoggerFactory.getLogger(TriviaAdapter.class);

    private Context context;

    /**
     * Entries are ordered by DateUtils.compareByDate on createdAt, treated as the same item when
     * their ids are equal, and treated as unchanged when equals holds.
     */
    private SortedList<Entry> triviaList;

    /**
     * Callers that add or remove entries through this list still get correct rows, because its
     * callback notifies this adapter.
     */
    public SortedList<Entry> getTriviaList() {return triviaList; }

    public void setTriviaClickListener(final TriviaClickListener triviaClickListener) {
        this.triviaClickListener = triviaClickListener;
    }

    public interface TriviaClickListener {
        void onTriviaClicked(TriviaQuestion triviaQuestion, TriviaChallengeCell triviaChallengeCell);
    }

    private TriviaClickListener triviaClickListener;

    public TriviaAdapter(final Context context) {
        this.context = context;

        triviaList = new SortedList<>(Entry.class, new SortedListAdapterCallback<Entry>(this) {
            @Override
            public int compare(Entry o1, Entry o2) {
                return DateUtils.compareByDate(o1.createdAt, o2.createdAt);
            }

            @Override
            public boolean areContentsTheSame(Entry oldItem, Entry newItem) {
                return oldItem.equals(newItem);
            }


            @Override
            public boolean areItemsTheSame(Entry item1, Entry item2) {
                return Objects.equals(item1.id, item2.id);
            }

            @Override
            public void onInserted(int position, int count) {
                // Only defers to SortedListAdapterCallback, which reports the inserted range to
                // the adapter.
                super.onInserted(position, count);
            }
        });
    }

    @Override
    public TriviaQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TriviaChallengeCell cell = new TriviaChallengeCell(context);

        TriviaQuestionViewHolder vh = new TriviaQuestionViewHolder(cell);
        // The listener is attached once per created cell rather than on each bind, and the cell
        // passes whichever question it currently shows. triviaClickListener is read at click time,
        // so it may be set after cells exist but must be set before the first click.
        cell.setClickListener(new TriviaChallengeCell.TriviaClickListener() {
            @Override
            public void handleTriviaClicked(final TriviaQuestion triviaQuestion) {
                triviaClickListener.onTriviaClicked(triviaQuestion, cell);
            }
        });
        return vh;
    }


    @Override
    public void onBindViewHolder(TriviaQuestionViewHolder holder, int position) {
        final Entry entry = triviaList.get(position);

        holder.triviaCell.setEntry(entry);
    }

    public static class TriviaQuestionViewHolder extends BaseViewHolder {
        public TriviaChallengeCell triviaCell;

        TriviaQuestionViewHolder(final TriviaChallengeCell view) {
            super(view);
            triviaCell = view;
        }

        @Override
        public void bind(RecyclerView.Adapter adapter, Object object) {
            // Gives the same result as onBindViewHolder for callers that use the BaseViewHolder
            // contract; object must be an Entry or the cast throws.
            final Entry entry = (Entry) object;

            triviaCell.setEntry(entry);
        }
    }

    @Override
    public long getItemId(int position) {
        // Parses the entry id back to a number. Ids from setTrivia are decimal ints, so a hash
        // code of -5 gives "-5" and then -5L. A non-numeric id added through getTriviaList would
        // throw NumberFormatException.
        return Long.valueOf(triviaList.get(position).id);
    }

    @Override
    public int getItemCount() {
        return triviaList.size();
    }

    public void setTrivia(final List<TriviaQuestion> triviaQuestionList) {
        // Clearing first makes setTrivia a full replacement. The final notifyDataSetChanged
        // rebinds every row after the callback has sent its own remove and insert notices.
        triviaList.clear();
        List<Entry> entryList = new ArrayList<>();
        for (final TriviaQuestion triviaQuestion : triviaQuestionList) {
            // A question is kept only with 2 to 5 answers; a null list, or a question with 1 or 6
            // answers, is logged and skipped.
            if (triviaQuestion.getAnswers() == null || triviaQuestion.getAnswers().size() < 2 || triviaQuestion.getAnswers().size() > 5) {
                log.debug("setTrivia: invalid # of answers: {}", triviaQuestion);
                continue;
            }

            Entry entry = new Entry();
            entry.id = String.valueOf(triviaQuestion.getId().hashCode());
            entry.createdAt = triviaQuestion.getCreatedAt();
            entry.localTriviaQuestion = triviaQuestion;

            entryList.add(entry);
        }

        triviaList.addAll(entryList);
        notifyDataSetChanged();
    }
}
