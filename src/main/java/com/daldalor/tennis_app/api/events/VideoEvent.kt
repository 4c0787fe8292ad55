package com.daldalor.tennis_app.api.events

import com.daldalor.fan_engine.api.events.BaseEvent
import com.daldalor.tennis_app.api.models.VideoHighlight

abstract class VideoEvent : BaseEvent() {
    /**
     * Null when the fetch failed or the answer had no body.
     */
    class VideosFetched(val videos: List<VideoHighlight>?) : VideoEvent()
}
