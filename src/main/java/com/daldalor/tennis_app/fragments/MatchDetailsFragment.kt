package com.daldalor.tennis_app.fragments

/**
 * File-private, so only code in this file can use this key.
 */
private const val MATCH_ID = "matchId"
