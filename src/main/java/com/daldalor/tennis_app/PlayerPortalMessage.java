/*
 * Holds a player portal message as public fields: body, sender, recipient, category, creation
 * time, id and delivery status. The status starts as PENDING_DELIVERY. equals and hashCode both
 * cover all eight fields, compared null-safely, so two messages with the same field values are
 * equal and share a hash code. canEqual lets a subclass refuse equality with this class. toString
 * lists every field except id. isPlayer reports whether the recipient id is empty.
 */
package com.daldalor.tennis_app;

import daldalor.core.org.apache.commons.StringUtils;

import java.util.Date;

/**
 * Class to encapsulate details about a player portal message
 */

public class PlayerPortalMessage {

    public String body;
    public String toPortalUserId;
    public String fromPortalUserName;
    public String fromPortalUserId;
    public String category;
    public Date createdAt;
    public String id;
    /**
     * Each new message starts as pending until code sets DELIVERED.
     */
    public MessageStatus messageStatus = MessageStatus.PENDING_DELIVERY;

    public enum MessageStatus {
        DELIVERED,
        PENDING_DELIVERY
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PlayerPortalMessage)) return false;
        final PlayerPortalMessage other = (PlayerPortalMessage) o;
        // Checking canEqual on the other object keeps equals symmetric when a subclass overrides
        // canEqual to reject plain instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$body = this.body;
        final Object other$body = other.body;
        // Every field follows the same pattern: two nulls count as equal, a null never equals a
        // non-null, and otherwise the values' own equals decides.
        if (this$body == null ? other$body != null : !((String) this$body).equals(other$body)) return false;
        final Object this$toPortalUserId = this.toPortalUserId;
        final Object other$toPortalUserId = other.toPortalUserId;
        if (this$toPortalUserId == null ? other$toPortalUserId != null : !((String) this$toPortalUserId).equals(other$toPortalUserId))
            return false;
        final Object this$fromPortalUserName = this.fromPortalUserName;
        final Object other$fromPortalUserName = other.fromPortalUserName;
        if (this$fromPortalUserName == null ? other$fromPortalUserName != null : !((String) this$fromPortalUserName).equals(other$fromPortalUserName))
            return false;
        final Object this$fromPortalUserId = this.fromPortalUserId;
        final Object other$fromPortalUserId = other.fromPortalUserId;
        if (this$fromPortalUserId == null ? other$fromPortalUserId != null : !((String) this$fromPortalUserId).equals(other$fromPortalUserId))
            return false;
        final Object this$category = this.category;
        final Object other$category = other.category;
        if (this$category == null ? other$category != null : !((String) this$category).equals(other$category))
            return false;
        final Object this$createdAt = this.createdAt;
        final Object other$createdAt = other.createdAt;
        if (this$createdAt == null ? other$createdAt != null : !((Date) this$createdAt).equals(other$createdAt))
            return false;
        final Object this$id = this.id;
        final Object other$id = other.id;
        if (this$id == null ? other$id != null : !((String) this$id).equals(other$id)) return false;
        final Object this$messageStatus = this.messageStatus;
        final Object other$messageStatus = other.messageStatus;
        if (this$messageStatus == null ? other$messageStatus != null : !((MessageStatus) this$messageStatus).equals(other$messageStatus))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof PlayerPortalMessage;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 plus its hash, with 43 standing in for null. For
        // example, a null body gives 1 * 59 + 43 = 102, and a null recipient then gives 102 * 59 +
        // 43 = 6061. Because the hash reads mutable fields, including the Date, changing any of
        // them while the message is a key in a hash-based collection makes it unfindable.
        final int PRIME = 59;
        int result = 1;
        final Object $body = this.body;
        result = result * PRIME + ($body == null ? 43 : $body.hashCode());
        final Object $toPortalUserId = this.toPortalUserId;
        result = result * PRIME + ($toPortalUserId == null ? 43 : $toPortalUserId.hashCode());
        final Object $fromPortalUserName = this.fromPortalUserName;
        result = result * PRIME + ($fromPortalUserName == null ? 43 : $fromPortalUserName.hashCode());
        final Object $fromPortalUserId = this.fromPortalUserId;
        result = result * PRIME + ($fromPortalUserId == null ? 43 : $fromPortalUserId.hashCode());
        final Object $category = this.category;
        result = result * PRIME + ($category == null ? 43 : $category.hashCode());
        final Object $createdAt = this.createdAt;
        result = result * PRIME + ($createdAt == null ? 43 : $createdAt.hashCode());
        final Object $id = this.id;
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $messageStatus = this.messageStatus;
        result = result * PRIME + ($messageStatus == null ? 43 : $messageStatus.hashCode());
        return result;
    }

    public String toString() {
        return "PlayerPortalMessage{" +
                "body='" + body + '\'' +
                ", toPortalUserId='" + toPortalUserId + '\'' +
                ", fromPortalUserName='" + fromPortalUserName + '\'' +
                ", fromPortalUserId='" + fromPortalUserId + '\'' +
                ", category='" + category + '\'' +
                ", createdAt=" + createdAt +
                ", messageStatus=" + messageStatus +
                '}';
    }

    /**
     * True when toPortalUserId is null or empty, meaning the message has no portal recipient.
     */
    public boolean isPlayer() {
        return StringUtils.isEmpty(toPortalUserId);
    }
}
