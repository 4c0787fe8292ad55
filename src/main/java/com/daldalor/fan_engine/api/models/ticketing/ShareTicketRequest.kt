package com.daldalor.fan_engine.api.models.ticketing

import java.io.Serializable

/**
 * Body of sharing tickets with a friend: how many free tickets of which group, to whom.
 */
data class ShareTicketRequest(val groupId: String?, val qty: Int, val recipientName: String?) : Serializable
