/*
 * Models a comment on an entry: its text, creation time and author. getSanitizedContent passes the
 * text through EntryUtils.sanitizeUserText and returns null when there is no text. Lombok
 * generates equality over all three fields.
 */
package com.daldalor.fan_engine.api.models.entry;

import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.utilities.EntryUtils;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class Comment {
    public String content;
    public Date createdAt;
    public Fan fan;

    public String getSanitizedContent() {
        return content != null ? EntryUtils.sanitizeUserText(content) : null;
    }
}
