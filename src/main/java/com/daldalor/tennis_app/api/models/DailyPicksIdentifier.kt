/*
 * Wraps a single id string and is Serializable so it can be passed along with responses.
 */
package com.daldalor.tennis_app.api.models

import java.io.Serializable

data class DailyPicksIdentifier (
        val id: String,
) : Serializable
