package com.daldalor.fan_engine.api.models.ticketing

import java.io.Serializable

/**
 * Body of a ticket order. Built by screens the tree lacks, so no property is set yet.
 */
class TicketOrder : Serializable
