package com.daldalor.tennis_app.api.models;

import java.util.List;

import lombok.ToString;

/**
 * The tournament as returned by /api/v3/tennis/tournaments/{id}. Its games are switched on by the
 * gaming config of the first bracket.
 */
@ToString
public class TournamentDetails {
    public List<Tournament> brackets;

    public boolean isDailyPicksEnabled() {
        GamingConfig config = getGamingConfig();
        return config != null
                && config.getDailyPicksGaming() != null
                && Boolean.TRUE.equals(config.getDailyPicksGaming().getEnabled());
    }

    public boolean isStreaksEnabled() {
        GamingConfig config = getGamingConfig();
        return config != null
                && config.getStreakGaming() != null
                && Boolean.TRUE.equals(config.getStreakGaming().getEnabled());
    }

    private GamingConfig getGamingConfig() {
        if (brackets == null || brackets.isEmpty() || brackets.get(0) == null) return null;
        return brackets.get(0).gamingConfig;
    }
}
