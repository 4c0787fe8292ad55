/*
 * Holds one trivia answer: only id is required, the rest default to null or false.
 */
package com.daldalor.fan_engine.api.models.entry

import java.io.Serializable

data class TriviaAnswer(
    var id: String,
    var answer: String? = null,
    var photoUrl: String? = null,
    var isCorrect: Boolean = false,
    var localIsLoaded: Boolean = false
): Serializable
