/*
 * Serializable result of a purchase hold: its id, ticket group, optional error message, fee and
 * charge amount.
 */
package com.daldalor.fan_engine.api.models.ticketing

import java.io.Serializable

data class TicketPurchaseHold(val id: String,
                              val ticketGroup: TicketGroup,
                              val errorMessage: String?,
                              val transactionFee: String?,
                              val chargeAmount: Double?): Serializable
