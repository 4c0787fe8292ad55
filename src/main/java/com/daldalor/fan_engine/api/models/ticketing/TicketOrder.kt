package com.daldalor.fan_engine.api.models.ticketing

import java.io.Serializable

/**
 * Body of a ticket order: the hold being bought and the payment method's nonce.
 */
data class TicketOrder(val holdId: String,
                       val paymentToken: String?): Serializable
