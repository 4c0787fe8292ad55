/*
 * Scroll-related event types, declared as static subclasses of this abstract BaseEvent subtype.
 */
package com.daldalor.fan_engine.api.events;

import lombok.ToString;

public abstract class ScrollEvents extends BaseEvent {
    @ToString
    public static class ScrollStateChangedEvent extends ScrollEvents {
        public String round;
        /**
         * A vertical scroll position, paired with the round string it belongs to.
         */
        public int yPos;

        public ScrollStateChangedEvent(String round, int yPos) {
            this.round = round;
            this.yPos = yPos;
        }
    }

    public static class TabDoubleTapped extends ScrollEvents {
    }
}
