/*
 * Device and app-level event payloads, each a static nested subclass carrying at most one field.
 * Unlike the other event bases here, SystemEvent is not abstract, so it can be instantiated
 * directly.
 */
package com.daldalor.fan_engine.api.events;

import com.daldalor.fan_engine.managers.UserLocationManager;
import com.daldalor.fan_engine.utilities.DownloadFileTask;
import com.daldalor.fan_engine.utilities.JiraClient;

import lombok.ToString;

public class SystemEvent extends BaseEvent {

    @ToString
    public static class NetworkChangedEvent extends SystemEvent {
        public boolean isConnected;

        public NetworkChangedEvent(boolean isConnected) {
            this.isConnected = isConnected;
        }
    }

    /**
     * Carries no data; the event's type alone is the signal.
     */
    @ToString
    public static class LanguageChangedEvent extends SystemEvent {

    }

    @ToString
    public static class LocationProviderChangedEvent extends SystemEvent {
        public boolean isLocationEnabled;

        public LocationProviderChangedEvent(boolean isLocationEnabled) {
            this.isLocationEnabled = isLocationEnabled;
        }
    }

    @ToString
    public static class DownloadCompleteEvent extends SystemEvent {
        public DownloadFileTask.DownloadResponse response;

        public DownloadCompleteEvent(DownloadFileTask.DownloadResponse response) {
            this.response = response;
        }
    }

    /**
     * Carries no data, like LanguageChangedEvent; a listener reacts to its type only.
     */
    @ToString
    public static class BadAuthTokenEvent extends SystemEvent {

    }

    @ToString
    public static class LocationChangedEvent extends SystemEvent {
        /**
         * Package-private, unlike the public fields of the sibling events, so code outside this
         * package cannot read it directly. It still appears in the Lombok-generated toString.
         */
        UserLocationManager.LocationHistoryItem item;

        public LocationChangedEvent(UserLocationManager.LocationHistoryItem item) {
            this.item = item;
        }
    }

    @ToString
    public static class IssueCreatedEvent extends SystemEvent {
        public JiraClient.JiraIssueResponse issue;

        /**
         * The constructor parameter is named response but is stored in the issue field.
         */
        public IssueCreatedEvent(JiraClient.JiraIssueResponse response) {
            this.issue = response;
        }
    }
}
