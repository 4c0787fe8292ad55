/*
 * Event subclass that carries a list of AppPage objects as its payload.
 */
package com.daldalor.fan_engine.api.events

import com.daldalor.fan_engine.api.models.apppage.AppPage

abstract class AppPageEvent : BaseEvent() {
  class AppPagesFetched(val pages: List<AppPage>) : AppPageEvent()
}
