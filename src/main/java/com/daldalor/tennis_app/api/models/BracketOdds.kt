/*
 * Pairs one guess string with an integer odds value.
 */
package com.daldalor.tennis_app.api.models

data class BracketOdds(
    val guess: String,
    val odds: Int
)
