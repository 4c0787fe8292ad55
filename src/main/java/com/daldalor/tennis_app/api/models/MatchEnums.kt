/*
 * Converts between a match type's wire code, its gender and sub-type parts, and enum values, and
 * classifies match statuses into in-progress, finished or scheduled groups. Both lookup functions
 * scan MatchType in declaration order and fall back to ALL when nothing fits. The Status, Gender
 * and SubType enums hold display titles for filter toggles, and Gender and SubType also serve as
 * the parts of each MatchType.
 */
package com.daldalor.tennis_app.api.models

import com.daldalor.fan_engine.managers.AppStringManager
import com.google.gson.annotations.SerializedName

object MatchEnums {

    /**
     * Trims and uppercases the input and compares it with each type's uppercased serializedName,
     * so " ms " gives MEN_SINGLE; an empty or unknown code returns ALL.
     */
    fun getMatchTypeFromSerialized(serialized: String): MatchType {
        for (type in MatchType.values()) {
            if (serialized.trim().toUpperCase() == type.serializedName.toUpperCase()) {
                return type
            }
        }
        return MatchType.ALL
    }

    fun getMatchTypeFromParts(gender: Gender, subType: SubType): MatchType {
        // QUALIFIERS has no MatchType of its own, so it maps straight to the singles qualifier:
        // MEN gives MEN_QUALIFYING_SINGLE, and WOMEN or ALL give WOMEN_QUALIFYING_SINGLE.
        if (SubType.QUALIFIERS == subType) {
            return when (gender) {
                Gender.MEN -> MatchType.MEN_QUALIFYING_SINGLE
                else -> MatchType.WOMEN_QUALIFYING_SINGLE
            }
        }
        // The first match in declaration order wins, so MEN with SINGLES returns MEN_SINGLE, not
        // MEN_QUALIFYING_SINGLE, which has the same parts; Gender.ALL with SINGLES finds no type
        // and returns ALL.
        for (type in MatchType.values()) {
            if (type.gender == gender && type.subType == subType) {
                return type
            }
        }
        return MatchType.ALL
    }

    /**
     * statusKey is a string key per status; FINISHED and COMPLETED share the same key, so both
     * show the same text.
     */
    enum class MatchStatus(val statusKey: String) {
        @SerializedName("playing") PLAYING("tennis.match.live"),
        @SerializedName("on_court") ON_COURT("tennis.match.on-court"),
        @SerializedName("warmup") WARMUP("tennis.match.warmup"),
        @SerializedName("suspended") SUSPENDED("tennis.match.suspended"),
        /**
         * Carries no SerializedName annotation, so Gson matches it by its constant name, and its
         * key is empty.
         */
        SCHEDULED(""),
        @SerializedName("finished") FINISHED("tennis.match.final"),
        @SerializedName("completed") COMPLETED("tennis.match.final"),
        @SerializedName("finished_retired") RETIRED("tennis.match.retired"),
        @SerializedName("finished_walkover") WALKOVER("tennis.match.walkover");

        /**
         * Counts SUSPENDED and WARMUP as in progress along with active play.
         */
        val isInProgress: Boolean
            get() = when (this) {
                WARMUP,
                ON_COURT,
                PLAYING,
                SUSPENDED -> true
                else -> false
            }

        val isFinished: Boolean
            get() = when (this) {
                FINISHED,
                COMPLETED,
                RETIRED,
                WALKOVER -> true
                else -> false
            }

        val isScheduled: Boolean
            get() = when (this) {
                SCHEDULED -> true
                else -> false
            }
    }

    /**
     * Qualifier types reuse the SINGLES or DOUBLES sub-type, so isSingles and isDoubles are also
     * true for qualifiers, and only isQualifier tells them apart.
     */
    enum class MatchType(
        val titleKey: String,
        val gender: Gender,
        val subType: SubType
    ) {
        @SerializedName("MS") MEN_SINGLE("tennis.match.type.men.singles", Gender.MEN, SubType.SINGLES),
        @SerializedName("MD") MEN_DOUBLE("tennis.match.type.men.doubles", Gender.MEN, SubType.DOUBLES),
        @SerializedName("LS") WOMAN_SINGLE("tennis.match.type.women.singles", Gender.WOMEN, SubType.SINGLES),
        @SerializedName("LD") WOMEN_DOUBLE("tennis.match.type.women.doubles", Gender.WOMEN, SubType.DOUBLES),
        @SerializedName("QS") MEN_QUALIFYING_SINGLE("tennis.match.type.men.qualifiers", Gender.MEN, SubType.SINGLES),
        @SerializedName("QD") MEN_QUALIFYING_DOUBLE("0", Gender.MEN, SubType.DOUBLES),
        @SerializedName("RS") WOMEN_QUALIFYING_SINGLE("tennis.match.type.women.qualifiers", Gender.WOMEN, SubType.SINGLES),
        @SerializedName("RD") WOMEN_QUALIFYING_DOUBLE("0", Gender.WOMEN, SubType.DOUBLES),
        ALL("tennis.match.type.all", Gender.ALL, SubType.ALL);

        val isSingles: Boolean get() = subType == SubType.SINGLES

        val isDoubles: Boolean get() = subType == SubType.DOUBLES

        val isQualifier: Boolean
            get() = this == MEN_QUALIFYING_SINGLE || this == MEN_QUALIFYING_DOUBLE || this == WOMEN_QUALIFYING_SINGLE || this == WOMEN_QUALIFYING_DOUBLE

        /**
         * Maps each main-draw type to its qualifying counterpart; qualifier types and ALL return
         * themselves.
         */
        val qualifierType: MatchType get() = when (this) {
            MEN_SINGLE -> MEN_QUALIFYING_SINGLE
            MEN_DOUBLE -> MEN_QUALIFYING_DOUBLE
            WOMAN_SINGLE -> WOMEN_QUALIFYING_SINGLE
            WOMEN_DOUBLE -> WOMEN_QUALIFYING_DOUBLE
            else -> this
        }

        /**
         * Repeats the SerializedName codes for lookups outside Gson; ALL has no annotation but
         * still gives "ALL" here.
         */
        val serializedName: String get() = when (this) {
            MEN_SINGLE -> "MS"
            MEN_DOUBLE -> "MD"
            WOMAN_SINGLE -> "LS"
            WOMEN_DOUBLE -> "LD"
            MEN_QUALIFYING_SINGLE -> "QS"
            WOMEN_QUALIFYING_SINGLE -> "RS"
            MEN_QUALIFYING_DOUBLE -> "QD"
            WOMEN_QUALIFYING_DOUBLE -> "RD"
            ALL -> "ALL"
        }
    }

    /**
     * Each title is fetched from AppStringManager once, when the enum class is first initialized,
     * and then stays fixed for the life of the process.
     */
    enum class Status(val title: String) {
        ALL(AppStringManager.getString("tennis.matches.toggle.all")),
        LIVE(AppStringManager.getString("tennis.matches.toggle.live"))
    }

    enum class Gender(val title: String) {
        ALL(AppStringManager.getString("tennis.matches.toggle.all")),
        MEN(AppStringManager.getString("tennis.matches.toggle.gender.men")),
        WOMEN(AppStringManager.getString("tennis.matches.toggle.gender.women"))
    }

    /**
     * QUALIFIERS is a filter choice only and never appears as the subType of any MatchType.
     */
    enum class SubType(val title: String) {
        ALL(AppStringManager.getString("tennis.matches.toggle.type.all")),
        SINGLES(AppStringManager.getString("tennis.matches.toggle.type.singles")),
        DOUBLES(AppStringManager.getString("tennis.matches.toggle.type.doubles")),
        QUALIFIERS(AppStringManager.getString("tennis.matches.toggle.type.qualifiers"))
    }
}
