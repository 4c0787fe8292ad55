/*
 * Carries an app version check reply, with JSON keys mapped by Gson annotations.
 */
package com.daldalor.fan_engine.api.models.appversion

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * failedFetch has no JSON name annotation and defaults to false when built through the
 * constructor.
 */
data class AppVersion(
        @SerializedName("url")
        val url: String?,
        @SerializedName("update_required")
        val updateRequired: Boolean?,
        @SerializedName ("update_available")
        val updateAvailable: Boolean?,
        val failedFetch: Boolean = false
) : Serializable
