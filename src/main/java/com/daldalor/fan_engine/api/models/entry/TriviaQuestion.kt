/*
 * Holds one mutable trivia question with its timing, points and TriviaAnswer choices; only id is
 * required, others default to null, zero or false.
 */
package com.daldalor.fan_engine.api.models.entry

import java.io.Serializable
import java.util.ArrayList
import java.util.Date

/**
 * answers defaults to null rather than empty, so callers must check it.
 */
data class TriviaQuestion(
    var id: String,
    var topic: String? = null,
    var question: String? = null,
    var points: Int = 0,
    var secondsAllowed: Int = 0,
    var correctPercentage: Int = 0,
    var status: String? = null,
    var createdAt: Date? = null,
    var updatedAt: Date? = null,
    var expiresAt: Date? = null,
    var currentFanEntered: Boolean = false,
    var currentFanAnswered: String? = null,
    var answers: ArrayList<TriviaAnswer>? = null,
    var participationPoints: Int = 0
): Serializable
