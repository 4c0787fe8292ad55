/*
 * Events carrying fetched articles, either as a nullable list or as a single nullable article.
 */
package com.daldalor.fan_engine.api.events.rewardscode

import com.daldalor.fan_engine.api.events.BaseEvent
import com.daldalor.fan_engine.api.models.Article

/**
 * Both payloads default to null, so an event can be built with no arguments.
 */
open class EnhancedArticleEvents : BaseEvent() {
    class ArticlesFetched(val articles: List<Article>? = null) : EnhancedArticleEvents()
    class ArticleFetched(val article: Article? = null) : EnhancedArticleEvents()
}
