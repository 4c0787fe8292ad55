package com.daldalor.fan_engine.api.models.ticketing

import java.io.Serializable

/**
 * Body of sharing tickets with friends. Built by screens the tree lacks, so no property is set yet.
 */
class ShareTicketRequest : Serializable
