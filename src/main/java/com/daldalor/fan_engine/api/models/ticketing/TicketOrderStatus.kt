package com.daldalor.fan_engine.api.models.ticketing

import com.google.gson.annotations.SerializedName

/**
 * State of a ticket order; only completed orders hold their tickets.
 */
enum class TicketOrderStatus {
    @SerializedName("processing")
    STATUS_PROCESSING,

    @SerializedName("completed")
    STATUS_COMPLETED,

    @SerializedName("rejected")
    STATUS_REJECTED
}
