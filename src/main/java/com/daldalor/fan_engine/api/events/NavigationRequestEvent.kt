/*
 * Event subclass whose only payload is the URL string to navigate to.
 */
package com.daldalor.fan_engine.api.events

abstract class NavigationRequestEvent : BaseEvent() {
  class NavigationRequested(val url: String) : NavigationRequestEvent()
}
