package com.daldalor.fan_engine.services;

import com.daldalor.fan_engine.utilities.MainBus;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class of the services: they post their results on the app's bus.
 */
public abstract class BaseService {
    private static final Logger log = LoggerFactory.getLogger(BaseService.class);

    protected final Bus bus = MainBus.getBus();

    /**
     * The enum's value on the wire: its @SerializedName value, else its name in lower case. For
     * example TicketType.UPGRADE gives "upgrade". Null gives null.
     */
    protected String getQueryParameterFromEnum(Enum<?> value) {
        if (value == null) {
            return null;
        }
        try {
            SerializedName serializedName = value.getDeclaringClass().getField(value.name()).getAnnotation(SerializedName.class);
            if (serializedName != null) {
                return serializedName.value();
            }
        } catch (NoSuchFieldException e) {
            log.error("getQueryParameterFromEnum: {}", value, e);
        }
        return value.name().toLowerCase(Locale.US);
    }
}
