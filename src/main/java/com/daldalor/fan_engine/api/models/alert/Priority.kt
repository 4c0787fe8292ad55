/*
 * Alert priority levels that Gson maps from the lowercase JSON values emergency, high and normal.
 */
package com.daldalor.fan_engine.api.models.alert

import com.google.gson.annotations.SerializedName

enum class Priority constructor() {

    @SerializedName("emergency")
    EMERGENCY,

    @SerializedName("high")
    HIGH,

    @SerializedName("normal")
    NORMAL
}
