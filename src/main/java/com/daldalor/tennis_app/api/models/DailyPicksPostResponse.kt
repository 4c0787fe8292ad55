/*
 * Holds the result of posting picks: generated and raw pick lists plus their identifiers.
 */
package com.daldalor.tennis_app.api.models

import java.io.Serializable

data class DailyPicksPostResponse (
        val generatedMaps: List<DailyPicksPostProp>,
        val identifiers: List<DailyPicksIdentifier>,
        val raw: List<DailyPicksPostProp>,
) : Serializable
