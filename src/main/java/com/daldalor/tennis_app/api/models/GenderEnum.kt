package com.daldalor.tennis_app.api.models

/**
 * A player's gender, used to filter the player lists.
 */
enum class GenderEnum {
    MALE,
    FEMALE
}
