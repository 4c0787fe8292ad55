package com.daldalor.fan_engine.api.models.ticketing

import java.io.Serializable

/**
 * Details of a ticket share received through a link: who shares how many tickets for which event.
 */
class TicketShareDetail : Serializable {
    var ownerName: String? = null
    var qty: Int = 0
    var ticketEvent: TicketEvent? = null
}
