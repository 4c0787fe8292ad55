package com.daldalor.fan_engine.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.daldalor.fan_engine.api.models.entry.Challenge;
import com.daldalor.fan_engine.api.models.entry.Entry;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.fan_engine.managers.UserManager;
import com.daldalor.fan_engine.services.NetworkManager;

import java.io.File;

/**
 * Helpers for fan-stream entries and challenges: likes, user text, share intents and challenge
 * expiry.
 */
public class EntryUtils {

    /**
     * Trims the text and squeezes runs of blank lines to one blank line.
     */
    public static String sanitizeUserText(String text) {
        return text.trim().replaceAll("(\\s*\\n){3,}", "\n\n");
    }

    public static boolean isEntryFromMe(Entry entry) {
        return UserManager.getInstance().isFanMe(entry.fan);
    }

    /**
     * Marks the entry liked at once and sends the vote; EntriesEvent.EntryVoted reports the
     * result. An entry already liked is left alone.
     */
    public static void likeEntry(Entry entry) {
        if (entry.hasLiked()) {
            return;
        }
        entry.setLiked(true);
        entry.likeCount++;
        NetworkManager.getEntryService().voteOnEntry(entry.id);
    }

    /**
     * Undoes the local part of likeEntry, after a failed vote.
     */
    public static void unLikeEntry(Entry entry) {
        if (!entry.hasLiked()) {
            return;
        }
        entry.setLiked(false);
        entry.likeCount--;
    }

    /**
     * A send intent with the entry's text and, when given, the media file.
     */
    public static Intent getShareIntent(Context context, Entry entry, File mediaFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String text = entry.getSanitizedContent();
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (mediaFile != null) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", mediaFile);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType(entry.videoUrl != null ? "video/*" : "image/*");
        } else {
            intent.setType("text/plain");
        }
        return intent;
    }

    /**
     * Milliseconds until the challenge expires: negative once expired, 0 for no challenge or no
     * expiry date.
     */
    public static long getChallangeExpiresMs(Challenge challenge) {
        if (challenge == null || challenge.expiresAt == null) {
            return 0;
        }
        return challenge.expiresAt.getTime() - System.currentTimeMillis();
    }

    /**
     * Writes the time left ("in 5 minutes") into textView and returns it as getChallangeExpiresMs
     * does. Once expired, the text is the expired label when showExpired is set, else empty.
     */
    public static long setChallengeExpiresTime(Context context, Challenge challenge, TextView textView, boolean showExpired) {
        long remainingMs = getChallangeExpiresMs(challenge);
        if (remainingMs > 0) {
            long now = System.currentTimeMillis();
            textView.setText(android.text.format.DateUtils.getRelativeTimeSpanString(now + remainingMs, now,
                    android.text.format.DateUtils.SECOND_IN_MILLIS));
        } else if (remainingMs < 0 && showExpired) {
            textView.setText(AppStringManager.INSTANCE.getString("challenge.list.challenge.expired"));
        } else {
            textView.setText(null);
        }
        return remainingMs;
    }
}
