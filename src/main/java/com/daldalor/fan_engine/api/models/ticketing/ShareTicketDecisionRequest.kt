package com.daldalor.fan_engine.api.models.ticketing

import java.io.Serializable

/**
 * Body of accepting, refusing or taking back a ticket share: the share it decides on.
 */
data class ShareTicketDecisionRequest(val shareId: String?) : Serializable
