/*
 * Event carrying a fetched AppVersion, as one subclass in the shared BaseEvent hierarchy.
 */
package com.daldalor.fan_engine.api.events.appversion

import com.daldalor.fan_engine.api.events.BaseEvent
import com.daldalor.fan_engine.api.models.appversion.AppVersion

abstract class AppVersionEvent : BaseEvent() {
    class AppVersionFetched(val appVersion: AppVersion) : AppVersionEvent()
}
