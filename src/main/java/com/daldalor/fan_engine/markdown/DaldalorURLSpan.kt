package com.daldalor.fan_engine.markdown

import android.text.style.URLSpan
import android.view.View

import daldalor.core.org.apache.commons.StringUtils

import com.daldalor.fan_engine.api.events.NavigationRequestEvent
import com.daldalor.fan_engine.utilities.MainBus

class DaldalorURLSpan(url: String?) : URLSpan(url) {
    override fun onClick(widget: View) {
        if (StringUtils.startsWithIgnoreCase(url, "daldalor://")) {
            // The event carries the url exactly as given, with its original casing.
            MainBus.getBus().post(NavigationRequestEvent.NavigationRequested(url))
        }
        else super.onClick(widget)
    }
}
