package com.daldalor.tennis_app.fragments

/**
 * Each key's value is its own name.
 */
private const val PLAYER_ID= "PLAYER_ID"
private const val SHOW_CHEVRON ="SHOW_CHEVRON"
