/*
 * Pairs a required version string with a platform, both serializable.
 */
package com.daldalor.fan_engine.api.models.appversion

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppVersionRequest(
        @SerializedName("version")
        val version: String,
        val platform: String
): Serializable
