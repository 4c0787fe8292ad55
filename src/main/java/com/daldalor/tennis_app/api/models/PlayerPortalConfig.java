package com.daldalor.tennis_app.api.models;

import com.daldalor.tennis_app.PlayerPortalMessagingHelper;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import lombok.ToString;

/**
 * Player-portal settings per chat: whether the chat is open, the note shown under it, and the
 * choices of the practice and transportation forms.
 */
@ToString
public class PlayerPortalConfig {
    public PlayerPortalConfigGeneral general;
    public PlayerPortalConfigPractice practice;
    public PlayerPortalConfigTransportation transportation;

    /**
     * Whether the chat of the category is open. A missing section counts as closed.
     */
    public boolean getChatStatus(PlayerPortalMessagingHelper.ChatCategory category) {
        switch (category) {
            case GENERAL:
                return general != null && general.chatOpen;
            case PRACTICE:
                return practice != null && practice.chatOpen;
            case TRANSPORTATION:
            default:
                return transportation != null && transportation.chatOpen;
        }
    }

    @ToString
    public static class PlayerPortalConfigGeneral {
        @SerializedName("chat_open")
        public boolean chatOpen;
        @SerializedName("submission_note")
        public String submissionNote;
    }

    @ToString
    public static class PlayerPortalConfigPractice {
        @SerializedName("chat_open")
        public boolean chatOpen;
        @SerializedName("submission_note")
        public String submissionNote;
        /**
         * Days open for practice, sent as "yyyy-MM-dd".
         */
        public String[] dates;

        /**
         * Rewrites dates in place as readable text, e.g. "2019-08-03" becomes "Saturday, August 3".
         * A date that does not parse is left as it is.
         */
        public void convertDatesToReadableFormat() {
            if (dates == null) return;
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat out = new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
            for (int i = 0; i < dates.length; i++) {
                try {
                    dates[i] = out.format(in.parse(dates[i]));
                } catch (ParseException | NullPointerException e) {
                    // kept as sent
                }
            }
        }
    }

    @ToString
    public static class PlayerPortalConfigTransportation {
        @SerializedName("chat_open")
        public boolean chatOpen;
        @SerializedName("submission_note")
        public String submissionNote;
        @SerializedName("pick_ups")
        public String[] pickUps;
        @SerializedName("drop_offs")
        public String[] dropOffs;
    }
}
