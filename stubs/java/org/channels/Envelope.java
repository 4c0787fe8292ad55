/* Part of the Phoenix-channel client stand-in (the client library is not served): one frame of the protocol. */
package org.channels;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

public class Envelope {

    @JsonProperty
    private String topic;
    @JsonProperty
    private String event;
    @JsonProperty
    private JsonNode payload;
    @JsonProperty
    private String ref;

    public Envelope() {
    }

    public Envelope(String topic, String event, JsonNode payload, String ref) {
        this.topic = topic;
        this.event = event;
        this.payload = payload;
        this.ref = ref;
    }

    public String getTopic() {
        return topic;
    }

    public String getEvent() {
        return event;
    }

    public JsonNode getPayload() {
        return payload;
    }

    public String getRef() {
        return ref;
    }

    @Override
    public String toString() {
        return "Envelope{topic='" + topic + "', event='" + event + "', payload=" + payload + ", ref='" + ref + "'}";
    }
}
