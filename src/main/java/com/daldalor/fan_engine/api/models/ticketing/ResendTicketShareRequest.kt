package com.daldalor.fan_engine.api.models.ticketing

import java.io.Serializable

/**
 * Body of resending the reminder of a ticket share. Built by screens the tree lacks, so no property is set yet.
 */
class ResendTicketShareRequest : Serializable
