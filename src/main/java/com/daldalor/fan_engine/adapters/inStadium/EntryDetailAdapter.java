/*
 * Shows one entry in a detail list: adapter position 0 is the entry itself, drawn by a MessageView
 * in detail mode, and every later position is a comment inflated from cell_comment. setEntry and
 * setComments each replace their data and call notifyDataSetChanged, and until an entry is set the
 * list reports no rows even if comments exist. Clicks leave through two listeners: post views get
 * the MessageClickListener, and comment rows report the Comment currently bound to them to the
 * CommentClickListener.
 */
package com.daldalor.fan_engine.adapters.inStadium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.adapters.BaseVideoAdapter;
import com.daldalor.fan_engine.api.models.entry.Comment;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.databinding.CellCommentBinding;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.UiUtils;
import com.daldalor.fan_engine.views.BaseViewHolder;
import com.daldalor.fan_engine.views.FanStreamCell;
import com.daldalor.fan_engine.views.MessageVideoViewHolder;
import com.daldalor.fan_engine.views.MessageView;
import com.daldalor.fan_engine.views.MessageViewHolder;

import im.ene.toro.ToroAdapter;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntryDetailAdapter extends BaseVideoAdapter {


    /**
     * The entry row uses TYPE_POST or TYPE_POST_VIDEO depending on its video URL; every comment
     * row uses TYPE_COMMENT.
     */
    private static final int TYPE_POST = 0;
    private static final int TYPE_POST_VIDEO = 1;
    private static final int TYPE_COMMENT = 2;

    private static final Logger log = LoggerFactory.getLogger(EntryDetailAdapter.class);
    
    /**
     * Owned by the adapter: setComments copies into this list rather than keeping the caller's,
     * and getComments returns it directly.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private Entry entry;

    private CommentClickListener commentClickListener;
    public ArrayList<Comment> getComments() {
        return comments;
    }

    public Entry getEntry() {
        return entry;
    }

    public void setCommentClickListener(CommentClickListener postsListFragment) {
        commentClickListener = postsListFragment;
    }

    public interface CommentClickListener {
        void onCommentClick(Comment comment);

    }

    public void setMessageClickListener(MessageView.MessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    private MessageView.MessageClickListener messageClickListener;

    public EntryDetailAdapter(Context context) {
        super(context);
    }

    public void setEntry(Entry entry){
        this.entry = entry;
        notifyDataSetChanged();
    }

    /**
     * A null argument leaves the list empty, so passing null clears all comment rows.
     */
    public void setComments(List<Comment> _comments){
        comments.clear();
        if (_comments != null) {
            this.comments.addAll(_comments);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row for the entry plus one per comment, e.g. three comments give four rows.
        if (entry == null)
            return 0;
        return comments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            // Only a null videoUrl counts as no video; an empty string still selects the video
            // holder.
            if (entry.videoUrl != null)
                return TYPE_POST_VIDEO;
            return TYPE_POST;
        }
        return TYPE_COMMENT;
    }

    @Override
    protected Object getItem(int position) {
        if (position == 0){
            return entry;
        }
        // Shifts by one for the entry row, so position 1 maps to comments.get(0).
        return comments.get(position-1);
    }

    @Override
    public ToroAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_POST || viewType == TYPE_POST_VIDEO){
            MessageView messageView = new MessageView(context);
            messageView.setMessageViewType(FanStreamCell.MessageViewType.DETAIL);
            // The listener is read when the holder is created, so setMessageClickListener must
            // come before the post row is first created.
            messageView.setMessageClickListener(messageClickListener);
            return viewType == TYPE_POST ? new MessageViewHolder(messageView) : new MessageVideoViewHolder(messageView);
        } else if (viewType == TYPE_COMMENT){
            View view = LayoutInflater.from(context).inflate(R.layout.cell_comment, parent, false);
            CommentViewHolder commentViewHolder =  new CommentViewHolder(context, view);
            commentViewHolder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a recycled holder reports the comment it currently
                    // shows; commentClickListener is called without a null check and must be set
                    // first.
                    Comment comment = commentViewHolder.getComment();
                    commentClickListener.onCommentClick(comment);
                }
            });
            return commentViewHolder;
        }

        log.debug("onCreateViewHolder: ERROR!!");
        return null;
    }


    @Override
    public long getItemId(int position) {
        // The entry row's id is its id's hash; each comment row's is the comment's own hashCode.
        return position == 0 ? entry.id.hashCode() : comments.get(position-1).hashCode();
    }

    /**
     * Remembers the last Comment passed to bind so the click handler in onCreateViewHolder can
     * fetch it.
     */
    protected static class CommentViewHolder extends BaseViewHolder {
        private CellCommentBinding layout;
        private Context context;

        private Comment comment;

        public Comment getComment() {
            return comment;
        }

        CommentViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            layout = DataBindingUtil.bind(view);
        }

        @Override
        public void bind(RecyclerView.Adapter adapter, Object object) {
            comment = (Comment) object;
            setupCell();
        }

        private void setupCell(){
            Fan fan = comment.fan;
            if( fan != null) {
                layout.profileView.getRoot().setVisibility(View.VISIBLE);
                UiUtils.setupProfileView(layout.profileView, fan);

                layout.nameTextView.setText(fan.getFullName());
            } else {
                // INVISIBLE rather than GONE keeps the avatar's space so rows stay aligned, and
                // the blank name clears text left by a recycled row.
                layout.profileView.getRoot().setVisibility(View.INVISIBLE);
                layout.nameTextView.setText("");
            }
            layout.timeTextView.setText(DateUtils.getRelativeTimeAgo(comment.createdAt));
            layout.contentTextView.setText(comment.getSanitizedContent());
        }
    }

}
