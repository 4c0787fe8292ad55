/*
 * Event type whose one subclass carries a fetched alert list plus an isNewAlert flag.
 */
package com.daldalor.fan_engine.api.events

import com.daldalor.fan_engine.api.models.alert.Alert

abstract class AlertEvent : BaseEvent() {
  class AlertsFetched(val alertList: List<Alert>, val isNewAlert: Boolean) : AlertEvent()
}
