package com.daldalor.fan_engine.api.models.ticketing

import java.io.Serializable

/**
 * A share of some of the fan's tickets with another fan, as its sharer sees it.
 */
class TicketShare : Serializable {
    var id: String? = null
    var recipientName: String? = null
    var qty: Int = 0
    /**
     * pending until the recipient accepts or refuses it, or the sharer takes it back.
     */
    var status: String? = null
}
