/*
 * Fetches a single article or a page of a team's articles through asynchronous Retrofit calls, and
 * reports each result by posting an EnhancedArticleEvents object to bus. Both success and failure
 * post an event, with null in place of data on failure, so a subscriber hears back either way.
 * Failures are also queued as analytics error events. The page fetch also appends its results to
 * the shared DataManager article list and stores the page's pagination.
 */
package com.daldalor.fan_engine.services

import daldalor.analyticsengine.analytics.AnalyticEventBuilder
import daldalor.analyticsengine.analytics.managers.AnalyticsDataManager

import com.daldalor.fan_engine.FanEngine
import com.daldalor.fan_engine.api.core.ApiResponse
import com.daldalor.fan_engine.api.core.RetrofitCallback
import com.daldalor.fan_engine.api.core.RetrofitFactory
import com.daldalor.fan_engine.api.core.RetrofitResponse
import com.daldalor.fan_engine.api.endpoints.EnhancedArticlesEndpoints
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent
import com.daldalor.fan_engine.api.events.rewardscode.EnhancedArticleEvents
import com.daldalor.fan_engine.api.models.Article
import com.daldalor.fan_engine.managers.DataManager
import com.daldalor.fan_engine.markdown.EnhancedArticlesApiResponse
import com.daldalor.fan_engine.markdown.PaginationMeta

class EnhancedArticlesService: BaseService() {

    /**
     * The endpoint is built eagerly when the service is constructed, unlike the lazy endpoints in
     * the other services, so RetrofitFactory must be ready before this class is instantiated.
     */
    private val api: EnhancedArticlesEndpoints = RetrofitFactory.getInstance().create(EnhancedArticlesEndpoints::class.java)

    fun getArticle(articleId: String) {
        api.getArticle(articleId).enqueue(RetrofitCallback(object: RetrofitResponse<ApiResponse<Article>> {
            override fun onSuccess(response: ApiResponse<Article>) {
                bus.post(EnhancedArticleEvents.ArticleFetched(response.data))
            }

            override fun onFailure(error: RetrofitErrorEvent) {
                bus.post(EnhancedArticleEvents.ArticleFetched(null))
                // Frame index 2 of the current thread's stack trace supplies the line number and
                // method name recorded in the error event.
                AnalyticsDataManager.getInstance().addToEventsQueue(AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.errorMessage, EnhancedArticlesService::class.java.canonicalName, Thread.currentThread().stackTrace[2].lineNumber, Thread.currentThread().stackTrace[2].methodName))
            }
        }))
    }

    /**
     * The defaults ask for page 1 with 20 items. Both values are passed through unchanged, so
     * their numbering follows the endpoint.
     */
    fun getArticles(
        teamId: String,
        page: Int = 1,
        perPage: Int = 20
    ) {
        api.getEnhancedArticles(teamId, page, perPage).enqueue(RetrofitCallback(object: RetrofitResponse<EnhancedArticlesApiResponse<List<Article>, PaginationMeta>> {
            override fun onSuccess(response: EnhancedArticlesApiResponse<List<Article>, PaginationMeta>) {
                // response.data must be non-null here, because !! throws otherwise. Articles are
                // appended rather than replaced, so fetching page 1 a second time adds its
                // articles to the shared list again.
                DataManager.getInstance().articles.addAll(response.data!!)

                bus.post(EnhancedArticleEvents.ArticlesFetched(response.data!!))

                // Each response overwrites the stored pagination, and it becomes null when meta is
                // absent.
                DataManager.getInstance().enhancedArticlesPagination = response.meta?.pagination
            }

            override fun onFailure(error: RetrofitErrorEvent) {
                bus.post(EnhancedArticleEvents.ArticlesFetched(null))
                AnalyticsDataManager.getInstance().addToEventsQueue(AnalyticEventBuilder(FanEngine.getContext()).buildErrorEvent(error.errorMessage, EnhancedArticlesService::class.java.canonicalName, Thread.currentThread().stackTrace[2].lineNumber, Thread.currentThread().stackTrace[2].methodName))
            }
        }))
    }
}
