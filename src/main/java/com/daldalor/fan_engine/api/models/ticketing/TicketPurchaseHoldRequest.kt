/*
 * Serializable request to hold qty tickets from one ticket group.
 */
package com.daldalor.fan_engine.api.models.ticketing

import java.io.Serializable

data class TicketPurchaseHoldRequest(val ticketGroupId: String,
                                     val qty: Int): Serializable
