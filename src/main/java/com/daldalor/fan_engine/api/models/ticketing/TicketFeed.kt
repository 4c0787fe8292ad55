package com.daldalor.fan_engine.api.models.ticketing

import java.io.Serializable

/**
 * A ticket feed of an event: the ticketed events it offers, listed by TicketingBrowseFragment.
 */
class TicketFeed : Serializable {
    var events: List<TicketEvent>? = null
}
