/*
 * Event carrying localization string responses; the list is a mutable property that stays null
 * until a caller sets it after construction.
 */
package com.daldalor.fan_engine.api.events.strings

import com.daldalor.fan_engine.api.events.BaseEvent
import com.daldalor.fan_engine.api.models.strings.AppLocalizationStringResponse

abstract class AppStringsEvent : BaseEvent() {
    class AppStrings : AppStringsEvent() {
        var strings: List<AppLocalizationStringResponse>? = null
    }
}
