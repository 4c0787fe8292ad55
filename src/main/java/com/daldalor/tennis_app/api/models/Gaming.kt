/*
 * Gson maps the snake_case JSON keys to these fields, and each stays null when its key is absent.
 */
package com.daldalor.tennis_app.api.models

import com.google.gson.annotations.SerializedName

data class Gaming (

    @SerializedName("entry_hash")
    var entryHash: String? = null,

    @SerializedName("seconds_allowed")
    var secondsAllowed: Int? = null
)
