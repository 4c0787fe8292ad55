package com.daldalor.fan_engine.api.models.ticketing

import com.google.gson.annotations.SerializedName

/**
 * Regular tickets or seat upgrades; the serialized names are the values the server uses.
 */
enum class TicketType {
    @SerializedName("regular")
    REGULAR,

    @SerializedName("upgrade")
    UPGRADE;

    /**
     * The enum name, so TicketingFragment can read it back with valueOf.
     */
    val ticketTypeTitle: String get() = name
}
