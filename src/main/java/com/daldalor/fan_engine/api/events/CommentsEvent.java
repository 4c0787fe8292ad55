/*
 * Bus events for comments on an entry: the fetched comment list and the result of posting a
 * comment.
 */
package com.daldalor.fan_engine.api.events;

import com.daldalor.fan_engine.api.models.entry.Comment;
import com.daldalor.fan_engine.api.models.entry.Entry;

import java.util.List;

public abstract class CommentsEvent extends BaseEvent {

    public static class CommentsFetched extends CommentsEvent {
        /**
         * The id of the entry the comments belong to, so a subscriber can drop lists fetched for
         * other entries.
         */
        public String entryId;
        public List<Comment> comments;

        public CommentsFetched(String entryId, List<Comment> comments) {
            this.entryId = entryId;
            this.comments = comments;
        }
    }

    /**
     * Carries the commented entry as the server returned it, not the comment.
     */
    public static class CommentPosted extends CommentsEvent {
        public Entry entry;

        public CommentPosted(Entry entry) {
            this.entry = entry;
        }
    }
}
