package com.daldalor.fan_engine

open class FanEngineConstants {
    companion object {
        // Daldalor URL scheme.
        const val DALDALOR_PROTOCOL = "daldalor://"

        // Deep link keys
        const val SPOILER_URL = DALDALOR_PROTOCOL + "spoiler/"

        const val URL_HOME = DALDALOR_PROTOCOL + "home"
        const val URL_DALDALOR_ARTICLES = DALDALOR_PROTOCOL + "articles"
        const val URL_DALDALOR_ARTICLE = DALDALOR_PROTOCOL + "articles/"
        const val URL_NEWS = DALDALOR_PROTOCOL + "news"
        const val URL_MEDIA = DALDALOR_PROTOCOL + "mediaFeed"
        const val URL_SOCIAL = DALDALOR_PROTOCOL + "socialFeed"
        const val URL_TRIVIA = DALDALOR_PROTOCOL + "trivia"
        const val URL_CHALLENGES = DALDALOR_PROTOCOL + "challenges"
        const val URL_LEADERBOARD = DALDALOR_PROTOCOL + "fanstreamLeaders"
        const val URL_ALERT_INBOX = DALDALOR_PROTOCOL + "alertinbox"
        const val URL_FAN_STREAM = DALDALOR_PROTOCOL + "fanStream"
        const val URL_APP_PAGE = DALDALOR_PROTOCOL + "apppage"
        const val URL_REWARDS = DALDALOR_PROTOCOL + "rewardsStore"
        const val URL_MARKETING = DALDALOR_PROTOCOL + "marketingOptIn"
        const val URL_SETTINGS = DALDALOR_PROTOCOL + "settings"
        const val URL_ABOUT = DALDALOR_PROTOCOL + "about"
        const val URL_SUPPORT = URL_APP_PAGE + "/support"
        const val URL_INSEAT = DALDALOR_PROTOCOL + "inSeatStore"
        const val URL_FOOD_AND_BAVERAGE = URL_APP_PAGE + "/foodandbev"
        const val URL_TICKETMASTER = DALDALOR_PROTOCOL + "ticketmaster"
        const val URL_TICKETS_BROWSE = DALDALOR_PROTOCOL + "tickets/browse"
        const val URL_TICKETS_UPGRADES_BROWSE = DALDALOR_PROTOCOL + "ticket_upgrades/browse"
        const val URL_STORE = DALDALOR_PROTOCOL + "store/"

        /**
         * These are bare URI scheme prefixes with no target, so a number or address has to follow
         * them.
         */
        const val URL_SUPPORT_TEL = "tel:"
        const val URL_SUPPORT_EMAIL = "mailto:"

        const val T1_APP_LINK = "https://t1.app.link/"
    }
}
