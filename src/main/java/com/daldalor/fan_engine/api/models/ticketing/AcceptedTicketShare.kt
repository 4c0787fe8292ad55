package com.daldalor.fan_engine.api.models.ticketing

import java.io.Serializable

/**
 * Answer to a share decision or reminder. The callers in the tree only post it on the bus, so no property is read yet.
 */
class AcceptedTicketShare : Serializable
