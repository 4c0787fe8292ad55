/*
 * Event payloads for login, profile, points and push-notification changes. Each is a static
 * subclass of the abstract UserEvent, with public fields set once in its constructor. Only the two
 * login events get a Lombok toString.
 */
package com.daldalor.fan_engine.api.events;

import com.daldalor.fan_engine.api.models.PushNotificationTag;
import com.daldalor.fan_engine.api.models.user.Credential;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.api.models.user.Points;
import com.daldalor.fan_engine.api.models.user.Session;

import java.util.List;

import lombok.ToString;

public abstract class UserEvent extends BaseEvent {
    @ToString
    public static class LoggedInEvent extends UserEvent {
        public String account;
        public Session session;

        public LoggedInEvent(String account, Session session) {
            this.account = account;
            this.session = session;
        }
    }

    @ToString
    public static class AccountLoginConfirmed extends UserEvent {
        /**
         * Same fields as LoggedInEvent, so a listener tells the two apart only by class.
         */
        public String account;
        public Session session;

        public AccountLoginConfirmed(String account, Session session) {
            this.account = account;
            this.session = session;
        }
    }

    public static class FanFetched extends UserEvent {
        /**
         * The id is kept beside the Fan object, and nothing here checks that fan is non-null or
         * that it matches fanId.
         */
        public String fanId;
        public Fan fan;

        public FanFetched(String fanId, Fan fan) {
            this.fanId = fanId;
            this.fan = fan;
        }
    }

    public static class CredentialsFetched extends UserEvent {
        public Credential credential;

        public CredentialsFetched(Credential credential) {
            this.credential = credential;
        }
    }

    public static class SessionFetched extends UserEvent {
        public Session session;

        public SessionFetched(Session session) {
            this.session = session;
        }
    }

    public static class ProfileFetched extends UserEvent {
        public Fan fan;

        public ProfileFetched(Fan fan) {
            this.fan = fan;
        }
    }

    public static class LogoutEvent extends UserEvent {
        public Fan fan;

        public LogoutEvent(Fan fan) {
            this.fan = fan;
        }
    }

    /**
     * Event points and season points use separate classes with the same Points field, so listeners
     * distinguish them by type.
     */
    public static class FanEventPointsFetched extends UserEvent {
        public Points points;

        public FanEventPointsFetched(Points points) {
            this.points = points;
        }
    }

    public static class FanSeasonPointsFetched extends UserEvent {
        public Points points;

        public FanSeasonPointsFetched(Points points) {
            this.points = points;
        }
    }

    public static class PushTokenSet extends UserEvent {
        /**
         * Reports only a success flag, with no error detail.
         */
        public boolean isSuccess;

        public PushTokenSet(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    public static class PushTagsFetched extends UserEvent {
        public List<PushNotificationTag> pushNotificationTags;

        public PushTagsFetched(List<PushNotificationTag> pushNotificationTags) {
            this.pushNotificationTags = pushNotificationTags;
        }
    }

    public static class PushTagsBulkFetch extends UserEvent {
        /**
         * Unlike PushTagsFetched, which holds a list of tag objects, this holds all tags as a
         * single String. Its format is not parsed here.
         */
        public String pushNotificationTags;

        public PushTagsBulkFetch(String pushNotificationTags) {
            this.pushNotificationTags = pushNotificationTags;
        }
    }
}
