package com.daldalor.fan_engine.api.models.strings

/**
 * One localized app string; entries missing either value are skipped by the reader.
 */
data class AppLocalizationStringResponse(
    val key: String?,
    val string: String?
)
