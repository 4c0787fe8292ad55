package com.daldalor.fan_engine.api.models.ticketing

import java.io.Serializable

/**
 * Body of resending the reminder of a ticket share: the share to remind its recipient of.
 */
data class ResendTicketShareRequest(val shareId: String?) : Serializable
