package com.daldalor.fan_engine.api.models.ticketing

import java.io.Serializable

/**
 * The ticket groups on sale for one event.
 */
data class TicketEventGroup(val ticket_groups: List<TicketGroup>): Serializable
