/*
 * Holds one pick record: a correctness flag, an id and two timestamps kept as strings.
 */
package com.daldalor.tennis_app.api.models

import java.io.Serializable

data class DailyPicksPostProp(
        val correct: Boolean,
        val created_at: String,
        val id: String,
        val updated_at: String,
) : Serializable
