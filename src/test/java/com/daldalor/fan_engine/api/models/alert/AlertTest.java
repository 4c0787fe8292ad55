/*
 * Parses an alert from server-shaped JSON with the app's Gson, checks its priority and time, then
 * writes it to a Parcel and reads it back, expecting an equal alert with its null fields still
 * null.
 */
package com.daldalor.fan_engine.api.models.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import daldalor.core.GsonFactory;

/** An alert as the server sends it, read through the app's Gson and passed on in a Parcel like the inbox does. */
@RunWith(RobolectricTestRunner.class)
public class AlertTest {

    private static final String JSON = "{\"id\":\"a1\",\"title\":\"Rain delay\",\"body\":null,\"link\":\"daldalor://tournament\","
            + "\"image_url\":\"http://img/1.png\",\"account_id\":\"acc\",\"created_at\":\"2019-08-05T12:30:00.000Z\","
            + "\"priority\":\"emergency\"}";

    @Test
    public void serverJsonSurvivesAParcel() {
        Alert alert = GsonFactory.fromJson(JSON, Alert.class);
        assertEquals(Priority.EMERGENCY, alert.getPriority());
        // The expected value is the created_at timestamp in milliseconds since the epoch, read as
        // UTC because of its trailing Z.
        assertEquals(1565008200000L, alert.getCreatedAt().getTime());

        Parcel parcel = Parcel.obtain();
        alert.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this, reading would begin after the written
        // data.
        parcel.setDataPosition(0);
        Alert copy = Alert.CREATOR.createFromParcel(parcel);

        assertEquals(alert, copy);
        assertNull(copy.getBody());
        // updated_at is absent from the JSON, and that absence survives the round trip as null.
        assertNull(copy.getUpdatedAt());
    }
}
