package com.daldalor.fan_engine.api.models.event;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A game or session at a venue, with its time window and promotions.
 */
@ToString
@EqualsAndHashCode
public class Event {

    public enum PromoType {
        @SerializedName("splash_screen") SPLASH_SCREEN,
    }

    @ToString
    @EqualsAndHashCode
    public static class Promo {
        public PromoType type;
        /**
         * Image URL.
         */
        public String img;
    }

    public String id;
    public String name;
    public Location location;
    public Date startsAt;
    public Date endsAt;
    public List<Promo> promos;

    /**
     * The first promo of the type, or null.
     */
    public Promo getPromoByType(PromoType type) {
        if (promos != null) {
            for (Promo promo : promos) {
                if (promo.type == type) {
                    return promo;
                }
            }
        }
        return null;
    }

    /**
     * True between startsAt and endsAt; an event without both times is not live.
     */
    public boolean isEventLive() {
        Date now = new Date();
        return startsAt != null && endsAt != null && !now.before(startsAt) && now.before(endsAt);
    }
}
